/*
 * Runs a two-step image import: the user first crops and rotates an image loaded from the intent's
 * Uri, then tunes a pixelized preview and saves it as a new work. The step field chooses what the
 * submit button, the toolbar home button and the back key do. Step 1 uses the crop view.
 * showFineTune takes its cropped bitmap into a new Pixelizer, and updatePreview renders that off
 * the main thread into previewBitmap. submitImport writes previewBitmap to a PNG file, records a
 * WorkModel and opens ColourActivity. Bitmaps are recycled when they are replaced, and every Rx
 * subscription is added to disposables.
 */
package com.cyroren.colour.modules.imports

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.App
import com.cyroren.colour.data.table.WorkModel
import com.cyroren.colour.modules.ColourActivity
import com.cyroren.colour.modules.imports.view.CutImageSquareView
import com.cyroren.colour.share.view.CheckedView
import com.cyroren.colour.share.view.PixelSquareGrayView
import com.cyroren.colour.share.view.ToolBarImageView
import com.cyroren.colour.utils.AdHelper
import com.cyroren.colour.utils.AnimUtils
import com.cyroren.colour.utils.PathUtils
import com.ixtafen.pixelize.Pixelizer
import com.umeng.analytics.MobclickAgent
import com.xw.repo.BubbleSeekBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.a_2
import io.reactivex.i0.b_2
import io.reactivex.p

import java.io.File
import java.io.FileOutputStream

