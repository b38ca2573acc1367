/*
 * Runs the board-creation screen by handing its views and ColorCardAdapter to
 * CreateBoardPresenterImpl through the CreateBoardContractView getters. Button taps become changes
 * to the presenter's mode and pickColorMode. setMode and setAdjustMode keep the tools (pen,
 * eraser, bucket) and the colour-adjust mode in step with the buttons' check marks and the
 * adapter's selection. Saving from the commit button or on back runs the presenter's save streams
 * off the main thread. Each subscription goes into presenter.disposables, which are disposed in
 * onDestroy.
 */
package com.cyroren.colour.modules.createboard

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.creative.sandbox.number.drawning.coloring.R
import com.ew.sdk.SDKAgent
import com.cyroren.colour.R.id
import com.cyroren.colour.ad.base.AdBaseActivity
import com.cyroren.colour.ads.control.AdSwitch
import com.cyroren.colour.share.view.CheckedView
import com.umeng.analytics.MobclickAgent
import ixtafen.com.create.board.view.CreateBoardView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateBoardActivity : AdBaseActivity(), CreateBoardContractView {

    private val colorAdapter = ColorCardAdapter()
    private val presenter = CreateBoardPresenterImpl(this, this)
    @Volatile
    private var saving = false

    companion object {
        /**
         * Starts the screen through the presenter's launch helper and logs a CreateBoard analytics
         * event.
         */
        @JvmStatic
        fun launch(act: Activity, id: String, type: Int, amount: Int) {
            CreateBoardPresenterImpl.launch(act, id, CreateBoardActivity::class.java, type, amount)
            MobclickAgent.onEvent(act, "CreateBoard")
        }
    }

    /**
     * Looks the view up on every call, so it works only after setContentView in onCreate.
     */
    override fun get(): CreateBoardView {
        return findViewById<FakeCreateBoardView>(id.create_board)
    }

    override fun tintAdjustView(): TextView {
        return findViewById(id.tint_adjust)
    }

    override fun redoButton(): CheckedView {
        return findViewById(id.redo_btn)
    }

    override fun undoButton(): CheckedView {
        return findViewById(id.undo_btn)
    }

    override fun colorCardAdapter(): ColorCardAdapter = this.colorAdapter

    override fun launchIntent(): Intent = intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_create_board)
        SDKAgent.onCreate(this)
        // The adapter gets its colour array before the list receives it, and this happens before
        // presenter.bindView.
        setupColorList()
        AdSwitch.show("main")
        setupAdBanner()
        presenter.bindView()
        setupToolButtons()
        // The screen starts in the pen state with undo and redo turned off.
        findViewById<CheckedView>(id.pen_btn).isChecked = true
        redoButton().isEnabled = false
        undoButton().isEnabled = false
    }

    // Modes: 0 = pen, 1 = eraser, 2 = bucket
    @SuppressLint("SetTextI18n", "InflateParams")
    private fun setupToolButtons() {
        // Toggles the presenter flag. The button is checked when the flag is false, and the same
        // flag goes to setSinglePointMode.
        findViewById<CheckedView>(id.double_finger_mode).setOnClickListener {
            this.presenter.setInitialized(!this.presenter.isInitialized())
            (it as CheckedView).isChecked = !this.presenter.isInitialized()
            this.get().setSinglePointMode(presenter.isInitialized())
        }
        // Leaving adjust mode first re-checks the current tool's button, and setMode then moves
        // the check to the new tool. If the tool is already current, setMode returns and that
        // check stays.
        findViewById<CheckedView>(id.eraser_btn).setOnClickListener {
            if (this.presenter.pickColorMode) {
                setAdjustMode(false)
            }
            setMode(1)
        }
        findViewById<CheckedView>(id.pen_btn).setOnClickListener {
            if (this.presenter.pickColorMode) {
                setAdjustMode(false)
            }
            setMode(0)
        }
        findViewById<CheckedView>(id.bucket_btn).setOnClickListener {
            if (this.presenter.pickColorMode) {
                setAdjustMode(false)
            }
            setMode(2)
        }
        findViewById<CheckedView>(id.resize_btn).setOnClickListener {
            setAdjustMode(!this.presenter.pickColorMode)
        }
        findViewById<CheckedView>(id.go_back).setOnClickListener { onBackPressed() }
        findViewById<CheckedView>(id.commit_btn).setOnClickListener {
            // Taps are ignored while a save is running; the flag is cleared on both success and
            // error.
            if (this.saving) {
                return@setOnClickListener
            }
            val content = layoutInflater.inflate(R.layout.dlg_loading, null)
            val dialog = Dialog(this, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog)
            dialog.setContentView(content)
            dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Touching outside cannot close the loading dialog, so it stays until the save ends.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            this.presenter.loaded = true
            this.saving = true
            // The save runs on Schedulers.a() and its result comes back on the main thread.
            // Success opens the painting wall; failure only prints the error and leaves the screen
            // open.
            val disposable = this.presenter.saveBoard()
                    .subscribeOn(Schedulers.a())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        dialog.dismiss()
                        presenter.openPaintingWall()
                        this.saving = false
                    }, { t ->
                        dialog.dismiss()
                        t.printStackTrace()
                        this.saving = false
                    })
            this.presenter.disposables.add(disposable)
        }
    }

    private fun setupAdBanner() {
        // With ads off, the banner area keeps its layout height. Otherwise it is set to the
        // dimen_50 height, and the banner loads after the next layout pass through post.
        if (!AdSwitch.isEnabled()) return
        val adLayout = findViewById<FrameLayout>(id.ad_layout)
        val params = adLayout.layoutParams
        params.height = resources.getDimensionPixelSize(R.dimen.dimen_50)
        adLayout.layoutParams = params
        adLayout.post {
            AdSwitch.loadBanner(this)
        }
    }

    private fun setupColorList() {
        val colorList = findViewById<RecyclerView>(id.color_card)
        colorList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        this.colorAdapter.colors = this.presenter.copyPaletteColors()
        colorList.adapter = this.colorAdapter
    }

    /**
     * In adjust mode, back only leaves that mode. Otherwise the activity closes once saveOnExit
     * completes; on error the trace is printed and the screen stays. AdSwitch.show runs at once in
     * both cases, not after the save.
     */
    override fun onBackPressed() {
        if (this.presenter.pickColorMode) {
            setAdjustMode(false)
        } else {
            this.presenter.loaded = true
            val disposable = this.presenter.saveOnExit().subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        super.onBackPressed()
                    }, StackTracePrinter)
            this.presenter.disposables.add(disposable)
        }
        AdSwitch.show("main")
    }

    /**
     * Disposes the presenter's subscriptions before the activity goes away.
     */
    override fun onDestroy() {
        this.presenter.dispose()
        super.onDestroy()
    }

    override fun onStop() {
        this.presenter.release()
        super.onStop()
    }

    /**
     * Nothing happens when the mode is unchanged. top_bar becomes INVISIBLE, keeping its space,
     * while tint_adjust is shown.
     */
    override fun setAdjustMode(pickColorMode: Boolean) {
        if (this.presenter.pickColorMode == pickColorMode) return
        findViewById<CheckedView>(id.resize_btn).isChecked = pickColorMode
        this.presenter.setPickColorMode2(pickColorMode)
        findViewById<ConstraintLayout>(id.top_bar).visibility = if (pickColorMode) View.INVISIBLE else View.VISIBLE
        findViewById<AppCompatTextView>(id.tint_adjust).visibility = if (pickColorMode) View.VISIBLE else View.GONE
        // Leaving adjust mode while the eraser is active clears any drawn swatch and sets the
        // view's colour back to 0.
        if (!pickColorMode && this.presenter.mode == 1.toByte()) {
            this.colorAdapter.resetPressed()
            this.get().selectedColor = 0
        }
        // Tool buttons show a check only outside adjust mode. For example, entering it from bucket
        // unchecks all three, and leaving it checks bucket again.
        findViewById<CheckedView>(id.pen_btn).isChecked = !pickColorMode && this.presenter.mode == 0.toByte()
        findViewById<CheckedView>(id.eraser_btn).isChecked = !pickColorMode && this.presenter.mode == 1.toByte()
        findViewById<CheckedView>(id.bucket_btn).isChecked = !pickColorMode && this.presenter.mode == 2.toByte()
        this.get().adjustMode = pickColorMode
    }

    override fun setMode(mode: Byte) {
        // Nothing happens when mode equals the presenter's current mode.
        if (mode == this.presenter.mode) return
        findViewById<CheckedView>(id.pen_btn).isChecked = mode == 0.toByte()
        findViewById<CheckedView>(id.eraser_btn).isChecked = mode == 1.toByte()
        findViewById<CheckedView>(id.bucket_btn).isChecked = mode == 2.toByte()
        this.get().bucketMode = mode == 2.toByte()
        when (mode) {
            0.toByte(), 2.toByte() -> {
                // The colour is restored only when coming from the eraser: a last pick of 4 gives
                // pressed 4 and selectedColor colors[4]. Switching from pen to bucket keeps the
                // current colour.
                if (presenter.mode == 1.toByte()) {
                    this.colorAdapter.confirmPressed()
                    this.get().selectedColor = this.colorAdapter.getCheckedColor()
                }
                presenter.mode = mode
            }
            1.toByte() -> {
                // The eraser sets selectedColor to 0 with no swatch checked, while the last pick
                // is kept for the return.
                this.colorAdapter.resetPressed()
                this.get().selectedColor = 0
                this.presenter.mode = mode
            }
            else -> throw IllegalArgumentException("State Code Error!")
        }
    }
}
