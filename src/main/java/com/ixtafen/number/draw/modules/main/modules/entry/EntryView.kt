/*
 * Hosts the home-screen level map: an OpenGL GameView is added into the layout_eggs frame, and
 * this view tells it which photo is the next one to draw, shows progress within the current level
 * and gates taps behind an unlock check. The chosen photo lives in the photo field. updateLevel
 * derives it from SettingsManager.maxIndex and the catalog, and both the first bind and every
 * qualifying resume go through it. Window attach and detach drive onResume and onPause, which the
 * resumed flag keeps from taking effect twice, and detach also releases the native renderer and
 * cancels the pending database query. Clicks and GL taps do nothing until that query sets
 * unlocked.
 */
package com.ixtafen.number.draw.modules.main.modules.entry

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.home.PixelCatalog
import app.main.screens.ActivityHolder
import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware
import navigation.Navigator
import app.photo.PhotoOpener
import app.reward.StageRewardDialog
import app.settings.SettingsManager
import app.support.MainHandler
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.share.action.CountDialog
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import com.ixtafen.number.draw.utils.LogEvent
import com.google.android.material.progressindicator.LinearProgressIndicator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EntryView : RelativeLayout, LifecycleAware, View.OnClickListener {
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so these lazy properties must only be read
     * from one thread.
     */
    private val glView: GameView by lazy(LazyThreadSafetyMode.NONE) {
        GameView(context)
    }
    private val gameLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<FrameLayout>(R.id.layout_eggs)
    }
    private val indicator by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<LinearProgressIndicator>(R.id.progressBar)
    }
    private val indicatorText by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.tv_progress)
    }

    /**
     * The next photo the player has not finished, as chosen by updateLevel; it is null once no
     * catalog photo lies above maxIndex.
     */
    private var photo: PixelPhoto? = null

    /**
     * Makes onResume and onPause idempotent, so the calls from attach/detach and from the host
     * lifecycle each take effect once.
     */
    private var resumed = false


    /**
     * Written only by the background query in subscribeUnlockState; until it completes, onClick
     * and the open-photo tap do nothing.
     */
    private var unlocked = false
    private val unlockThreshold = 5

    private val disposables = CompositeDisposable()
    private val tools: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ViewGroup>(R.id.tools)
    }
    private val location: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(R.id.iv_location)
    }
    /**
     * The first read happens in onAttachedToWindow, while the new padding is being built and
     * before setPadding runs, so later attaches add the inset to the original padding instead of
     * stacking it.
     */
    private val locationBaseTop: Int by lazy(LazyThreadSafetyMode.NONE) {
        location.paddingTop
    }
    /**
     * Defers the insets listener by one main-loop message when GodActivity reports no top inset
     * yet.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The only constructor takes attrs, so this view is inflated from XML; onFinishInflate then
     * adds the GL view and loads the first state.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun bindClicks() {
        // GameView calls this with the non-zero action code from the native tap hit test; only
        // ACTION_OPEN_PHOTO is handled.
        glView.onTap = { action ->
            when (action) {
                GameView.ACTION_OPEN_PHOTO -> {
                    if (unlocked) {
                        val current = photo
                        if (current != null) {
                            // Opens the photo only while an EntryScreen key resolves for this
                            // context; the !! throws if no BASE ActivityHolder service is found.
                            Navigator.getKey<EntryScreen>(context)?.let { _ ->
                                val activity: GodActivity =
                                    Navigator.getService<ActivityHolder>("BASE", context)!!.activity
                                PhotoOpener.open(activity, current, "MyHome", false, null, true)
                            }
                        }
                    }
                }
            }
        }
        location.setOnClickListener(this)

        // photo was already set by the synchronous updateLevel in subscribeUnlockState, so null
        // here means there is no next level to locate.
        if (photo == null) {
            location.visibility = View.GONE
        }

        findViewById<View>(R.id.iv_draw).setOnClickListener(this)
    }

    private fun subscribeUnlockState() {
        val manager = SettingsManager.getInstance()
        updateLevel(manager, false)
        val disposable = Observable.fromCallable {
            // Unlocked when at least unlockThreshold works are finished (approximate count) or any
            // level is completed (maxIndex > 0). The field is written on the database scheduler
            // and read on the main thread after observeOn.
            unlocked = AppDatabase.getInstance().userWorkDao().finishedCountApproximately() >= unlockThreshold
                || SettingsManager.getInstance().maxIndex > 0
        }.subscribeOn(AppDatabase.getInstance().scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Unlocked users see the free-trial button and get a subscription exposure event
                // logged; others get a CountDialog built with the threshold.
                if (unlocked) {
                    StartFreeTrialButton.show("home_entrance")
                    LogEvent.onSubsExposure("home_entrance")
                } else {
                    val activity = Navigator.getService<ActivityHolder>("BASE", this@EntryView)!!.activity
                    CountDialog(activity, unlockThreshold).show()
                }
            }, {
                it.printStackTrace()
            })
        // Kept so onDetachedFromWindow can cancel the query if the view goes away first.
        disposables.add(disposable)
    }

    private fun applyInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(tools) { v, insets ->
            val statusBarHeight = maxOf(insets.displayCutout?.safeInsetTop ?: 0,
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // The top and bottom padding both become the larger of the cutout and status-bar inset
            // plus the left padding. paddingLeft is the base, so repeated inset passes do not grow
            // the padding. Left 16 and inset 24 give 40 on both sides.
            val padding = if (statusBarHeight == 0) v.paddingLeft else statusBarHeight + v.paddingLeft
            v.setPadding(v.paddingLeft, padding, v.paddingRight, padding)
            insets
        }
    }

    /**
     * Runs on every resume, but rebuilds only when the shown photo's difficulty is now at or below
     * maxIndex, meaning it was completed meanwhile, and then animates the change.
     */
    private fun refreshPhoto() {
        if (photo == null) return
        val manager = SettingsManager.getInstance()
        val maxIndex = manager.maxIndex
        if (photo!!.difficulty > maxIndex) return
        updateLevel(manager, true)
    }

    /**
     * Walks the catalog, which must be sorted by difficulty: completed ends as the last photo
     * equal to maxIndex and next as the first one above it. With maxIndex 0 the first catalog
     * photo is used, so the catalog must not be empty.
     */
    private fun updateLevel(manager: SettingsManager, animation: Boolean) {
        val photos = PixelCatalog.instance.pixelPhotos
        var next: PixelPhoto? = null
        var completed: PixelPhoto? = null
        val maxIndex = manager.maxIndex
        if (maxIndex != 0) {
            for (item in photos) {
                if (item.difficulty == maxIndex) {
                    completed = item
                }
                if (item.difficulty > maxIndex) {
                    next = item
                    break
                }
            }
        } else {
            next = photos[0]
        }
        val last = photo
        // Counts as unchanged when it is the same object or has the same difficulty; only a real
        // change may animate.
        val sameLevel = last == next || last?.difficulty == next?.difficulty
        photo = next
        val rawCompleted = completed
        // A transition needs the finished photo to animate from; it is queued 250 ms later through
        // MainHandler, otherwise the renderer loads the new level directly.
        if (!sameLevel && animation && rawCompleted != null) {
            MainHandler.getInstance().postDelayed({
                glView.queueTransition(rawCompleted, next)
            }, 250)
        } else {
            glView.queueLoad(next)
            next?.let {
                glView.queueLevel(it.difficulty)
            }
        }
        // The initial bind, with animation false, also sends the photo id to the renderer.
        if (!animation) {
            glView.queuePhotoUpdate(next)
        }

        // The loaded bitmap is not kept: BitmapRecycler recycles it as soon as it arrives.
        photo?.load(BitmapRecycler())

        val round = SettingsManager.getInstance().maxRound
        val catalog = PixelCatalog.instance
        val nextPhoto = next
        if (nextPhoto != null) {
            val maxDifficulty = nextPhoto.difficulty
            // The level is difficulty / 1000 and the progress is the last two digits minus one.
            // Difficulty 2005 gives level 2, reward level 1 and progress 4. A reward dialog shows
            // when the previous level exceeds maxRound.
            val level = maxDifficulty / 1000
            val rewardLevel = level - 1
            if (rewardLevel > round) {
                StageRewardDialog(context, rewardLevel).show()
            }
            val progress = (maxDifficulty % 100) - 1
            // difficultyCounts must hold an entry for every level a photo can name, or this throws.
            val totalPatterns = catalog.difficultyCounts[level]!!
            // Float division keeps small ratios from truncating to 0; with 10 patterns, progress 4
            // gives 40 and the text "4/10".
            indicator.progress = (progress.toFloat() / totalPatterns * 100).toInt()
            indicatorText.text = "$progress/$totalPatterns"
        } else {
            // Having no next photo means every level is passed: the reward uses the number of
            // entries, and the text shows the value stored under that key on both sides.
            val allLevels = PixelCatalog.instance.difficultyCounts
            val rawLevels = allLevels.size
            if (rawLevels > round) {
                StageRewardDialog(context, rawLevels).show()
            }
            indicator.progress = 100
            val value = allLevels[rawLevels]
            indicatorText.text = "$value/$value"
        }
    }

    /**
     * Resumes on attach and applies the top inset, directly when GodActivity knows it, otherwise
     * through the insets listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        onResume()
        val top = GodActivity.getTopInset()
        if (top == 0) {
            handler.post {
                applyInsetsListener()
            }
        } else {
            // Matches applyInsetsListener: top inset plus left padding on both top and bottom.
            tools.setPadding(
                tools.paddingLeft,
                tools.paddingLeft + top,
                tools.paddingRight,
                tools.paddingLeft + top
            )
            location.setPadding(
                location.paddingLeft,
                locationBaseTop + top,
                location.paddingRight,
                locationBaseTop + top
            )
        }
    }

    /**
     * Both buttons stay inert until the unlock query has set unlocked.
     */
    override fun onClick(v: View) {
        if (!unlocked) return
        when (v.id) {
            R.id.iv_location -> {
                val photo = this.photo
                if (photo != null) {
                    // Calls native code right away on this thread instead of queueing it for the
                    // GL thread.
                    glView.tapLevel(photo.difficulty)
                }
            }

            R.id.iv_draw -> {
                Navigator.get(v).goBack()
            }
        }
    }

    /**
     * Pauses before the superclass detaches, then frees the native renderer and cancels the unlock
     * query; edit mode skips this because nothing was set up.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) onPause()
        super.onDetachedFromWindow()
        if (isInEditMode) return
        glView.release()
        disposables.clear()
    }

    /**
     * subscribeUnlockState must run before bindClicks, so that photo is already set when the
     * location button's visibility is decided.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        gameLayout.addView(
            glView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        resumed = false
        subscribeUnlockState()
        bindClicks()
    }

    override fun onPause() {
        super.onPause()
        if (!resumed) return
        resumed = false
        glView.onPause()
    }

    /**
     * Refreshing here brings in levels completed on other screens when the user returns.
     */
    override fun onResume() {
        super.onResume()
        if (resumed) return
        resumed = true
        glView.onResume()

        refreshPhoto()
    }

    private class BitmapRecycler : PixelBitmaps.Callback<Bitmap> {
        override fun onSuccess(bitmap: Bitmap) {
            bitmap.recycle()
        }

        override fun onFailure(ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
