/*
 * Drives a board-drawing screen. It reads the board id and size from the launching intent, then
 * either starts a blank rows-by-cols board or loads a stored one off the main thread, and binds
 * the palette adapter, the undo/redo buttons and a color-picker dialog to the host's board view.
 * Board state lives in boardData, whose colors array the adapter shares, so edits from the dialog,
 * the palette or the board's pick-color mode all write into the same array. Saving goes through
 * Observable wrappers that copy the board's drawing into boardData and pass it, with a bitmap, to
 * a CreateBoardStore created on first use. setBoardId must run before any storage access, and
 * init() must run before release().
 */
package com.ixtafen.number.draw.modules.createboard

import com.ixtafen.number.draw.R
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import base.BasePresenter
import app.colorpicker.ColorPickerDialog
import com.cyroren.colour.data.create.CreateBoardData
import com.ixtafen.number.draw.modules.share.ShareActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import ixtafen.com.create.board.listener.CreateBoardListener
import app.jalvelio.UserWorkManager

class CreateBoardPresenter(view: CreateBoardHost, act: Activity) : BasePresenter(), CreateBoardListener {

    /**
     * Casts BasePresenter's mView on every access, so it works only after the init block has set
     * mView.
     */
    private val host: CreateBoardHost
        get() = mView as CreateBoardHost
    /**
     * Stays null until a read succeeds or getOrCreateBoardData first needs it; readBoardData can
     * set it back to null.
     */
    private var boardData: CreateBoardData? = null
    private lateinit var boardId: String
    private var buttonsEnabled: Boolean
    /**
     * Set to true when the straw button is chosen and back to false when onPickColor delivers a
     * color.
     */
    private var colorPicked: Boolean = false
    private lateinit var colorPickerDialog: ColorPickerDialog
    /**
     * Only the value 1 is checked, in onPaletteColor, where it makes a plain palette tap reset the
     * paint type to 0.
     */
    private var editState: Byte = 0
    /**
     * While true, every palette tap unchecks the host's checked state.
     */
    private var pendingReset: Boolean = false
    /**
     * When true, release skips its final save.
     */
    private var saved: Boolean = false

    private object SaveResultConsumer : Consumer<Boolean> {
        override fun accept(it: Boolean) {
        }
    }

