package board;

import android.graphics.Bitmap;
import android.util.Log;

import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.number.draw.data.DataUtils;
import com.ixtafen.number.draw.data.DrawingData;
import com.ixtafen.number.draw.drawboard.PixelFillCounter;
import com.ixtafen.number.draw.drawboard.UndoStorage;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Queue;

import analytics2.FilePaths;
import drawing.DrawingDataUtils;

/**
 * The painting screen's side of DrawingBoardView: stores the painted cells of one work in
 * userData/&lt;id&gt;.png.colour and hands the board's reports to the screen under the screen's
 * names. The record file is opened in the constructor; release closes it.
 *
 * <p>Props are numbered 0 lightning, 1 bucket, 2 bomb, 3 tips, 4 magic wand.
 */
public abstract class BoardController implements UndoStorage {

    private static final String TAG = "BoardController";

    private final String path;
    private DataUtils.WriteDrawingData writer;
    /**
     * 0-based index of the selected colour, -1 when none is selected.
     */
    private int selectedIndex = 0;

    protected BoardController(String workId) {
        path = FilePaths.userDataColourPath(workId);
        // userData is not created by FilePaths itself.
        File dir = new File(FilePaths.userDataDir());
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
        }
        // Up to three attempts; if all fail the cells are not recorded, but painting goes on.
        for (int i = 0; i < 3 && writer == null; i++) {
            try {
                writer = new DataUtils.WriteDrawingData(path);
            } catch (IOException e) {
                Log.e(TAG, "Cannot open " + path, e);
            }
        }
    }

    /**
     * The board became complete (true) or not complete (false). Called on a worker thread.
     */
    public abstract void onCompleteChanged(boolean complete);

    public abstract void onScaleChanged(float minSize, float size, float maxSize);

    /**
     * Whether the prop may be used now; may show the screen's unlock offer when it may not.
     */
    public abstract boolean canUseProp(int prop);

    public abstract void onPropUsed(int prop);

    public abstract void onProgressChanged(PixelFillCounter counter);

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Closes the record file.
     */
    public void release() {
        if (writer != null) {
            writer.close();
        }
    }

    /**
     * Reopens the record file at its path. Needed after the file was replaced (the share screen
     * and saveState rewrite it through a ".lck" copy), since the open stream still points at the
     * old file.
     */
    public void refresh() {
        if (writer == null) return;
        try {
            writer.resetPath(path);
        } catch (IOException e) {
            Log.e(TAG, "Cannot reopen " + path, e);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        onCompleteChanged(enabled);
    }

    @Override
    public int getSavedCount() {
        return getSelectedIndex();
    }

    /**
     * Replays the cells saved for the work onto the board being loaded.
     */
    @Override
    public void saveState(long[][] layerMatrix, Bitmap drawnColoredMap, String workId,
                          ColourBitmapMatrix solutionMatrix, short[][] paintProgressMask) {
        // true means the record file was rewritten.
        if (DrawingDataUtils.INSTANCE.syncUserData(layerMatrix, workId, path, drawnColoredMap,
                solutionMatrix, paintProgressMask)) {
            refresh();
        }
    }

    @Override
    public void setLimit(int limit) {
        onPropUsed(limit);
    }

    @Override
    public void saveCounter(PixelFillCounter counter) {
        onProgressChanged(counter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void saveList(List pointList, String workId) {
        if (writer == null) return;
        try {
            writer.write((List<DrawingData>) pointList);
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + path, e);
        }
    }

    /**
     * Writing takes the records out of the queue.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void saveQueue(Queue list, String workId) {
        if (writer == null) return;
        try {
            writer.write((Queue<DrawingData>) list);
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + path, e);
        }
    }

    /**
     * DrawingBoardView passes its minimum, current and maximum cell size.
     */
    @Override
    public void recordScale(float minSize, float size, float maxSize) {
        onScaleChanged(minSize, size, maxSize);
    }

    @Override
    public boolean hasEntry(int index) {
        return canUseProp(index);
    }
}
