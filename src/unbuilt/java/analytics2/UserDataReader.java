package analytics2;

import drawing.PixelRecord;
import drawing.PixelRecordParser;

import android.util.Log;

import com.cyroren.colour.data.color.Colors;
import com.ixtafen.mixcore.ColourBitmapMatrix;

import utils.IoUtils;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public final class UserDataReader {
	private final FileInputStream stream;
	private List<Integer> colors = null;

	public UserDataReader(String id, String filePath) throws FileNotFoundException {
		stream = new FileInputStream(filePath);
		try {
			Colors colorPlate = Paper.book("colors").read(id);
			if (colorPlate != null) {
				colors = colorPlate.getColors();
			}
		} catch (PaperDbException e) {
			Log.e("UserDataInputStreamV2", "Data read error -> loadUserData,id is $id");
		}
	}

	// A newer cell at the same position marks the older one as removed.
	private void insertCell(PixelRecord cell, int[][] grid, List<PixelRecord> cells) {
		// grid must start filled with negative values. Any value of 0 or more is taken as an index
		// into cells.
		int index = grid[cell.row][cell.col];
		if (index >= 0) {
			cells.get(index).removed = true;
		}
		grid[cell.row][cell.col] = cells.size();
		cells.add(cell);
	}

	/**
	 * Drops marked cells and rewrites grid to their new indices. The i-- rechecks the element
	 * shifted into slot i.
	 */
	private void removeMarked(int[][] grid, List<PixelRecord> cells) {
		for (int i = 0; i < cells.size(); ++i) {
			PixelRecord cell = cells.get(i);
			if (cell.removed) {
				cells.remove(i--);
			} else {
				grid[cell.row][cell.col] = i;
			}
		}
	}

	public void close() {
		IoUtils.close(stream);
	}

	// Reads one buffer of 20-byte cell records.
	public boolean readCells(int[][] grid, List<PixelRecord> cells, int maxRows, int maxCols) throws IOException {
		// 4000 bytes holds 200 records. Bytes after the last whole 20-byte record in a read are
		// skipped.
		byte[] buf = new byte[4000];
		int bytes = stream.read(buf);
		// Fewer than 20 bytes, including end of stream (-1), ends reading.
		if (bytes < 20) return false;

		// Without a saved palette, positions are not bounds-checked, so every record must fit the
		// grid.
		if (colors == null) {
			for (int pos = 0; pos + 20 <= bytes; pos += 20) {
				PixelRecord cell = PixelRecordParser.parse(buf, pos);
				insertCell(cell, grid, cells);
			}
			removeMarked(grid, cells);
			return true;
		}

		for (int pos = 0; pos + 20 <= bytes; pos += 20) {
			PixelRecord cell = PixelRecordParser.parse(buf, pos);
			if (cell.row < 0 || cell.col < 0 || cell.row >= maxRows || cell.col >= maxCols) {
				continue;
			}
			// colorIndex is 1-based. Zero, negative or past-the-palette indices keep the record's
			// own color.
			if (colors.size() < cell.colorIndex || cell.colorIndex <= 0) {
				insertCell(cell, grid, cells);
				continue;
			}

			int checkColor;
			if (ColourBitmapMatrix.hasAlpha(cell.color)) {
				checkColor = colors.get(cell.colorIndex - 1);
			} else {
				int baseColor = colors.get(cell.colorIndex - 1);
				checkColor = baseColor & 0xFFFFFF;
				// The palette RGB is kept with a fixed 0x8F alpha, e.g. 0xFF3366CC becomes
				// 0x8F3366CC.
				checkColor |= 0x8F_00_00_00;
			}
			cell.color = ColourBitmapMatrix.withHigh(cell.color, checkColor);
			insertCell(cell, grid, cells);
		}
		removeMarked(grid, cells);
		return true;
	}
}
