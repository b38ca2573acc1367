/*
 * Shows a temporary card that offers to resume the user's unfinished work. tryShow queries the
 * database on its scheduler and wraps the row in a Result. On the main thread it hands that Result
 * to ShowCardConsumer, which calls show only while the activity and parent are still alive. show
 * inflates the card into the parent and loads the work's image. Once loading reports back, it
 * wires a click that opens the editor and schedules removal. removeOnAnimation marks the view's
 * tag so the exit runs once.
 */
package com.ixtafen.number.draw.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.modules.main.modules.funciton.PixelPhotoClickFunction
import com.ixtafen.number.draw.share.activity.CompositeActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.lang.ref.WeakReference

import kotlin.Result

import me.solvino.common.function.DensityUtils
import me.solvino.common.function.ViewAnimLiteUtils

object ContinueCard {

    /**
     * Copies the work's fields into a PixelPhoto for loading and editing; a collection of 9 forces
     * vip to 0, otherwise vip takes the work's type.
     */
    private fun covertPixelPhoto(work: UserWork): PixelPhoto {
        val pixelPhoto = PixelPhoto()
        pixelPhoto.path = work.path
        pixelPhoto.id = work.name
        pixelPhoto.vip = if (work.collection == 9) 0 else work.type
        pixelPhoto.author = work.author
        pixelPhoto.tryLoadConfigs(work)
        return pixelPhoto
    }

    /**
     * 执行显示出来后消失的动画
     */
    private fun removeOnAnimation(view: View, parent: ViewGroup) {
        // Tag 1 marks a card that is already leaving, so a click and the timer cannot both start
        // the exit animation.
        if (view.tag != null && view.tag == 1) return
        view.tag = 1
        ViewAnimLiteUtils.ltrPopupAnim(view, 3, 250) {
            try {
                parent.removeAllViews()
                parent.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun show(activity: CompositeActivity<*>, parent: ViewGroup, doing: UserWork) {
        // A parent with children is already showing a card, so a second call does nothing.
        if (parent.childCount > 0) return
        parent.visibility = View.VISIBLE
        // 加载布局
        val root = activity.layoutInflater.inflate(R.layout.continue_card, parent, false)
        root.visibility = View.INVISIBLE
        // The card is 250dp wide on screens with a smallest width of at least 600dp, and 225dp
        // otherwise.
        root.layoutParams.width = DensityUtils.dip2px(if (DensityUtils.isSW600dp()) 250f else 225f)
        parent.addView(root)
        // 开始执行动画
        ViewAnimLiteUtils.rtlPopupAnim(root, 1, 250)
        val imageView = root.findViewById<ImageView>(R.id.continue_image)
        // 图片加载
        val photo = covertPixelPhoto(doing)
        AdapterContainer.getInstance().album.with(photo)
            .placeholderDrawable(null)
            .subscribe { t1, t2 ->
                root.setOnClickListener {
                    PixelPhotoClickFunction.edit(activity, photo, "ContinueCard", false, doing)
                    removeOnAnimation(root, parent)
                }
                // Dismisses the card after 6000 ms unless the activity is finishing by then.
                imageView.postDelayed({
                    if (activity.isFinishing) return@postDelayed
                    removeOnAnimation(root, parent)
                }, 6000L)
            }
            .load(imageView, true)
    }

    /**
     * 尝试显示继续按钮
     */
    fun tryShow(activity: CompositeActivity<*>, parent: ViewGroup) {
        val weakActivity = WeakReference(activity)
        val weakParent = WeakReference(parent)
        Observable.fromCallable {
            val work = AppDatabase.getInst().userWorkDao().queryContinue()
            // A missing row becomes a failure Result, so the consumer can skip it without reaching
            // the error handler.
            if (work == null) {
                Result.failure<UserWork>(NullPointerException())
            } else {
                Result.success(work)
            }
        }
            .subscribeOn(AppDatabase.getInst().scheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShowCardConsumer(weakActivity, weakParent), ErrorLogConsumer)
            .isDisposed
    }

}
