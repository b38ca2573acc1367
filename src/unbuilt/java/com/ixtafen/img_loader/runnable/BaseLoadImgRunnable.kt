/*
 * Base for image-loading tasks bound to one View, using the View's TAG_KEY_URI tag to match a
 * result against the path currently wanted. bindTag sets that tag and clears the old image when
 * the path changes, and run calls onStartLoad only if the task is not cancelled and the tag still
 * matches. Results are posted to ImageLoader.handler and bound only if the tag still matches at
 * that moment, so a reused View does not show a stale image.
 */
package com.ixtafen.img_loader.runnable

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.ixtafen.img_loader.ImageLoader
import com.ixtafen.img_loader.thread.Priority
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseLoadImgRunnable(val bindView: View) : Runnable {
    var cancel = false

    fun bindBitmap(bitmap: Bitmap) {
        if (checkTag()) {
            onBindBitmap(bitmap)
        }
    }

    fun bindDrawable(drawableId: Int) {
        if (checkTag()) {
            onBindDrawable(drawableId)
        }
    }

    fun bindTag() {
        val path = path
        if (bindView.getTag(ImageLoader.TAG_KEY_URI) != path) {
            onRemoveCache()
            bindView.setTag(ImageLoader.TAG_KEY_URI, path)
        }
    }

    open fun checkTag(): Boolean {
        val tag = bindView.getTag(ImageLoader.TAG_KEY_URI)
        val current = path
        return tag == current
    }

    open fun getName(): String {
        // The counter is shared by all instances, so names run ImgRunnable1, ImgRunnable2 and so
        // on.
        return "ImgRunnable" + Number.getAndIncrement()
    }

    open val priority: Priority
        get() = Priority.RUN_NOW
    abstract val path: String
    open val isNetImg: Boolean
        get() = false

    abstract fun onStartLoad()

    protected fun loadBitmap(path: String = this.path): Boolean {
        val bitmap = ImageLoader.loadBitmap(path)
        if (bitmap != null) {
            postBitmap(bitmap)
            return true
        }
        return false
    }

    open fun onBindBitmap(bitmap: Bitmap) {
        if (bindView is ImageView) {
            bindView.setImageBitmap(bitmap)
        }
    }

    open fun onBindDrawable(drawableId: Int) {
        if (bindView is ImageView) {
            bindView.setImageResource(drawableId)
        }
    }

    open fun onRemoveCache() {
        if (bindView is ImageView) {
            bindView.setImageDrawable(null)
        }
    }

    protected fun postBitmap(bitmap: Bitmap) {
        ImageLoader.handler.post { bindBitmap(bitmap) }
    }

    protected fun postDrawable(drawableId: Int) {
        ImageLoader.handler.post { bindDrawable(drawableId) }
    }

    override fun run() {
        if (!cancel && checkTag()) {
            onStartLoad()
        }
        // This runs whether or not the load ran, so no task entry for this path is left behind.
        ImageLoader.taskMap.remove(path!!)
    }

    companion object {
        val Number = AtomicInteger(1)
    }
}
