package ixtafen.com.create.board.listener;

/**
 * What CreateBoardView tells its screen. All calls come on the main thread.
 */
public interface CreateBoardListener {

    /**
     * The grid size label ("columns X rows") while adjusting; a side at the 16 or 128 limit is
     * coloured red.
     */
    void updateSize(CharSequence size);

    /**
     * The colour under the picker when the finger leaves in pick-colour mode.
     */
    void onPickColor(int color);

    /**
     * A gesture entered the undo history.
     */
    void clickableUndo();

    /**
     * An undo made the redo history non-empty.
     */
    void clickableRedo();

    /**
     * A new gesture discarded the redo history.
     */
    void unClickableRedo();

    /**
     * More than 20 steps since the last save point: the picture should be saved.
     */
    void autoSave();

    /**
     * A quick tap in adjust mode asks to leave it.
     */
    void cancelAdjust();
}