class ImportActivity : AppCompatActivity() {
    // 1, 选择裁剪， 2 选风格
    private var step = 1
    /**
     * Null until the first move to step 2. Each move to step 2 takes a fresh crop and recycles the
     * old one.
     */
    private var croppedBitmap: Bitmap? = null
    /**
     * The last rendered preview. submitImport compresses this exact bitmap, so at least one render
     * must have succeeded before a step-2 submit.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Null during the first crop step. The seek-bar handlers that render return early while it is
     * null, so sliders moved then only change their labels.
     */
    private var pixelizer: Pixelizer? = null
    /**
     * Every Rx subscription made here is added to it, and onDestroy calls a() on it.
     */
    private val disposables = a_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_import)
        // 全面屏处理
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))

        setSupportActionBar(findViewById<Toolbar>(R.id.mImportToolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
        }
        // The Uri is put in the intent by start(). When it is missing the activity finishes, but
        // the listener binding and crop setup below still run because they sit outside this
        // branch.
        val uri = intent.data
        if (uri == null) {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // post defers loadImage to a later main-thread pass rather than running it inside
            // onCreate. Only a NullPointerException is caught, which ends the import with a toast.
            findViewById<CutImageSquareView>(R.id.mImportView).post {
                try {
                    findViewById<CutImageSquareView>(R.id.mImportView).loadImage(contentResolver, uri)
                } catch (e: NullPointerException) {
                    Toast.makeText(this@ImportActivity, R.string.unexpected_error_read_image, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                    finish()
                }
            }
            findViewById<LinearLayout>(R.id.mImportRotateBtn).setOnClickListener {
                findViewById<CutImageSquareView>(R.id.mImportView).rotate()
            }
        }

        // Listeners are bound before the seek bars get their starting values of 50 and 8. Any
        // render callback fired then returns early because pixelizer is still null.
        bindListeners()
        showCrop()

        findViewById<ProgressBar>(R.id.mImportProgress).visibility = View.GONE
        // Anim mode starts checked, and showFineTune turns that into setArtMode(false).
        findViewById<CheckedView>(R.id.mImportModeAnim).isChecked = true
        findViewById<BubbleSeekBar>(R.id.mImportSizeSeek).setProgress(50f)
        findViewById<BubbleSeekBar>(R.id.mImportColorSeek).setProgress(8f)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.a()
    }

    /**
     * Moves step 1 to 2. It hides the crop view, animates the rotate button and hint out and then
     * the option panel in, and builds a Pixelizer from the crop and the current slider and mode
     * values, so settings changed during cropping carry over.
     */
    private fun showFineTune() {
        step = 2
        setTitle(R.string.fine_tune)
        findViewById<CutImageSquareView>(R.id.mImportView).visibility = View.INVISIBLE
        AnimUtils.animateForward(findViewById<LinearLayout>(R.id.mImportRotateBtn), 3, 250)
        AnimUtils.animateForward(findViewById<TextView>(R.id.mImportCroppedTint), 3, 250, Runnable {
            AnimUtils.animateForward(findViewById<RelativeLayout>(R.id.mImportOption), 1, 250)
        })

        findViewById<PixelSquareGrayView>(R.id.mPreviewView).visibility = View.VISIBLE
        findViewById<View>(R.id.mImportColorItem).visibility = View.VISIBLE
        findViewById<View>(R.id.mImportModeItem).visibility = View.INVISIBLE

        // Going back and submitting again makes a new crop each time, so the previous one is
        // recycled first.
        croppedBitmap?.let {bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        croppedBitmap = findViewById<CutImageSquareView>(R.id.mImportView).croppedBitmap
        pixelizer = Pixelizer(this, croppedBitmap, 100)
        pixelizer!!.setColorCount(findViewById<BubbleSeekBar>(R.id.mImportColorSeek).progress)
        pixelizer!!.setPixelSize(findViewById<BubbleSeekBar>(R.id.mImportSizeSeek).progress)
        pixelizer!!.setArtMode(!findViewById<CheckedView>(R.id.mImportModeAnim).isChecked)
        // Passing true shows the progress bar while the first preview renders.
        updatePreview(true)

        // Always reopens on the base tab, matching the colour and mode panel visibility set just
        // above.
        findViewById<ToolBarImageView>(R.id.mImportBaseItemCheck).isChecked = true
        findViewById<ToolBarImageView>(R.id.mImportModeItemCheck).isChecked = false
    }

    /**
     * Disables the controls without showing the progress bar (isColor false), then writes the
     * preview off the main thread. On success it records the work, opens the colouring screen and
     * finishes. On failure it shows a toast and re-enables the controls so the user can retry.
     */
    private fun submitImport() {
        setControlsEnabled(false, false)
        // This write happens before saving starts, whether or not the save succeeds.
        App.get().getPreferences().edit().putInt("CCKgG", 0).apply()
        disposables.b(
                p.fromCallable {
                    // The millisecond timestamp keeps names apart; the same name is the callable's
                    // result and the WorkModel name.
                    val name = "custom_${System.currentTimeMillis()}"
                    val path = PathUtils.getBmpPath(name)
                    File(path).run {
                        createNewFile()
                        FileOutputStream(this).use {
                            previewBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it)
                            // The last expression of the use block, so the callable emits the name
                            // after the stream is closed.
                            name
                        }
                    }
                }.subscribeOn(b_2.b())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Runs on the main thread. The path is rebuilt from the emitted name
                            // with the same PathUtils call used for the file.
                            WorkModel().run {
                                name = it
                                path = PathUtils.getBmpPath(it)
                                collection = 2
                                date = System.currentTimeMillis()
                                save()
                            }
                            MobclickAgent.onEvent(this, "import_p_success")
                            ColourActivity.start2(this, it, false)
                            setControlsEnabled(true, false)
                            finish()
                        }, {
                            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_SHORT).show()
                            setControlsEnabled(true, false)
                        })
        )
    }

    /**
     * Submit does the step's action: crop to fine-tune in step 1, save in step 2. The button is
     * disabled while a render or save runs, which blocks re-entry.
     */
    private fun bindListeners() {
        findViewById<AppCompatImageView>(R.id.mImportSubmitBtn).setOnClickListener {
            when(step) {
                1 -> showFineTune()
                2 -> submitImport()
            }
        }

        // The two tab checks act as a pair. Clicking the checked one does nothing; otherwise the
        // checks swap and the mode panel animates out before the colour panel animates in.
        findViewById<ToolBarImageView>(R.id.mImportBaseItemCheck).setOnClickListener {
            if (findViewById<ToolBarImageView>(R.id.mImportBaseItemCheck).isChecked) return@setOnClickListener
            findViewById<ToolBarImageView>(R.id.mImportModeItemCheck).isChecked = false
            findViewById<ToolBarImageView>(R.id.mImportBaseItemCheck).isChecked = true
            AnimUtils.animateToolItem(findViewById(R.id.mImportModeItem), 2, 200, Runnable {
                AnimUtils.animateToolItem(findViewById(R.id.mImportColorItem), 1, 200)
            })
        }
        // Mirror of the base tab: the colour panel goes out, then the mode panel comes in.
        findViewById<ToolBarImageView>(R.id.mImportModeItemCheck).setOnClickListener {
            if (findViewById<ToolBarImageView>(R.id.mImportModeItemCheck).isChecked) return@setOnClickListener

            findViewById<ToolBarImageView>(R.id.mImportModeItemCheck).isChecked = true
            findViewById<ToolBarImageView>(R.id.mImportBaseItemCheck).isChecked = false
            AnimUtils.animateToolItem(findViewById(R.id.mImportColorItem), 2, 200, Runnable {
                AnimUtils.animateToolItem(findViewById(R.id.mImportModeItem), 1, 200)
            })
        }

        // Anim and Art act as a radio pair. Clicking the checked one returns early, which avoids a
        // needless render.
        findViewById<CheckedView>(R.id.mImportModeAnim).setOnClickListener {
            if (findViewById<CheckedView>(R.id.mImportModeAnim).isChecked) return@setOnClickListener
            findViewById<CheckedView>(R.id.mImportModeArt).isChecked = false
            findViewById<CheckedView>(R.id.mImportModeAnim).isChecked = true
            pixelizer?.setArtMode(false)
            updatePreview(true)
        }

        findViewById<CheckedView>(R.id.mImportModeArt).setOnClickListener {
            if (findViewById<CheckedView>(R.id.mImportModeArt).isChecked) return@setOnClickListener
            findViewById<CheckedView>(R.id.mImportModeArt).isChecked = true
            findViewById<CheckedView>(R.id.mImportModeAnim).isChecked = false
            pixelizer!!.setArtMode(true)
            updatePreview(true)
        }

        // In this override, a shows the whole-number progress in the colour label, c applies it as
        // the colour count and re-renders with the progress bar, and b is empty.
        findViewById<BubbleSeekBar>(R.id.mImportColorSeek).setOnProgressChangedListener(object : BubbleSeekBar.k {
            override fun a(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                findViewById<AppCompatTextView>(R.id.mImportSizeColor).text = progress.toString()
            }

            override fun b(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {}

            override fun c(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                val processor = pixelizer ?: return
                processor.setColorCount(progress)
                updatePreview(true)
            }
        })
        // Same pattern for pixel size, but c passes false, so controls lock during the render
        // while the progress bar stays hidden.
        findViewById<BubbleSeekBar>(R.id.mImportSizeSeek).setOnProgressChangedListener(object : BubbleSeekBar.k {
            override fun a(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                findViewById<AppCompatTextView>(R.id.mImportSizeCount).text = progress.toString()
            }

            override fun b(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {}

            override fun c(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
                val processor = pixelizer ?: return
                processor.setPixelSize(progress)
                updatePreview(false)
            }
        })
    }

    /**
     * Sets up step 1 directly, without animation, for the first show. It also resets the crop view
     * from the content resolver.
     */
    private fun showCrop() {
        step = 1
        setTitle(R.string.cropped)
        findViewById<CutImageSquareView>(R.id.mImportView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.mImportRotateBtn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mImportCroppedTint).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.mImportOption).visibility = View.GONE
        findViewById<View>(R.id.mImportColorItem).visibility = View.VISIBLE
        findViewById<View>(R.id.mImportModeItem).visibility = View.INVISIBLE

        findViewById<PixelSquareGrayView>(R.id.mPreviewView).visibility = View.GONE
        findViewById<CutImageSquareView>(R.id.mImportView).reset(contentResolver)
    }

    /**
     * Animated reverse of showFineTune, used by back and home in step 2. pixelizer and both
     * bitmaps are kept until the next showFineTune replaces them, but the crop view is reset, so
     * the crop is redone.
     */
    private fun resetToCrop() {
        step = 1
        setTitle(R.string.cropped)
        findViewById<CutImageSquareView>(R.id.mImportView).visibility = View.VISIBLE
        AnimUtils.animateBack(findViewById<RelativeLayout>(R.id.mImportOption), 3, 250, Runnable {
            AnimUtils.animateBack(findViewById<LinearLayout>(R.id.mImportRotateBtn), 1, 250)
            AnimUtils.animateBack(findViewById<TextView>(R.id.mImportCroppedTint), 1, 250)
        })
        findViewById<View>(R.id.mImportColorItem).visibility = View.VISIBLE
        findViewById<View>(R.id.mImportModeItem).visibility = View.INVISIBLE

        findViewById<PixelSquareGrayView>(R.id.mPreviewView).visibility = View.GONE
        findViewById<CutImageSquareView>(R.id.mImportView).reset(contentResolver)
    }

    /**
     * Renders with pixelizer!!, so callers must have created it first. isColor only decides
     * whether the progress bar is shown; the controls are disabled either way until the render
     * ends.
     */
    private fun updatePreview(isColor: Boolean) {
        setControlsEnabled(false, isColor)
        disposables.b(p.fromCallable {
            return@fromCallable pixelizer!!.render()
        }.subscribeOn(b_2.a()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The new bitmap is put on the view before the old previewBitmap is recycled,
                    // so the view is never left showing a recycled bitmap.
                    findViewById<PixelSquareGrayView>(R.id.mPreviewView)
                            .setImageBitmap(it)
                    previewBitmap?.let { bitmap ->
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                    previewBitmap = it
                    setControlsEnabled(true, isColor)
                }, {
                    // On error the previous preview stays in place and the controls come back.
                    setControlsEnabled(true, isColor)
                    it.printStackTrace()
                }))
    }

    /**
     * Covers the seek bars, submit and the two mode checks, but not the tab checks or the rotate
     * button. For example, (false, true) shows the progress bar and (true, true) hides it again.
     */
    private fun setControlsEnabled(enabled: Boolean, isColor: Boolean) {
        findViewById<BubbleSeekBar>(R.id.mImportColorSeek).isEnabled = enabled
        findViewById<BubbleSeekBar>(R.id.mImportSizeSeek).isEnabled = enabled
        findViewById<AppCompatImageView>(R.id.mImportSubmitBtn).isEnabled = enabled
        findViewById<CheckedView>(R.id.mImportModeAnim).isEnabled = enabled
        findViewById<CheckedView>(R.id.mImportModeArt).isEnabled = enabled
        if (isColor) {
            findViewById<ProgressBar>(R.id.mImportProgress).visibility = if (enabled) View.GONE else View.VISIBLE
        }
    }

    /**
     * Home mirrors back: step 2 returns to cropping and step 1 leaves; returning true consumes the
     * event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                if (step == 2) {
                    resetToCrop()
                } else {
                    finish()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * super is never called, so back in step 2 stays in this activity.
     */
    override fun onBackPressed() {
        if (step == 2) {
            resetToCrop()
        } else {
            finish()
        }
    }

    companion object {

        /**
         * Puts the Uri in intent data, which onCreate requires, and calls AdHelper.onNavigate
         * before starting the activity.
         */
        fun start(context: Activity, uri: Uri) {
            val intent = Intent(context, ImportActivity::class.java)
            intent.data = uri
            AdHelper.onNavigate()
            context.startActivity(intent)
        }

    }
}
