/*
 * Starts favorite and unfavorite work for a photo off the main thread and applies the outcome to
 * the UI once it finishes. Each public action value wraps a private function that builds an RxJava
 * chain. A callable runs on a background scheduler, and its result or error is delivered on the
 * main thread to a small consumer class. That consumer updates the photo's star field, animates
 * the star image and shows a toast. The star field changes only in the success consumers, so it
 * records the last completed outcome rather than a pending one.
 */
package app.photo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import app.jalvelio.UserWorkManager
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.utils.LogEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

object FavoriteToggle {

    /**
     * Function value that lets callers pass the removal as a callback; it always returns true
     * because the work is only started here, not finished.
     */
    val removeFavoriteAction: (PixelPhoto, Context, () -> Unit) -> Boolean = { pixel, context, task ->
        removeFavorite(pixel, context, task)
    }

    /**
     * Removal runs on the io scheduler; on success the task is invoked on the main thread, and on
     * failure a generic failure toast appears. The subscription is not stored, so nothing here can
     * cancel the work.
     */
    private fun removeFavorite(pixel: PixelPhoto, context: Context, task: () -> Unit): Boolean {
        Observable.fromCallable {
            unfavoritePhoto(pixel)
            // A non-null value must be emitted because fromCallable treats a null result as an
            // error; TaskConsumer ignores the number itself.
            1
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            TaskConsumer(task),
            ToastErrorConsumer(context)
        )
        return true
    }

    private fun unfavoritePhoto(photo: PixelPhoto) {
        UserWorkManager.processWork(photo.id)
    }

    /**
     * Same pattern as removeFavoriteAction; the Boolean is toggleStar's result and only reports
     * whether a request was started.
     */
    val toggleStarAction: (PixelPhoto, ImageView, ImageView) -> Boolean =
        { pixel, starChild, parent ->
            toggleStar(pixel, starChild, parent)
        }

    /**
     * Success side of an unfavorite: it resets the star state to none and shrinks the star image
     * away before confirming with a toast.
     */
    private class UnfavoriteSuccessConsumer(
        private val photo: PixelPhoto,
        private val starChild: ImageView,
        private val parent: ImageView
    ) : Consumer<Int> {
        override fun accept(t: Int) {
            onUnfavorited(t)
        }

        fun onUnfavorited(integer: Int) {
            photo.star = PixelPhoto.STAR_NONE
            animateScaleOut(starChild)
            Toast.makeText(parent.context, R.string.cancel_success, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Error side of an unfavorite: besides the toast, it sends a favorites event with false as the
     * last argument, while FavoriteSuccessConsumer sends true.
     */
    private class FavoriteErrorConsumer(
        private val parent: ImageView,
        private val photo: PixelPhoto
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFavoriteError(t)
        }

        fun onFavoriteError(throwable: Throwable) {
            Toast.makeText(parent.context, R.string.collect_failed, Toast.LENGTH_SHORT).show()
            LogEvent.favorites(photo.id, photo.vip == 8, photo.category, false)
        }
    }

    /**
     * Success side of a favorite: it marks the photo starred, makes the star image pop in and logs
     * the event.
     */
    private class FavoriteSuccessConsumer(
        private val photo: PixelPhoto,
        private val starChild: ImageView,
        private val parent: ImageView
    ) : Consumer<Int> {
        override fun accept(t: Int) {
            onFavoriteSuccess(t)
        }

        fun onFavoriteSuccess(integer: Int) {
            photo.star = PixelPhoto.STAR_ALREADY
            animateScaleIn(starChild)
            Toast.makeText(parent.context, R.string.success, Toast.LENGTH_SHORT).show()
            LogEvent.favorites(photo.id, photo.vip == 8, photo.category, true)
        }
    }

    /**
     * Used by removeFavorite; it shows the same failure text as ToggleErrorConsumer but takes a
     * plain Context, since no view is involved.
     */
    private class ToastErrorConsumer(private val context: Context) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(throwable: Throwable) {
            Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Adapts the caller's no-argument task to a Consumer and drops the emitted value.
     */
    private class TaskConsumer(private val task: () -> Unit) : Consumer<Int> {
        override fun accept(t: Int) {
            onResult(t)
        }

        fun onResult(integer: Int) {
            return task.invoke()
        }
    }

    private class ToggleErrorConsumer(private val parent: ImageView) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onToggleError(t)
        }

        fun onToggleError(throwable: Throwable) {
            Toast.makeText(parent.context, R.string.failed, Toast.LENGTH_SHORT).show()
        }
    }

    // Returns false when the photo has no star state (0); states 1 and 2 switch into each other.
    private fun toggleStar(pixel: PixelPhoto, starChild: ImageView, parent: ImageView): Boolean {
        val result: Boolean
        when (pixel.star) {
            PixelPhoto.STAR_UNKNOWN -> result = false
            PixelPhoto.STAR_ALREADY -> {
                // Both branches use the database singleton's scheduler rather than io, so these
                // writes run on whatever thread that scheduler provides.
                Observable.fromCallable { unfavorite(pixel) }
                    .subscribeOn(AppDatabase.getInstance().scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        UnfavoriteSuccessConsumer(pixel, starChild, parent),
                        FavoriteErrorConsumer(parent, pixel)
                    )
                // true only means the request was queued; a later failure is reported by toast,
                // not through this value.
                result = true
            }

            PixelPhoto.STAR_NONE -> {
                Observable.fromCallable { favorite(pixel) }
                    .subscribeOn(AppDatabase.getInstance().scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        FavoriteSuccessConsumer(pixel, starChild, parent),
                        ToggleErrorConsumer(parent)
                    )
                result = true
            }

            else -> {
                // Any star value outside the three handled constants is rejected synchronously,
                // before any background work starts.
                throw IllegalArgumentException("参数错误")
            }
        }
        return result
    }

    /**
     * Returns 1 for the same non-null reason as in removeFavorite; unfavorite passes only the id
     * to processWork, while favorite hands over the whole photo.
     */
    private fun unfavorite(photo: PixelPhoto): Int {
        UserWorkManager.processWork(photo.id)
        return 1
    }

    private fun favorite(photo: PixelPhoto): Int {
        UserWorkManager.recordPixelPhoto(photo)
        return 1
    }

    /**
     * Only onAnimationEnd acts; the other callbacks exist because the interface requires them.
     */
    private class HideAnimatorListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // Setting GONE after the scale reaches 0 also frees the view's layout space, which is
            // why animateScaleIn has to undo it.
            view.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    private fun animateScaleOut(view: View) {
        val animation = AnimatorSet()
        // Both axes shrink from full size to 0 together over 500 ms, using the default
        // interpolator because none is set.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
        animation.duration = 500L
        animation.play(scaleX).with(scaleY)
        animation.addListener(HideAnimatorListener(view))

        animation.start()
    }

    private fun animateScaleIn(view: View) {
        // Visibility is restored first because animateScaleOut leaves the view GONE.
        view.visibility = View.VISIBLE
        val animation = AnimatorSet()
        // The three keyframes overshoot. They are evenly spaced and the accelerate-decelerate
        // curve set below is symmetric, so the scale reaches 1.25 at 250 ms of the 500 ms and
        // settles at 1 at the end.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.25f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.25f, 1f)
        animation.duration = 500L
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.play(scaleX).with(scaleY)

        animation.start()
    }

}