    private object SaveErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
        }
    }

    private object ReleaseResultConsumer : Consumer<Boolean> {
        override fun accept(it: Boolean) {
        }
    }

    private object ReleaseErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
        }
    }

    private object ShowLoadedConsumer : Consumer<Boolean> {
        override fun accept(it: Boolean) {
        }
    }

    private object LoadErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
        }
    }

    /**
     * Removes the stored work for this board when the save that follows a new board's first layout
     * fails.
     */
    private class DeleteOnErrorConsumer(private val presenter: CreateBoardPresenter) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            UserWorkManager.deleteWork(presenter.getBoardId())
        }
    }

    init {
        mContext = act
        buttonsEnabled = true
        mView = view
    }

    companion object {
        const val spanCount = 8
        /**
         * Holds 32 default colors. Every board gets its own copy via copyPalette, and a palette
         * tap with openPicker shows the entry at the tapped position as the dialog's reference
         * color.
         */
        private val paletteColors = intArrayOf(
                -16777216, -3338752, -769226, -1499549, -29240, -1437239, -6543440, -10011977, -6845185,
                -13089392, -16759813, -14582073, -16537100, -10452341, -16355963, -16728876, -16718626, -16738680,
                -14230915, -13631639, -13265863, -7617718, -3285959, -6111, -16121, -2848512, -26624, -37342, -24960,
                -9942722, -7516605, -7829368
        )

        /**
         * loadBoardFromIntent reads these extras back. A positive rows value, such as 20 with cols
         * 30, opens a blank 20 by 30 board, while rows of 0 or less opens the stored board for id.
         */
        fun start(act: Activity, id: String, clazz: Class<*>, rows: Int, cols: Int) {
            val intent = Intent(act, clazz)
            intent.putExtra("id_tag", id)
            intent.putExtra("rows", rows)
            intent.putExtra("cols", cols)
            act.startActivity(intent)
        }

        private fun applyColor(presenter: CreateBoardPresenter, color: Int) {
            // Board data is created if a failed read has left it unset; the color replaces the
            // active slot in the board's own colors array.
            val data = presenter.getOrCreateBoardData()
            data.colors[presenter.host.adapter.getActiveIndex()] = color
            presenter.host.adapter.notifyItemChanged(presenter.host.adapter.getActiveIndex())
            presenter.host.get().setSelectedColor(color)
        }

        /**
         * The dialog closes and the board enters pick-color mode; the color tapped on the board
         * then arrives through onPickColor.
         */
        private fun openPickColorMode(presenter: CreateBoardPresenter, dialog: ColorPickerDialog, it: View) {
            presenter.colorPicked = true
            dialog.dismiss()
            presenter.host.get().setPickColorMode(true)
        }

        /**
         * Handles a palette tap. For example, with editState 1 and openPicker false, the adapter
         * marks its last item checked, the paint type goes to 0 and the tapped color becomes the
         * selected color. With openPicker true, the dialog opens instead and nothing is selected
         * yet.
         */
        private fun onPaletteColor(presenter: CreateBoardPresenter, color: Int, openPicker: Boolean, position: Int) {
            if (presenter.pendingReset) {
                presenter.host.setCheckedState(false)
            }
            if (!openPicker) {
                if (presenter.editState == 1.toByte()) {
                    presenter.host.adapter.markLastAsChecked()
                    presenter.host.setPaintType(0)
                }
                presenter.host.get().setSelectedColor(color)
            } else {
                presenter.colorPickerDialog.showWithColor(paletteColors[position], color)
            }
        }

        // Saves the board, or deletes the stored work when nothing has been drawn.
        private fun saveOrDeleteBoard(presenter: CreateBoardPresenter): Boolean {
            val data = presenter.getOrCreateBoardData()
            // A null drawing ends the call with false before anything is written or deleted. For
            // example, a drawing whose order list is empty removes the stored work and still
            // returns true.
            val drawing = presenter.host.get().getData() ?: return false
            data.data = drawing
            if (drawing.order.size <= 0) {
                UserWorkManager.deleteWork(presenter.getBoardId())
            } else {
                val store = presenter.getStorage()
                val bitmap = presenter.host.get().getBitmap()
                store.write(data, bitmap)
            }
            return true
        }

        /**
         * The clicked view stays enabled only while undo() reports more steps; after an undo,
         * redoView is always enabled.
         */
        private fun bindUndoButton(presenter: CreateBoardPresenter, view: View) {
            view.isEnabled = presenter.host.get().undo()
            presenter.host.redoView.isEnabled = true
        }

        /**
         * Mirrors bindUndoButton: a redo always re-enables undoView.
         */
        private fun bindRedoButton(presenter: CreateBoardPresenter, view: View) {
            view.isEnabled = presenter.host.get().redo()
            presenter.host.undoView.isEnabled = true
        }

        /**
         * Works like saveOrDeleteBoard, except that an empty drawing is still written and never
         * deleted.
         */
        private fun saveCallable(presenter: CreateBoardPresenter): Boolean {
            val data = presenter.getOrCreateBoardData()
            val drawing = presenter.host.get().getData() ?: return false
            data.data = drawing
            val store = presenter.getStorage()
            val bitmap = presenter.host.get().getBitmap()
            store.write(data, bitmap)
            return true
        }

        /**
         * Runs inside the post from loadBoardFromIntent. The save subscribes without schedulers,
         * so it runs synchronously in that posted block, and a failure deletes the stored work.
         */
        private fun showLoadedBoard(presenter: CreateBoardPresenter) {
            presenter.host.get().initBaseSize()
            presenter.host.get().invalidate()
            presenter.saveObservable().subscribe(ShowLoadedConsumer, DeleteOnErrorConsumer(presenter))
        }

        /**
         * Runs on the io scheduler. boardData is overwritten even with null, so a failed read
         * clears any earlier data, and a later getOrCreateBoardData starts again from a fresh
         * palette.
         */
        private fun readBoardData(presenter: CreateBoardPresenter): Boolean {
            val store = presenter.getStorage()
            val data = store.read()
            presenter.boardData = data
            if (data == null) {
                return false
            }
            return true
        }
    }

    /**
     * Sets the pop_win_anim_style animation only when the dialog has a window. Chosen colors go to
     * applyColor, and the straw button goes to openPickColorMode.
     */
    private fun createColorPickerDialog(): ColorPickerDialog {
        val dialog = ColorPickerDialog(mContext, R.style.AppDefaultDialogStyle)
        val window = dialog.window
        if (window != null) {
            window.setWindowAnimations(R.style.pop_win_anim_style)
        }
        dialog.onColorSelected = { color -> applyColor(this, color) }
        dialog.setStrawListener { view -> openPickColorMode(this, dialog, view) }
        return dialog
    }

    /**
     * Runs right after loadBoardFromIntent. On the stored-board path the read may still be
     * pending, so the adapter first gets a default palette, and the load callback later reassigns
     * adapter.colors to the loaded array.
     */
    private fun setupColorAdapter() {
        val adapter = host.adapter
        adapter.colors = getOrCreateBoardData().colors
        host.get().setSelectedColor(adapter.colors[0])
        adapter.colorListener = { color, openPicker, position -> onPaletteColor(this, color, openPicker, position) }
    }

    private fun newBoardData(): CreateBoardData {
        val data = CreateBoardData()
        data.colors = copyPalette()
        return data
    }

    private fun loadBoardFromIntent() {
        val intent = host.intent2
        // A missing id throws IllegalArgumentException before any board is set up.
        val id = intent.getStringExtra("id_tag")
        if (id == null) {
            throw IllegalArgumentException("id must not be null.")
        }
        setBoardId(id)
        // Both extras default to -1, so a launch without size extras takes the stored-board
        // branch.
        val rows = intent.getIntExtra("rows", -1)
        val cols = intent.getIntExtra("cols", -1)
        if (rows > 0) {
            host.get().initBySize(rows, cols)
            newBoardData()
            val adapter = host.adapter
            adapter.colors = getOrCreateBoardData().colors
            host.get().setSelectedColor(adapter.colors[0])
            host.get().post { showLoadedBoard(this) }
        } else {
            // The read runs on the io scheduler and its result is handled on the main thread.
            val observable = Observable.fromCallable { readBoardData(this) }
            val disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loaded: Boolean ->
                        if (loaded) {
                            val board = host.get()
                            board.initByData(boardData!!.data)
                            // A stored board without colors gets a fresh palette copy before the
                            // adapter is bound.
                            if (boardData!!.colors == null) {
                                boardData!!.colors = copyPalette()
                            }
                            val adapter = host.adapter
                            adapter.colors = getOrCreateBoardData().colors
                            host.get().setSelectedColor(adapter.colors[0])
                            // Deferred with post, as on the new-board path, so sizing and redraw
                            // run after the current main-thread work.
                            host.get().post {
                                host.get().initBaseSize()
                                host.get().invalidate()
                            }
                        } else {
                            // A failed read only shows a toast, and nothing is initialized on the
                            // board view.
                            Toast.makeText(mContext, R.string.unexpected_error_read_image, Toast.LENGTH_SHORT).show()
                        }
                    }, LoadErrorLogger)
            compositeDisposable.add(disposable)
        }
    }

    private fun getOrCreateBoardData(): CreateBoardData {
        if (boardData == null) {
            boardData = newBoardData()
        }
        return boardData!!
    }

    fun isButtonsEnabled(): Boolean {
        return buttonsEnabled
    }

    fun getEditState(): Byte {
        return editState
    }

    fun share() {
        val activity = mContext as Activity
        ShareActivity.launchWithToggle(activity, getBoardId(), true)
    }

    /**
     * Returns a new array on each call, so writes into a board's colors never reach the shared
     * paletteColors.
     */
    fun copyPalette(): IntArray {
        val source = paletteColors
        val length = source.size
        val copy = IntArray(length)
        System.arraycopy(source, 0, copy, 0, length)
        return copy
    }

    /**
     * Nothing is saved until the caller subscribes, and the work runs on whatever scheduler the
     * caller picks.
     */
    fun saveOrDeleteObservable(): Observable<Boolean> {
        return Observable.fromCallable { saveOrDeleteBoard(this) }
    }

    /**
     * Loading runs before the adapter setup so that a new board's palette is in place first. The
     * dialog is created last, so a palette tap that asks for the picker relies on init having
     * finished.
     */
    public override fun init() {
        host.get().setListener(this)
        loadBoardFromIntent()
        setupColorAdapter()
        host.undoView.setOnClickListener { view -> bindUndoButton(this, view) }
        host.redoView.setOnClickListener { view -> bindRedoButton(this, view) }
        colorPickerDialog = createColorPickerDialog()
    }

    /**
     * colorPickerDialog is lateinit, so calling release before init throws.
     */
    override fun release() {
        if (colorPickerDialog.isShowing) {
            colorPickerDialog.dismiss()
        }
        // Runs synchronously on the calling thread unless setSaved(true) was called; errors are
        // only printed.
        if (!saved) {
            saveObservable().subscribe(ReleaseResultConsumer, ReleaseErrorConsumer)
        }
    }

    fun saveObservable(): Observable<Boolean> {
        return Observable.fromCallable { saveCallable(this) }
    }

    fun setPendingReset(pendingReset: Boolean) {
        this.pendingReset = pendingReset
    }

    fun setBoardId(id: String) {
        boardId = id
    }

    /**
     * Passing true makes release skip its final save.
     */
    fun setSaved(saved: Boolean) {
        this.saved = saved
    }

    fun setButtonsEnabled(buttonsEnabled: Boolean) {
        this.buttonsEnabled = buttonsEnabled
    }

    fun setEditState(editState: Byte) {
        this.editState = editState
    }

    override fun updateSize(text: CharSequence) {
        host.serialText.text = text
    }

    /**
     * Ends pick-color mode: the color picked on the board replaces the active palette slot, that
     * item is redrawn, and the color becomes the selected one.
     */
    override fun onPickColor(color: Int) {
        val adapter = host.adapter
        colorPicked = false
        getOrCreateBoardData().colors[adapter.getActiveIndex()] = color
        adapter.notifyItemChanged(adapter.getActiveIndex())
        host.get().setSelectedColor(color)
    }

    override fun clickableRedo() {
        host.redoView.isEnabled = true
    }

    override fun unClickableRedo() {
        host.redoView.isEnabled = false
    }

    override fun clickableUndo() {
        host.undoView.isEnabled = true
    }

    override fun cancelAdjust() {
        host.setCheckedState(false)
    }

    /**
     * Saves on the io scheduler and delivers results on the main thread; success is ignored and
     * errors are only printed.
     */
    override fun autoSave() {
        val disposable = saveObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveResultConsumer, SaveErrorLogger)
        compositeDisposable.add(disposable)
    }

    fun isPendingReset(): Boolean {
        return pendingReset
    }

    fun getBoardId(): String {
        return boardId
    }

    /**
     * The store is created once per presenter for the current boardId and cached in mModel, so a
     * later setBoardId does not change the store in use.
     */
    override fun getStorage(): CreateBoardStore {
        if (mModel == null) {
            mModel = CreateBoardStore(getBoardId())
        }
        return mModel as CreateBoardStore
    }
}
