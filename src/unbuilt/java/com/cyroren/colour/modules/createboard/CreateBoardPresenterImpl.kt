/*
 * Runs a screen where the user creates or reopens a coloured board and keeps it stored through the
 * model. bindView reads the intent: a positive row count starts a new board that is set up and
 * saved at once, while any other value reads the stored board for pageId off the main thread. Each
 * board owns a copy of the palette in CreateBoardData, and the adapter holds that same array, so
 * adapter clicks, setColor and the picker dialog all write into it. Saves take the data and bitmap
 * from the view and pass them to the model. bindView must run before release, getModel or any
 * save, because pageId and colorPickerDialog are only set there.
 */
package com.cyroren.colour.modules.createboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.Toast
import androidx.annotation.ColorInt
import colour.create.board.view.listener.BoardPresenter
import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.data.create.CreateBoardData
import com.cyroren.colour.data.services.WorkModelService
import com.cyroren.colour.modules.wall.PaintingWallActivity
import ixtafen.com.create.board.bean.Data
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import me.solvino.colorpicker.ColorPickerDialog
import me.solvino.common.base.mvp.BasePresenter

class CreateBoardPresenterImpl(
        view: CreateBoardContractView,
        act: Activity
) : BasePresenter<CreateBoardContractView, CreateBoardModel>(), BoardPresenter {

    /**
     * Null until getOrCreateBoardData builds it or a stored read replaces it; its colors array is
     * the one the adapter shows, so a write followed by notifyItemChanged updates the palette.
     */
    private var boardData: CreateBoardData? = null
    /**
     * Set from the "id_tag" extra in loadBoardFromIntent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageId: String
    private lateinit var colorPickerDialog: ColorPickerDialog

    /**
     * 选色模式
     */
    var pickColorMode = false
    /**
     * When true, release skips its save; this class never sets it.
     */
    var loaded = false
    /**
     * Checked only on a non-picker palette click, where MODE_MULTI_COLOR confirms the adapter and
     * switches the view to single colour.
     */
    var mode: Byte = MODE_SINGLE_COLOR
    var initialized: Boolean

    /**
     * Built once from the pageId of that moment, so a later change to pageId does not reach the
     * model.
     */
    override fun getModel(): CreateBoardModel {
        if (mModel == null) {
            mModel = CreateBoardBitmapLoader(pageId)
        }
        return mModel
    }

    companion object {
        /**
         * Default palette of 32 colours; it is only read through copyPaletteColors and the picker
         * click, so boards never write into it.
         */
        @ColorInt
        private val paletteColors = intArrayOf(
                Color.BLACK,
                -0x32f200,
                -0xbbcca,
                -0x16e19d,
                -0x7238,
                -0x15ee37,
                -0x63d850,
                -0x98c549,
                -0x687301,
                -0xc7ba70,
                -0xffbc05,
                -0xde8139,
                -0xfc560c,
                -0x9f7d75,
                -0xf9927b,
                -0xff432c,
                -0xff1b22,
                -0xff6978,
                -0xd92583,
                -0xd00097,
                -0xca6bc7,
                -0x743cb6,
                -0x3223c7,
                -0x17df,
                -0x3ef9,
                -0x2b7700,
                -0x6800,
                -0x91de,
                -0x6180,
                -0x97b6c2,
                -0x72b1bd,
                -0x777778
        )

        /**
         * The extra keys must match those loadBoardFromIntent reads; rows > 0 opens a new board,
         * while a missing or non-positive rows reopens the stored board for id.
         */
        fun <T : Activity> launch(act: Activity, id: String, clazz: Class<T>, rows: Int, cols: Int) {
            val intent = Intent(act, clazz)
            intent.putExtra("id_tag", id)
            intent.putExtra("rows", rows)
            intent.putExtra("cols", cols)
            act.startActivity(intent)
        }
    }

    @SuppressLint("CheckResult")
    override fun onSave() {
        // Saves off the main thread and handles the result on it; success is ignored, and a
        // failure prints its trace and shows a toast.
        val disposable = saveBoard().subscribeOn(io.reactivex.i0.b.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }) { obj: Throwable ->
                    obj.printStackTrace()
                    Toast.makeText(mContext, R.string.operation_failed, Toast.LENGTH_SHORT).show()
                }
        // Kept in the presenter's disposables so the subscription is tracked with the others.
        getDisposables().add(disposable)
    }

    override fun setColor(color: Int) {
        val mAdapter = view.adapter
        // Writes to the adapter's active slot; because the adapter shares this array, no copy back
        // is needed.
        getOrCreateBoardData().colors[mAdapter.activePosition] = color
        mAdapter.notifyItemChanged(mAdapter.activePosition)
        view.get().setSelectedColor(color)
    }

    override fun enableRedo() {
        view.redoButton.isEnabled = true
    }

    override fun disableUndo() {
        view.undoButton.isEnabled = false
    }

    override fun hideColorPicker() {
        view.setColorPickerVisible(false)
    }

    override fun setTitle(title: CharSequence) {
        view.titleView.text = title
    }

    override fun enableUndo() {
        view.undoButton.isEnabled = true
    }

    /**
     * Returns the cached board, or builds one with a fresh palette copy when none exists yet.
     */
    private fun getOrCreateBoardData(): CreateBoardData {
        if (boardData == null) {
            boardData = createBoardData()
        }
        return boardData!!
    }

    /**
     * Choosing a colour fills the active slot, and the pick-colour button closes the dialog and
     * puts the view into pick-colour mode.
     */
    private fun createColorPickerDialog(): ColorPickerDialog {
        val colorPickerDialog = ColorPickerDialog(mContext,
                androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog)
        val window = colorPickerDialog.window
        window?.setWindowAnimations(R.style.pop_win_anim_style)
        colorPickerDialog.setOnColorSelectedListener {
            // Board data is created here if a failed read has left it unset.
            getOrCreateBoardData().colors[view.adapter.activePosition] = it
            view.adapter.notifyItemChanged(view.adapter.activePosition)
            view.get().setSelectedColor(it)
        }
        colorPickerDialog.setOnPickColorClickListener {
            ignoreFlag(true)
            colorPickerDialog.dismiss()
            view.get().setPickColorMode(true)
        }
        return colorPickerDialog
    }

    fun ignoreFlag(flag: Boolean) {
    }

    /**
     * Runs after loadBoardFromIntent; when a stored board finishes reading later, the read
     * callback points the adapter at that board's colours again.
     */
    private fun injectAdapter() {
        val adapter = view.adapter
        adapter.colors = getOrCreateBoardData().colors
        view.get().setSelectedColor(adapter.colors[0])
        // Picker items open the dialog with the palette colour at the same position plus the
        // item's colour; other items leave multi-colour mode first and then select.
        adapter.itemClickListener = { color, isPicker, position ->
            if (pickColorMode) {
                view.setColorPickerVisible(false)
            }
            if (!isPicker) {
                if (mode == MODE_MULTI_COLOR) {
                    view.adapter.confirmPressed()
                    view.setMode(MODE_SINGLE_COLOR)
                }
                view.get().setSelectedColor(color)
            } else {
                colorPickerDialog.show(paletteColors[position], color)
            }
        }
    }

    private fun createBoardData(): CreateBoardData {
        val data = CreateBoardData()
        data.colors = copyPaletteColors()
        return data
    }

    /**
     * A missing id throws at once. With rows=10 and cols=10, a 10×10 board is created and saved;
     * with no "rows" extra, -1 selects the stored-board read.
     */
    private fun loadBoardFromIntent() {
        val intent = view.intent
        pageId = intent.getStringExtra("id_tag")
                ?: throw IllegalArgumentException("id must not be null.")

        val rows = intent.getIntExtra("rows", -1)
        val cols = intent.getIntExtra("cols", -1)
        if (rows > 0) {
            view.get().initBoard(rows, cols)

            createBoardData()
            val adapter = view.adapter
            adapter.colors = getOrCreateBoardData().colors
            view.get().setSelectedColor(adapter.colors[0])

            // Posted so layout and the first save run on a later main-loop turn; this save has no
            // scheduler, so it runs on the main thread, and a failure deletes the stored work for
            // pageId.
            view.get().post {
                view.get().initLayout()
                view.get().invalidate()

                saveBoard().subscribe({
                }
                ) { WorkModelService.delCreateBoardWork(pageId) }
            }
        } else {
            // Emits true only when the model returned a board; a stored board with null colours
            // gets a fresh palette copy before the adapter receives it.
            val disposable = Observable.fromCallable {
                boardData = getModel().read()
                boardData != null
            }.subscribeOn(io.reactivex.i0.b.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ aBolean: Boolean ->
                        if (aBolean) {
                            view.get().loadData(boardData!!.data)
                            if (boardData!!.colors == null) {
                                boardData!!.colors = copyPaletteColors()
                            }
                            val mAdapter = view.adapter
                            mAdapter.colors = getOrCreateBoardData().colors
                            view.get().setSelectedColor(mAdapter.colors[0])

                            view.get().post {
                                view.get().initLayout()
                                view.get().invalidate()
                            }
                        } else {
                            // A missing stored board only shows this toast; the view keeps its
                            // current state.
                            Toast.makeText(mContext, R.string.unexpected_error_read_image, Toast.LENGTH_SHORT).show()
                        }
                    }) { obj: Throwable -> obj.printStackTrace() }
            getDisposables().add(disposable)
        }
    }

    /**
     * Runs after the property initializers, so initialized ends up true and view and mContext are
     * set before any other method uses them.
     */
    init {
        this.mContext = act
        this.initialized = true
        this.view = view
    }

    fun openPaintingWall() {
        PaintingWallActivity.startForMode(mContext as Activity, pageId, true)
    }

    /**
     * Returns a new array on each call, so editing one board's colours never changes the palette
     * or another board.
     */
    fun copyPaletteColors(): IntArray {
        val origin = paletteColors
        val copy = IntArray(origin.size)
        System.arraycopy(origin, 0, copy, 0, copy.size)
        return copy
    }

    /**
     * Same as saveBoard, except that a board whose order is empty is deleted from storage instead
     * of saved with its bitmap.
     */
    fun saveBoardOrDelete(): Observable<Boolean> {
        return Observable.fromCallable {
            val data = getOrCreateBoardData()
            val boardData: Data
            val dataCallback = view.get().getData()
            if (dataCallback == null) {
                false
            } else {
                boardData = dataCallback
                data.data = boardData

                if (boardData.order.size <= 0) {
                    WorkModelService.delCreateBoardWork(pageId)
                } else {
                    val bitmap = view.get().getBitmap()
                    getModel().save(data, bitmap)
                }
                true
            }
        }
    }

    /**
     * The order matters: the listener comes first, pageId and board data are loaded before the
     * adapter reads them, and the dialog is created last.
     */
    override fun bindView() {
        view.get().setListener(this)
        loadBoardFromIntent()
        injectAdapter()

        //Undo
        view.undoButton.setOnClickListener { v ->
            val canUndo = view.get().undo()
            // Disables undo when the view reports nothing left to undo; redo is enabled after
            // every undo press.
            v.isEnabled = canUndo
            view.redoButton.isEnabled = true
        }

        //Redo
        view.redoButton.setOnClickListener { v ->
            val canRedo = view.get().redo()
            // Mirrors undo: redo disables itself once exhausted, and undo is enabled after every
            // redo press.
            v.isEnabled = canRedo
            view.undoButton.isEnabled = true
        }

        colorPickerDialog = createColorPickerDialog()
    }

    /**
     * Needs bindView to have run, since colorPickerDialog is lateinit.
     */
    override fun release() {
        if (colorPickerDialog.isShowing) {
            colorPickerDialog.dismiss()
        }
        // Saves on release unless loaded is set; errors are only printed and the save runs on the
        // calling thread.
        if (!loaded) {
            saveBoard().subscribe({}, StackTracePrinter)
        }
    }

    @SuppressLint("CheckResult")
    fun saveBoard(): Observable<Boolean> {
        return Observable.fromCallable {
            val data = getOrCreateBoardData()
            val boardData: Data
            val dataCallback = view.get().getData()
            if (dataCallback == null) {
                false
            } else {
                boardData = dataCallback
                data.data = boardData
                val bitmap = view.get().getBitmap()
                getModel().save(data, bitmap)
                true
            }
        }
    }
}

/**
 * Values for mode; MODE_MULTI_COLOR is the only value this class acts on.
 */
const val MODE_SINGLE_COLOR: Byte = 0
const val MODE_MULTI_COLOR: Byte = 1
