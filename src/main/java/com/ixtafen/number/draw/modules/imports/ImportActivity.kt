/*
 * Lets the user crop an image given by a uri, turn the crop into a pixelated preview, and save
 * that preview as a new user work that opens in PlayActivity. initViews loads the intent's uri
 * into the crop view and starts in stage 1. The bottom button then calls enterEditMode, which
 * crops, builds a Pixelize processor from the current controls and renders a preview off the main
 * thread. Pressed again in stage 2, the same button calls saveImage, which writes resultBitmap to
 * a PNG file and records a UserWork. The stage, the two bitmaps and bitmapProcessor are shared by
 * the button handlers, the seek listeners and the Rx callbacks, and Back or Up in stage 2 returns
 * to cropping.
 */
package com.ixtafen.number.draw.modules.imports

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import analytics2.AdjustEventLogger
import analytics2.FilePaths
import analytics2.Throttle
import analytics2.ViewAnimations
import app.jalvelio.UserWorkManager
import app.feedback.SoundPlayer
import app.settings.SettingsManager
import com.ixtafen.pixelize.Pixelize

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.databinding.ActivityImportBinding
import com.ixtafen.number.draw.modules.imports.view.CutImageSquareView
import com.ixtafen.number.draw.modules.play.PlayActivity
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.utils.LogEvent
import com.xw.repo.BubbleSeekBar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class ImportActivity : CompositeActivity<ActivityImportBinding>() {

    private var uri: Uri? = null

    /**
     * The cropped image the processor works from. enterEditMode recycles the previous one before
     * it stores a fresh crop.
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * The latest finished preview shown in pixelSquareView, and the bitmap saveImage writes. It
     * stays null until a preview has completed.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * Null until the first enterEditMode, which replaces it each time the user re-enters stage 2.
     * The listeners and saveImage all read this one instance.
     */
    private var bitmapProcessor: Pixelize? = null

    /**
     * Nothing in this class changes it, so shouldUseFullScreen returns false.
     */
    private var fullscreen = false

    // 1 = crop step, 2 = preview step
    private var stage = 1

    /**
     * Called once from initViews. It shows the crop controls and hides the preview, without
     * animation.
     */
    private fun enterImportMode() {
        stage = 1
        setTitle(R.string.s8)
        binding.cutImageView.visibility = View.VISIBLE
        binding.linearFooter.visibility = View.VISIBLE
        binding.textLabel.visibility = View.VISIBLE
        binding.relativeContainer.visibility = View.GONE
        binding.colorBinding.root.visibility = View.VISIBLE
        binding.modeBinding.root.visibility = View.INVISIBLE
        binding.pixelSquareView.visibility = View.GONE

        binding.cutImageView.reloadImage(contentResolver)
    }

    private fun enterEditMode() {
        stage = 2
        setTitle(R.string.s2)
        binding.cutImageView.visibility = View.INVISIBLE
        // The footer and label animate out, and only when the label animation ends does the
        // progress container animate in.
        ViewAnimations.animate(binding.linearFooter, 3, 250)
        ViewAnimations.animateThen(binding.textLabel, 3, 250) {
            showProgressAnimation()
        }
        binding.pixelSquareView.visibility = View.VISIBLE
        binding.colorBinding.root.visibility = View.VISIBLE
        binding.modeBinding.root.visibility = View.INVISIBLE

        // A previous visit to stage 2 leaves its crop here, because returnToImport does not clear
        // it, so it is freed before the new crop replaces it.
        sourceBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        val croppedBitmap = binding.cutImageView.createCroppedBitmap()
        sourceBitmap = croppedBitmap
        // The processor starts from the current seek bar and mode positions, so the first preview
        // matches the controls. An unchecked firstMode means animated, the same mapping the
        // mode buttons use.
        bitmapProcessor = Pixelize(this, croppedBitmap, 100)
                .apply {
                    setColors(binding.colorBinding.firstSeekBar.progress)
                    setSize(binding.colorBinding.secondSeekBar.progress)
                    setPathOmit(!binding.modeBinding.firstMode.isChecked)
                }
        // Passing true shows the progress bar while the first preview is computed.
        updatePreview(true)

        // Resets the toolbar toggle to the first tab, which matches the panels set above: the
        // color panel is visible and the mode panel is invisible.
        binding.toolBarFirst.isChecked = true
        binding.toolBarSecond.isChecked = false
    }

    /**
     * Unlike enterImportMode, this animates the progress container out and then brings the cut
     * buttons back. It keeps bitmapProcessor and both bitmaps until the next enterEditMode or
     * preview replaces them.
     */
    private fun returnToImport() {
        stage = 1
        setTitle(R.string.s8)
        binding.cutImageView.visibility = View.VISIBLE
        ViewAnimations.animateThen(binding.relativeContainer, 3, 250) { showCutButtons(this) }
        binding.colorBinding.root.visibility = View.VISIBLE
        binding.modeBinding.root.visibility = View.INVISIBLE
        binding.pixelSquareView.visibility = View.GONE

        binding.cutImageView.reloadImage(contentResolver)
    }

    private fun saveImage() {
        // Throttle drops rapid repeat taps. The controls stay disabled until the save finishes, and
        // they are turned back on in the error path so the user can retry.
        if (!Throttle.allowClick()) return
        // Passing false as the second argument leaves the progress bar alone.
        setControlsEnabled(false, false)
        SettingsManager.getInstance().setAdFree(false)

        // createUserWork writes the file and saves the record on the io scheduler, and only the
        // result handling comes back to the main thread.
        compositeDisposable.add(
                Observable.fromCallable { createUserWork(this) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            LogEvent.function("ImportPhoto")
                            // The new work opens in PlayActivity, and finish removes this screen
                            // so Back does not return to it.
                            PlayActivity.start(this, it, false, null)

                            binding.imageView.isEnabled = true
                            finish()
                        }, {
                            // Any error from writing or saving ends here, with the bitmaps and
                            // stage unchanged.
                            Toast.makeText(this, R.string.draw_operation_too_fast, Toast.LENGTH_SHORT).show()
                            setControlsEnabled(true, false)
                        })
        )
    }

    /**
     * Pixelize.generate runs on the computation scheduler, so slider changes do not block the UI.
     * The showProgress flag is passed through to setControlsEnabled on both ends.
     */
    private fun updatePreview(showProgress: Boolean) {
        setControlsEnabled(false, showProgress)
        compositeDisposable.add(Observable.fromCallable { computeProcessedBitmap(this) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.pixelSquareView.setImageBitmap(it)
                    // The old preview is recycled only after the view has been given the new one,
                    // so the view never draws a recycled bitmap.
                    resultBitmap?.let { previous ->
                        if (!previous.isRecycled) {
                            previous.recycle()
                        }
                    }
                    resultBitmap = it
                    setControlsEnabled(true, showProgress)
                }) {
                    // On failure the controls come back and resultBitmap keeps the last good
                    // preview.
                    setControlsEnabled(true, showProgress)
                    it.printStackTrace()
                })
    }

    /**
     * The progress flag decides whether the bar is touched at all. For example, (false, true)
     * shows it, (true, true) hides it, and (false, false) leaves it as it was.
     */
    private fun setControlsEnabled(enable: Boolean, progress: Boolean) {
        binding.colorBinding.firstSeekBar.isEnabled = enable
        binding.colorBinding.secondSeekBar.isEnabled = enable
        binding.imageView.isEnabled = enable
        binding.modeBinding.firstMode.isEnabled = enable
        binding.modeBinding.secondMode.isEnabled = enable
        if (progress) binding.progressBar.visibility = if (enable) View.GONE else View.VISIBLE
    }

    private fun bindListeners() {
        val toolBarFirst = binding.toolBarFirst
        val toolBarSecond = binding.toolBarSecond
        val baseLineLayout = binding.modeBinding.root
        val colorLineLayout = binding.colorBinding.root
        val baseModeButton = binding.modeBinding.firstMode
        val artModeButton = binding.modeBinding.secondMode
        val colorSeekBar = binding.colorBinding.firstSeekBar
        val sizeSeekBar = binding.colorBinding.secondSeekBar
        val colorLabel = binding.colorBinding.firstLabel
        val sizeLabel = binding.colorBinding.secondLabel

        // One button drives both steps: in stage 1 it crops and previews, and in stage 2 it saves.
        binding.imageView.setOnClickListener {
            when (stage) {
                1 -> enterEditMode()
                2 -> saveImage()
            }
        }
        // Clicking the tab that is already checked returns early, so the panel animations never
        // re-run for it.
        toolBarFirst.setOnClickListener {
            if (toolBarFirst.isChecked) return@setOnClickListener
            toolBarSecond.isChecked = false
            toolBarFirst.isChecked = true
            ViewAnimations.animateThen(baseLineLayout, 2, 200) {
                ViewAnimations.animate(colorLineLayout, 1, 200)
            }
        }
        toolBarSecond.setOnClickListener {
            if (toolBarSecond.isChecked) return@setOnClickListener
            toolBarSecond.isChecked = true
            toolBarFirst.isChecked = false
            ViewAnimations.animateThen(colorLineLayout, 2, 200) {
                ViewAnimations.animate(baseLineLayout, 1, 200)
            }
        }
        // The base and art buttons work as a pair. Base means setPathOmit(false) and art means
        // setPathOmit(true), the same mapping enterEditMode uses when it builds the processor.
        baseModeButton.setOnClickListener {
            if (baseModeButton.isChecked) return@setOnClickListener
            artModeButton.isChecked = false
            baseModeButton.isChecked = true
            bitmapProcessor?.setPathOmit(false)
            updatePreview(true)
        }
        artModeButton.setOnClickListener {
            if (artModeButton.isChecked) return@setOnClickListener
            artModeButton.isChecked = true
            baseModeButton.isChecked = false
            bitmapProcessor!!.setPathOmit(true)
            updatePreview(true)
        }
        colorSeekBar.setOnProgressChangedListener(ColorSeekListener(colorLabel, this))
        sizeSeekBar.setOnProgressChangedListener(SizeSeekListener(sizeLabel, this))
    }

    /**
     * Declared as a nested class, so it reaches the activity's private processor and updatePreview
     * through the activity it is given.
     */
    class ColorSeekListener(private val colorLabel: AppCompatTextView, private val activity: ImportActivity) : BubbleSeekBar.OnProgressChangedListener {

        /**
         * Only updates the label while the bar moves. The processor is changed in getProgressOnActionUp.
         */
        override fun onProgressChanged(seekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
            colorLabel.text = progress.toString()
        }

        override fun getProgressOnFinally(seekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {}

        /**
         * Does nothing until enterEditMode has set bitmapProcessor; that step reads the bar itself.
         */
        override fun getProgressOnActionUp(seekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
            val processor = activity.bitmapProcessor ?: return
            // The color count goes into the processor first, so the preview that follows reflects
            // the released position.
            processor.setColors(progress)
            activity.updatePreview(true)
        }

    }

    /**
     * Follows the same pattern as ColorSeekListener but for the size bar: the label follows the
     * drag and the processor changes on release.
     */
    class SizeSeekListener(private val sizeLabel: AppCompatTextView, private val activity: ImportActivity) : BubbleSeekBar.OnProgressChangedListener {
        override fun onProgressChanged(seekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
            sizeLabel.text = progress.toString()
        }

        override fun getProgressOnFinally(seekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {}

        override fun getProgressOnActionUp(seekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
            // Does nothing until enterEditMode has created the processor.
            val processor = activity.bitmapProcessor ?: return
            processor.setSize(progress)
            // Passing false recomputes the preview without showing the progress bar.
            activity.updatePreview(false)
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Gives the window a solid white background.
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        setSupportActionBar(binding.toolbar)
        // 显示Title
        supportActionBar?.apply {
            // 显示返回按钮
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // 验证URI
        val source = intent.data
        // With no data, the activity shows a toast and finishes, but the rest of initViews still
        // runs.
        if (source == null) {
            Toast.makeText(this, R.string.import_invalid_data, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // Loading is posted to the view's message queue, so it runs after the rest of
            // initViews, including enterImportMode.
            binding.cutImageView.post {
                try {
                    binding.cutImageView.loadBitmap(contentResolver, source)
                } catch (e: NullPointerException) {
                    Toast.makeText(this, R.string.draw_error_invaild_target, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                    finish()
                } catch (e: FileNotFoundException) {
                    Toast.makeText(this, R.string.draw_error_invaild_target, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                    finish()
                }
            }
            // In stage 1, tapping the footer rotates the crop image clockwise.
            binding.linearFooter.setOnClickListener {
                binding.cutImageView.rotateClockwise()
            }
            uri = source
        }

        bindListeners()

        // 初始界面
        enterImportMode()
        // These are the starting control values, and enterEditMode reads them when it builds the
        // processor: base mode, a size of 50 and a color setting of 8.
        binding.progressBar.visibility = View.GONE
        binding.modeBinding.firstMode.isChecked = true
        binding.colorBinding.secondSeekBar.setProgress(50f)
        binding.colorBinding.firstSeekBar.setProgress(8f)

        // Pads the top of the container by the cutout's safe inset when there is a cutout, and by
        // the status bar height otherwise. The insets are returned unchanged for child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.constraintContainer, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val cutout: DisplayCutoutCompat? = insets.displayCutout
                val top: Int = if (cutout != null) {
                    cutout.getSafeInsetTop()
                } else {
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                }
                v.setPadding(0, top, 0, 0)
                return insets
            }
        })
    }

    override fun createBinding(savedInstanceState: Bundle?): ActivityImportBinding {
        return ActivityImportBinding.inflate(layoutInflater)
    }

    /**
     * Back from stage 2 returns to cropping; from stage 1 it closes the screen.
     */
    override fun onBackPressed() {
        if (stage == 2) {
            returnToImport()
        } else {
            finish()
        }
    }

    override fun shouldUseFullScreen(): Boolean {
        return fullscreen
    }

    /**
     * The Up button follows the same rule as Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            if (stage == 2) {
                returnToImport()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The uri travels as the intent data, which initViews reads back.
         */
        fun start(context: Activity, uri: Uri) {
            // The import event is logged before the activity starts, so it is recorded even if the
            // import is later cancelled.
            Intent(context, ImportActivity::class.java).also {
                it.data = uri
                AdjustEventLogger.logImportUser()
                context.startActivity(it)
            }
        }
    }

    /**
     * Runs as the completion callback of the label animation in enterEditMode.
     */
    private fun showProgressAnimation() {
        binding.relativeContainer.apply {
            ViewAnimations.animate(this, 1, 250)
        }
    }

    /**
     * Sound stops while the screen is paused and starts again in onResume.
     */
    override fun onPause() {
        super.onPause()
        SoundPlayer.stop()
    }

    override fun onResume() {
        super.onResume()
        SoundPlayer.playSound()
    }

    /**
     * The work name is "custom_" followed by the current time in milliseconds, and the same name
     * gives both the file path and the record's workPath. The stream closes through use even if
     * compression throws. If resultBitmap is still null, the exception reaches saveImage's error
     * handler.
     */
    private fun createUserWork(activity: ImportActivity): UserWork {
        val workName = "custom_" + System.currentTimeMillis()
        val file = File(FilePaths.userBitmapPath(workName))
        file.createNewFile()
        FileOutputStream(file).use { stream ->
            activity.resultBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }
        val userWork = UserWork()
        userWork.workName = workName
        userWork.workPath = FilePaths.userBitmapPath(workName)
        userWork.collection = 2
        userWork.date = System.currentTimeMillis()

        // saveWork is called with UserWorkManager as the receiver scope.
        with(UserWorkManager) { userWork.saveWork() }
        return userWork
    }

    /**
     * Runs on the computation thread and expects enterEditMode to have set the processor. A null
     * processor throws, and updatePreview's error handler catches it.
     */
    private fun computeProcessedBitmap(activity: ImportActivity): Bitmap {
        return activity.bitmapProcessor!!.generate()
    }

    /**
     * Animates the footer and label back in after returning to the crop stage.
     */
    private fun showCutButtons(activity: ImportActivity) {
        ViewAnimations.animate(activity.binding.linearFooter, 1, 250)
        ViewAnimations.animate(activity.binding.textLabel, 1, 250)
    }
}
