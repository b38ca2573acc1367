/*
 * Runs a drawing-board screen: it reads a work id and optional grid size from the launching
 * intent, then either sets up a new board or loads a saved one through the model on an IO thread.
 * The board's palette is a per-board copy of a fixed default list, shown in the view's colour
 * adapter and edited through a colour-picker dialog or the view's pick mode. Saves pair the view's
 * drawing data with its bitmap and go through the model; they happen on start, on auto-save, on
 * stop and on back press. onCreate must run first, because it sets the lateinit id and dialog that
 * later calls rely on.
 */
package com.ixtafen.number.draw.modules.createboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast
import androidx.annotation.ColorInt
import com.cyroren.colour.data.create.CreateBoardData
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.database.UserWorkService
import com.ixtafen.number.draw.modules.share.ShareActivity
import ixtafen.com.create.board.listener.CreateBoardListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.colorpicker.ColorPickerDialog
import me.solvino.common.base.mvp.BasePresenter

/**
 * Takes the context and view at construction, so they are available before onCreate, and starts in
 * single mode.
 */
class CreateBoardPresenterImpl(view: CreateBoardContract.View, act: Activity) :
    BasePresenter<CreateBoardContract.View, CreateBoardContract.Model>(),
    CreateBoardListener {

    companion object {

        /**
         * 画笔
         */
        const val STATE_PEN: Byte = 0

        /**
         * 橡皮(擦除)
         */
        const val STATE_ERASER: Byte = 1

        /**
         * 颜料桶(填充)
         */
        const val STATE_BUCKET: Byte = 2

        /**
         * A rows value above zero marks a new work of that size; the default of -1 makes
         * switchStart load the saved work for id instead.
         */
        fun <T : Activity> startThis(
            act: Activity,
            id: String,
            clazz: Class<T>,
            rows: Int = -1,
            cols: Int = -1
        ) {
            val ins = Intent(act, clazz).apply {
                putExtra(TAG_ID, id)
                putExtra(TAG_ROWS, rows)
                putExtra(TAG_COLS, cols)
            }
            act.startActivity(ins)
        }

        private const val TAG_ID = "id_tag"
        private const val TAG_ROWS = "rows"
        private const val TAG_COLS = "cols"

        /**
         * Entry 0 (black) is the colour selected first on a fresh board; the list is copied into
         * each board and also gives the reset colour passed to the picker for each adapter index.
         */
        @ColorInt
        private val DEFAULT_COLOR = intArrayOf(
            Color.BLACK,
            -3338752,
            -769226,
            -1499549,
            -29240,
            -1437239,
            -6543440,
            -10011977,
            -6845185,
            -13089392,
            -16759813,
            -14582073,
            -16537100,
            -10452341,
            -16355963,
            -16728876,
            -16718626,
            -16738680,
            -14230915,
            -13631639,
            -13265863,
            -7617718,
            -3285959,
            -6111,
            -16121,
            -2848512,
            -26624,
            -37342,
            -24960,
            -9942722,
            -7516605,
            -7829368,
        )
    }

    /**
     * When true, onStop skips its save.
     */
    var isSaved = false
    lateinit var id: String
    private var boardData: CreateBoardData? = null
    private lateinit var mCpDlg: ColorPickerDialog
    var adjustMode = false

    var workState = STATE_PEN

    /**
     * Set by the picker's straw button and cleared once onPickColor receives a colour.
     */
    var pickColorMode = false

    var singleMode = false

    /**
     * Creates a board with the default palette the first time it is read if none was loaded, so
     * callers never see null.
     */
    private val createBoardData: CreateBoardData
        get() {
            if (boardData == null) {
                boardData = newBoardData()
            }
            return boardData!!
        }

    init {
        mContext = act
        singleMode = true
        mView = view
    }

    /**
     * 更新尺寸文本
     * @param text CharSequence
     */
    override fun updateSize(text: CharSequence) {
        mView.tintAdjustText.text = text
    }

    /**
     * Stores the picked colour in the palette slot currently selected in the adapter, then
     * refreshes that item and the pen colour.
     */
    override fun onPickColor(color: Int) {
        val colorAdapter = mView.getColorAdapter()
        pickColorMode = false
        createBoardData.apply {
            colors[colorAdapter.index] = color
        }
        colorAdapter.notifyItemChanged(colorAdapter.index)
        mView.get().setSelectedColor(color)
    }

    /**
     * 不可重做
     */
    override fun unClickableRedo() {
        mView.redo.isEnabled = false
    }

    /**
     * 可重做
     */
    override fun clickableRedo() {
        mView.redo.isEnabled = true
    }

    /**
     * 可撤销
     */
    override fun clickableUndo() {
        mView.undo.isEnabled = true
    }

    /**
     * 自动保存
     */
    override fun autoSave() {
        // The write runs on the IO scheduler, and errors are only printed; the subscription is
        // added to disposable.
        save().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                it.printStackTrace()
            })
            .run { disposable.add(this) }
    }

    override fun onCreate() {
        mView.get().setListener(this)
        switchStart()
        // 初始化适配器
        injectAdapter()
        // 重做栏点击
        mView.redo.setOnClickListener {
            // redo() returns whether more steps remain, which sets this button; after any redo,
            // undo is possible again.
            it.isEnabled = mView.get().redo()
            mView.undo.isEnabled = true
        }
        // 撤销栏点击
        mView.undo.setOnClickListener {
            it.isEnabled = mView.get().undo()
            mView.redo.isEnabled = true
        }

        mCpDlg = initColorPickerDlg()
    }

    /**
     * 返回按钮点击
     * @return Boolean
     */
    fun onBackPressSave(): Observable<Boolean> {
        // Returns false without writing when the view has no data; a board with an empty order is
        // deleted by id instead of written. No scheduler is set here, so the caller chooses the
        // thread.
        return Observable.fromCallable {
            val data = createBoardData
            data.data = mView.get().data ?: return@fromCallable false
            if (data.data!!.order.size > 0) {
                val bitmap = mView.get().bitmap
                model.writeData(data, bitmap)
            } else {
                UserWorkService.delCreateBoardWork(id)
            }
            true
        }
    }

    /**
     * Unlike onBackPressSave, this writes even when the order is empty.
     */
    fun save(): Observable<Boolean> {
        return Observable.fromCallable {
            val data: CreateBoardData = createBoardData
            data.data = mView.get().data ?: return@fromCallable false
            val bitmap: Bitmap = mView.get().bitmap
            model.writeData(data, bitmap)
            true
        }
    }

    /**
     * 开始逻辑
     */
    private fun switchStart() {
        val intent = mView.getCurrentIntent()
        // A missing id ends start-up with an exception, since every save, delete and the model
        // depend on it.
        id = intent.getStringExtra(TAG_ID) ?: throw IllegalArgumentException("id must not be null.")
        // The rows extra becomes w and cols becomes h.
        val w = intent.getIntExtra(TAG_ROWS, -1)
        val h = intent.getIntExtra(TAG_COLS, -1)
        if (w > 0) {
            // 新作品
            mView.get().initBySize(w, h)
            newBoardData()
            val colorAdapter = mView.getColorAdapter()
            colorAdapter.setColors(createBoardData.colors)
            mView.get().setSelectedColor(colorAdapter.colors[0])
            // Deferred until the view has been laid out; the first save creates the stored work,
            // and if it fails the work for this id is deleted.
            mView.get().post {
                mView.get().initBaseSize()
                mView.get().invalidate()
                save().subscribe({}, { UserWorkService.delCreateBoardWork(id) })
            }
        } else {
            // 继续 开始
            Observable.fromCallable {
                // boardData is assigned on the IO thread and only read in the main-thread callback
                // below.
                boardData = model.read()
                boardData != null
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        mView.get().initByData(boardData!!.data)
                        // Saved data without a palette gets a fresh copy of the defaults.
                        if (boardData!!.colors == null) {
                            boardData!!.colors = initColorCard()
                        }
                        val colorAdapter = mView.getColorAdapter()
                        colorAdapter.setColors(createBoardData.colors)
                        mView.get().setSelectedColor(colorAdapter.colors[0])
                        mView.get().post {
                            mView.get().initBaseSize()
                            mView.get().invalidate()
                        }
                    } else {
                        // Shown when the model reads back null.
                        Toast.makeText(
                            mContext,
                            R.string.unexpected_error_read_image,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, {
                    it.printStackTrace()
                })
                .run { disposable.add(this) }
        }
    }

    /**
     * Returns a copy, so changing one board's palette leaves DEFAULT_COLOR unchanged for other
     * boards and for the picker's reset colours.
     */
    fun initColorCard(): IntArray {
        val result = IntArray(DEFAULT_COLOR.size)
        System.arraycopy(DEFAULT_COLOR, 0, result, 0, DEFAULT_COLOR.size)
        return result
    }

    /**
     * 初始化颜色调色板
     */
    private fun initColorPickerDlg(): ColorPickerDialog {
        return ColorPickerDialog(mContext, R.style.AppDefaultDialogStyle).apply {
            getWindow()?.setWindowAnimations(R.style.pop_win_anim_style)
            // Writes into boardData directly rather than through createBoardData, so it expects a
            // board to be loaded or created already.
            setCallback {
                boardData!!.apply {
                    colors[mView.getColorAdapter().index] = it
                }
                mView.getColorAdapter().notifyItemChanged(mView.getColorAdapter().index)
                mView.get().setSelectedColor(it)
            }
            // Closes the dialog and switches the view into pick mode; the colour picked on the
            // board later arrives through onPickColor.
            colorStrawOnClick {
                pickColorMode = true
                dismiss()
                mView.get().setPickColorMode(true)
            }
        }
    }


    /**
     * 注入颜色下栏的适配器
     */
    private fun injectAdapter() {
        val colorAdapter = mView.getColorAdapter()
        colorAdapter.setColors(createBoardData.colors)
        mView.get().setSelectedColor(colorAdapter.colors[0])
        // A tap on an item that is not yet picked selects its colour and leaves eraser mode for
        // the pen; a tap on the picked item opens the picker. For example, a second tap on index 3
        // opens it with DEFAULT_COLOR[3] as the reset colour and the current colour.
        colorAdapter.setItemOnClick { color, isPicked, index ->
            // 如果正在调整大小模式，关闭
            if (adjustMode) {
                mView.switchAdjustMode(false)
            }
            if (!isPicked) {
                // 如果是橡皮擦模式，就切换成画笔模式
                if (workState == STATE_ERASER) {
                    mView.getColorAdapter().setNormalMode()
                    mView.switchWorkState(STATE_PEN)
                }
                mView.get().setSelectedColor(color)
            } else {
                mCpDlg.openDialog(DEFAULT_COLOR[index], color)
            }
        }

    }

    /**
     * 取消调整
     */
    override fun cancelAdjust() {
        mView.switchAdjustMode(false)
    }


    /**
     * The picker is dismissed so it is not left showing over the stopped screen.
     */
    override fun onStop() {
        if (mCpDlg.isShowing) {
            mCpDlg.dismiss()
        }
        // This save runs on the calling thread; errors are only printed.
        if (!isSaved) {
            save().subscribe({}, { it.printStackTrace() })
        }
    }

    private fun newBoardData(): CreateBoardData {
        val board = CreateBoardData()
        board.colors = initColorCard()
        return board
    }

    /**
     * Builds the model lazily from id, so it needs switchStart to have set id first; before that
     * the lateinit throws.
     */
    override fun getModel(): CreateBoardContract.Model {
        if (mModel == null) {
            mModel = CoreModel(id)
        }
        return mModel as CreateBoardContract.Model
    }

    /**
     * Opens the share screen for this work's id.
     */
    fun gotoPaintWall() {
        ShareActivity.startHere(mContext as Activity, id, true)
    }

}
