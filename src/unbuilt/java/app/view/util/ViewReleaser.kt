/*
 * Releases the direct children of a ViewGroup by passing each one to one of Div2View's visitors,
 * optionally removing them afterwards.
 */
package app.view.util

import android.view.ViewGroup
import androidx.core.view.children
import com.yandex.div.core.view2.Div2View

object ViewReleaser {

    fun ViewGroup.releaseAndClear(divView: Div2View) {
        // Release runs first, because removeAllViews would leave no children to iterate.
        releaseViews(divView)
        removeAllViews()
    }

    fun ViewGroup.releaseViews(divView: Div2View) {
        children.forEach { view ->
            ViewReleaseVisitor.visit(divView.releaseViewVisitor, view)
        }
    }

    /**
     * Uses the media visitor instead and keeps the children attached.
     */
    fun ViewGroup.releaseMediaViews(divView: Div2View) {
        children.forEach { view ->
            ViewReleaseVisitor.visit(divView.mediaReleaseViewVisitor, view)
        }
    }
}
