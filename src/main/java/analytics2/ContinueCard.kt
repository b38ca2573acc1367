/*
 * Shows a card for the saved work returned by the continue query, then removes it after a tap or a
 * timeout. loadContinueCard hides the free-trial entrance, runs the query on the database
 * scheduler and passes a Result to ContinueCardOnNext on the main thread. A failed Result restores
 * the entrance; a successful one reaches bindCard, which inflates the card, animates it in and
 * loads its image. When the image loader calls back, setupCardClick sets up a tap that opens the
 * work and a 6000 ms timeout. Both end in removeCardLater, which animates the card out once, after
 * which clearCard empties the container and restores the entrance.
 */
package analytics2

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.home.PixelCatalog
import app.photo.PhotoOpener
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import me.solvino.common.function.DensityUtils

object ContinueCard {
    private fun refreshTrialButton() {
        // Sets the display flag back to true, which loadContinueCard set to false, before showing
        // the entrance.
        StartFreeTrialButton.setDisplayFlag(true)
        StartFreeTrialButton.showEntrance()
    }

    private fun buildPhoto(work: UserWork?): PixelPhoto {
        val photo = PixelPhoto()
        photo.setPath(work!!.workPath)
        photo.setId(work.workName)
        // A collection value of 9 forces the VIP value to 0; any other collection uses the work
        // type.
        photo.setVip(if (work.collection == 9) 0 else work.workType)
        photo.setAuthor(work.author)
        photo.tryLoadConfigs(work)
        return photo
    }

    private fun removeCardLater(v: View, continueCard: ViewGroup) {
        // Tag 1 marks a card that is already leaving, so when both a tap and the timeout fire, the
        // exit animation and clearCard run only once.
        if (v.getTag() != null && v.getTag() == 1) {
            return
        }

        v.setTag(1)
        ViewAnimations.animateThen(
            v,
            3.toShort(),
            250,
            Runnable { clearCard(continueCard) })
    }

    private fun clearCard(continueCard: ViewGroup?) {
        try {
            // Any exception during removal is printed and swallowed inside this animation
            // callback.
            continueCard!!.removeAllViews()
            continueCard.setVisibility(View.GONE)

            refreshTrialButton()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindCard(activity: CompositeActivity<*>?, continueCard: ViewGroup?, work: UserWork?) {
        // A container that already holds a card is left as it is, so repeated loads do not stack
        // cards; the entrance is still restored.
        if (continueCard!!.getChildCount() > 0) {
            refreshTrialButton()
            return
        }

        continueCard.setVisibility(View.VISIBLE)
        val layoutInflater = activity!!.getLayoutInflater()
        val v = layoutInflater.inflate(R.layout.view_continue, continueCard, false)
        v.setVisibility(View.INVISIBLE)
        // The card is 250 dp wide on screens that match sw600dp, otherwise 225 dp.
        v.getLayoutParams().width = DensityUtils.dip2px(if (DensityUtils.isSW600dp()) 250f else 225f)

        continueCard.addView(v)
        ViewAnimations.animate(v, 1.toShort(), 250)


        val viewImage = v.findViewById<ImageView>(R.id.view_image)
        val p = buildPhoto(work)
        // No placeholder is used. The tap handler and the timeout are set only when the loader
        // calls this listener, so until then the card neither responds to taps nor times out.
        PixelCatalog.instance.imageLoader.newRequest(p).placeholder(null).listener(
            { photo: PixelPhoto?, bitmap: Bitmap? ->
                setupCardClick(
                    v,
                    viewImage,
                    activity,
                    p,
                    work,
                    continueCard,
                    photo,
                    bitmap
                )
            }
        ).into(viewImage, true)
    }

    private fun setupCardClick(
        v: View, viewImage: ImageView, activity: CompositeActivity<*>?, p: PixelPhoto, work: UserWork?,
        continueCard: ViewGroup?, photo: PixelPhoto?, bitmap: Bitmap?
    ) {
        v.setOnClickListener { view: View? ->
            onCardClicked(
                activity,
                p,
                work,
                v,
                continueCard,
                view
            )
        }
        // Android postDelayed takes milliseconds, so the card is removed 6 seconds after the image
        // callback unless a tap removed it first.
        viewImage.postDelayed(
            { onCardTimeout(activity, v, continueCard) },
            6000
        )
    }

    private fun onCardClicked(
        activity: CompositeActivity<*>?, p: PixelPhoto, work: UserWork?, v: View,
        continueCard: ViewGroup?, view: View?
    ) {
        PhotoOpener.Launcher.open(activity!!, p, "ContinueCard", false, work)
        removeCardLater(v, continueCard!!)
    }

    private fun onCardTimeout(activity: CompositeActivity<*>?, v: View, continueCard: ViewGroup?) {
        // A finishing activity skips the removal.
        if (activity!!.isFinishing()) {
            return
        }
        removeCardLater(v, continueCard!!)
    }

    fun loadContinueCard(activity: CompositeActivity<*>, contentView: ViewGroup) {
        StartFreeTrialButton.setDisplayFlag(false)

        val activityRef = WeakReference(activity)
        val contentRef = WeakReference(contentView)

        // The WeakReferences keep the pending query from holding the activity and container; if
        // either is collected before the result arrives, no card is shown.
        val disposable: Disposable = Observable.fromCallable(Callable { loadLatestWork() }).subscribeOn(
            AppDatabase.getInstance().scheduler
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            ContinueCardOnNext(activityRef, contentRef),
            ContinueCardErrorLogger.instance
        )
        disposable.isDisposed()
    }

    private fun loadLatestWork(): Result<UserWork?> {
        // RxJava 3 does not let fromCallable emit null, so a missing work is wrapped as a failed
        // Result and reaches ContinueCardOnNext rather than the error consumer.
        val work: UserWork? =
            AppDatabase.getInstance().userWorkDao().queryContinue()
        if (work == null) {
            return Result.failure(NullPointerException())
        } else {
            return Result.success(work)
        }
    }

    class ContinueCardOnNext internal constructor(
        private val activityRef: WeakReference<CompositeActivity<*>>,
        private val contentRef: WeakReference<ViewGroup>
    ) : Consumer<Result<UserWork?>> {
        @Throws(Exception::class)
        fun onWorkLoaded(result: Result<UserWork?>) {
            // No saved work: the entrance hidden at load time is shown again.
            if (result.isFailure) {
                refreshTrialButton()
                return
            }
            val activity = activityRef.get()
            val contentView = contentRef.get()
            // A collected reference or a finishing activity drops the result without touching the
            // entrance.
            if (activity == null || contentView == null) return
            if (activity.isFinishing()) {
                return
            }
            val work = result.getOrThrow()
            bindCard(activity, contentView, work)
        }

        @Throws(Exception::class)
        override fun accept(result: Result<UserWork?>) {
            onWorkLoaded(result)
        }
    }


    class ContinueCardErrorLogger : Consumer<Throwable> {
        fun logError(throwable: Throwable) {
            // Errors from the query are only printed here.
            throwable.printStackTrace()
        }

        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        companion object {
            /**
             * A single shared instance is passed to every subscription; it holds no state.
             */
            val instance: ContinueCard.ContinueCardErrorLogger = ContinueCardErrorLogger()
        }
    }
}
