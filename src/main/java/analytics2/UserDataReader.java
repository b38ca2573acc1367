/*
 * Reads a user's drawing from a file of 20-byte cell records into a position grid and a cell list,
 * where the newest record for a position wins. If a colour palette is stored for the id, each cell
 * with a valid palette index gets its palette colour merged into its data. Callers repeat
 * readCells until it returns false, then close.
 */
package analytics2;

import com.ixtafen.number.draw.data.DataUtils;
import com.ixtafen.number.draw.data.DrawingData;

import android.util.Log;

import com.cyroren.colour.data.color.Colors;
import com.ixtafen.mixcore.ColourBitmapMatrix;

import me.solvino.common.function.IOUtils;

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
			Log.e("UserDataInputStreamV2", "Data read error -> loadUserData,id is " + id);
		}
	}

	// A newer cell at the same position marks the older one as removed.
	private void insertCell(DrawingData cell, int[][] grid, List<DrawingData> cells) {
		// Grid entries are indexes into cells and a negative entry means empty, so the caller must
		// fill the grid with negatives first.
		int index = grid[cell.x][cell.y];
		if (index >= 0) {
			cells.get(index).del = true;
		}
		grid[cell.x][cell.y] = cells.size();
		cells.add(cell);
	}

	private void removeMarked(int[][] grid, List<DrawingData> cells) {
		// Removing an entry shifts later cells down, so i steps back and each surviving cell gets
		// its grid entry rewritten. Example: A(0,0), B(1,1), C(0,0) with A marked leaves B at 0
		// and C at 1.
		for (int i = 0; i < cells.size(); ++i) {
			DrawingData cell = cells.get(i);
			if (cell.del) {
				cells.remove(i--);
			} else {
				grid[cell.x][cell.y] = i;
			}
		}
	}

	public void close() {
		IOUtils.closeQuietly(stream);
	}

	// Reads one buffer of 20-byte cell records.
	public boolean readCells(int[][] grid, List<DrawingData> cells, int maxRows, int maxCols) throws IOException {
		// 4000 bytes hold 200 records; reading fewer than 20 bytes means there is nothing left.
		byte[] buf = new byte[4000];
		int bytes = stream.read(buf);
		if (bytes < 20) return false;

		if (colors == null) {
			for (int pos = 0; pos + 20 <= bytes; pos += 20) {
				DrawingData cell = DataUtils.getDrawingData(buf, pos);
				if (cell.x < 0 || cell.y < 0 || cell.x >= maxRows || cell.y >= maxCols) continue;
				insertCell(cell, grid, cells);
			}
			removeMarked(grid, cells);
			return true;
		}

		for (int pos = 0; pos + 20 <= bytes; pos += 20) {
			DrawingData cell = DataUtils.getDrawingData(buf, pos);
			if (cell.x < 0 || cell.y < 0 || cell.x >= maxRows || cell.y >= maxCols) {
				continue;
			}
			// Palette indexes are 1-based, so 0, negative indexes and indexes past the palette
			// keep their data unchanged.
			if (colors.size() < cell.index || cell.index <= 0) {
				insertCell(cell, grid, cells);
				continue;
			}

			int checkColor;
			if (ColourBitmapMatrix.hasAlpha(cell.data)) {
				checkColor = colors.get(cell.index - 1);
			} else {
				int baseColor = colors.get(cell.index - 1);
				// Without alpha, the palette colour keeps its RGB but gets alpha 0x8F; for
				// example, 0xFF112233 becomes 0x8F112233.
				checkColor = baseColor & 0xFFFFFF;
				checkColor |= 0x8F_00_00_00;
			}
			cell.data = ColourBitmapMatrix.withHigh(cell.data, checkColor);
			insertCell(cell, grid, cells);
		}
		removeMarked(grid, cells);
		return true;
	}
}
