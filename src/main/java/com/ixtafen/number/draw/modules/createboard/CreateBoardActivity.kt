/*
 * Hosts a board editor screen. Its toolbar CheckedViews switch paint modes, an adjust mode, a
 * single-point toggle, export and back navigation, and the edit state they change is kept in
 * CreateBoardPresenter, which gets this activity as its CreateBoardHost. The edit state is a byte
 * (0, 1 or 2). setPaintType and setCheckedState keep the three mode buttons, the colour list
 * selection and the board view's modes in step with it. Saving runs as Rx observables off the main
 * thread, and their subscriptions go into the presenter's disposables, which are cleared in
 * onDestroy.
 */
package com.ixtafen.number.draw.modules.createboard

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.feedback.SoundPlayer
import ixtafen.com.create.board.view.CreateBoardView
import analytics2.PrefsUtil
import helpers.AdLayoutUtils

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.databinding.ActivityCreateBoardBinding
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.share.view.CheckedView
import com.ixtafen.number.draw.utils.LogEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CreateBoardActivity : CompositeActivity<ActivityCreateBoardBinding>(),
    CreateBoardHost {
    /**
     * Stops a second export from starting while one is running; it is set before subscribing and
     * cleared in both result callbacks.
     */
    @Volatile private var exporting: Boolean = false

    /**
     * Held so onDestroy can dismiss a progress dialog that is still showing when the activity goes
     * away.
     */
    private var exportDialog: Dialog? = null

    

    private val colorAdapter = ColorCardAdapter()
    /**
     * The presenter is built at field init, before any views exist; presenter.init() is only
     * called later, in initViews.
     */
    private val presenter: CreateBoardPresenter = CreateBoardPresenter(this, this)

    private fun setupColorList() {
        binding.recyclerList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        colorAdapter.colors = presenter.copyPalette()
        binding.recyclerList.adapter = colorAdapter
    }

    private fun bindClickListeners() {
        binding.checkedThird.setOnClickListener {
            // Flips the presenter flag, shows its inverse on the button and passes it to the
            // board; e.g. false becomes true, so the button is unchecked and single-point mode is
            // on.
            presenter.setButtonsEnabled(!presenter.isButtonsEnabled())
            (it as CheckedView).isChecked = !presenter.isButtonsEnabled()
            get().setSinglePointMode(presenter.isButtonsEnabled())
        }
        binding.checkedFourth.setOnClickListener {
            // Adjust mode is closed first so the mode buttons get their checked states back before
            // the paint type changes.
            if (presenter.isPendingReset()) {
                setCheckedState(false)
            }
            setPaintType(1)
        }
        binding.checkedSixth.setOnClickListener {
            if (presenter.isPendingReset()) {
                setCheckedState(false)
            }
            setPaintType(0)
        }
        binding.checkedFirst.setOnClickListener {
            if (presenter.isPendingReset()) {
                setCheckedState(false)
            }
            setPaintType(2)
        }
        binding.checkedEighth.setOnClickListener {
            val isOpenState = !presenter.isPendingReset()
            // Toggles adjust mode: open if closed, closed if open.
            setCheckedState(isOpenState)
        }
        binding.checkedFifth.setOnClickListener {
            onBackPressed()
        }

        binding.checkedSecond.setOnClickListener {
            if (exporting) return@setOnClickListener

            val progressView = layoutInflater.inflate(R.layout.button_progress_view, null)
            val dialog = Dialog(this, R.style.dialog)
            dialog.setContentView(progressView)
            dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            exportDialog = dialog
            // Marked saved before the work starts; the error callback sets it back to false.
            presenter.setSaved(true)
            exporting = true
            // The save runs on the computation scheduler and results come back on the main thread;
            // success shares the result, failure shows a toast.
            presenter.disposables().add(presenter.saveObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialog.dismiss()
                    presenter.share()
                    exporting = false
                }, {
                    dialog.dismiss()
                    it.printStackTrace()
                    presenter.setSaved(false)
                    Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show()
                    exporting = false
                }))
        }
    }

    private fun setupAdLayout() {
        val app = App.instance
        // When consent is granted, no banner space is reserved and nothing is shown.
        if (app.isConsentGranted) {
            return
        }
        val frameContainer = binding.frameContainer
        frameContainer.layoutParams.let {
            it.height = AdLayoutUtils.getBannerHeight(this)
            frameContainer.layoutParams = it
        }
        // Posted so the show runs after layout; the isDestroyed check skips it if the activity was
        // destroyed first.
        frameContainer.post {
            if (isDestroyed) return@post
            AdLayoutUtils.show(frameContainer)
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupColorList()
        PrefsUtil.putBooleanPref(this, "EnterCreateBoard", true)
        presenter.init()
        bindClickListeners()
        binding.checkedSixth.isChecked = true
        // Undo and redo start disabled.
        undoView.isEnabled = false
        redoView.isEnabled = false

        // Keep the content clear of the display cutout or the status bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.constraintContainer) { v, windowInsets ->
            val topPadding = maxOf(windowInsets.displayCutout?.safeInsetTop ?: 0,
                windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // Top padding is the larger of cutout, status bar and current padding, so repeated
            // inset passes do not stack; e.g. cutout 80, status bar 60, padding 0 gives 80.
            v.setPadding(
                v.paddingLeft,
                maxOf(topPadding, v.paddingTop),
                v.paddingRight,
                v.paddingBottom)
            windowInsets
        }
    }
    override fun createBinding(savedInstanceState: Bundle?): ActivityCreateBoardBinding =
        ActivityCreateBoardBinding.inflate(layoutInflater)

    override fun getSerialText(): android.widget.TextView = binding.textLabel
    override fun getIntent2(): android.content.Intent = intent
    override fun getAdapter(): ColorCardAdapter = colorAdapter
    override fun getUndoView(): CheckedView = binding.checkedSeventh
    override fun get(): CreateBoardView = binding.fakeBoard
    override fun getRedoView(): CheckedView = binding.checkedNinth

    override fun setPaintType(state: Byte) {
        // Choosing the mode that is already active does nothing.
        if (state == presenter.getEditState()) return
        binding.checkedSixth.isChecked = state == 0.toByte()
        binding.checkedFourth.isChecked = state == 1.toByte()
        binding.checkedFirst.isChecked = state == 2.toByte()
        get().setBucketMode(state == 2.toByte())

        // Mode 1 clears the colour selection and sets colour 0. Going from 1 to 0 or 2 checks the
        // adapter's last colour again and selects it.
        if (state == 1.toByte()) {
            colorAdapter.clearChecked()
            get().setSelectedColor(0)
        } else if (state == 0.toByte() || state == 2.toByte()) {
            if (presenter.getEditState() == 1.toByte()) {
                colorAdapter.markLastAsChecked()
                get().setSelectedColor(colorAdapter.getSelectedColor())
            }
        } else {
            throw IllegalArgumentException("State Code Error!")
        }
        // Stored last, so the branches above compare against the previous state.
        presenter.setEditState(state)
    }

    override fun setCheckedState(open: Boolean) {
        // Calling with the current state returns early, so repeated calls are harmless.
        if (presenter.isPendingReset() == open) return

        binding.checkedEighth.isChecked = open
        presenter.setPendingReset(open)
        // While open, the container is hidden but keeps its layout space, and the label is shown.
        binding.constraintContainer.visibility = if (open) View.INVISIBLE else View.VISIBLE
        binding.textLabel.visibility = if (open) View.VISIBLE else View.GONE
        if (!open && presenter.getEditState() == 1.toByte()) {
            colorAdapter.clearChecked()
            get().setSelectedColor(0)
        }
        // While open, all three mode buttons are unchecked. On close, only the one matching the
        // edit state is checked again.
        binding.checkedSixth.isChecked = !open && presenter.getEditState() == 0.toByte()
        binding.checkedFourth.isChecked = !open && presenter.getEditState() == 1.toByte()
        binding.checkedFirst.isChecked = !open && presenter.getEditState() == 2.toByte()
        get().setAdjustMode(open)
    }

    override fun onBackPressed() {
        // Back first closes adjust mode instead of leaving the screen.
        if (presenter.isPendingReset()) {
            setCheckedState(false)
        } else {
            presenter.setSaved(true)
            // Saves or deletes on the io scheduler and only then runs the real back navigation; on
            // error the activity stays open.
            presenter.disposables().add(presenter.saveOrDeleteObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    super@CreateBoardActivity.onBackPressed()
                }, {
                    it.printStackTrace()
                }))
        }
        // Recorded on both paths, including when back only closed adjust mode.
        PrefsUtil.putBooleanPref(this, "ExitCreateBoard", true)
    }

    override fun onDestroy() {
        // The dialog is dismissed and the subscriptions cleared so no callback touches a destroyed
        // activity.
        exportDialog?.dismiss()
        presenter.clearDisposables()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        SoundPlayer.pauseSound()
    }

    override fun onResume() {
        super.onResume()
        SoundPlayer.playSound()
    }

    override fun onStart() {
        super.onStart()
        setupAdLayout()
    }

    override fun onStop() {
        presenter.release()
        super.onStop()
        // The banner is hidden only when the activity is stopping without finishing.
        if (!isFinishing) {
            AdLayoutUtils.hide(binding.frameContainer)
        }
    }

    companion object {
        @JvmStatic
        fun launch(act: Activity, id: String, rows: Int, cols: Int) {
            // Starting is delegated to the presenter with this class as the target, and then the
            // launch is logged.
            CreateBoardPresenter.start(act, id, CreateBoardActivity::class.java, rows, cols)
            LogEvent.function("CreateBoard")
        }
    }
}
