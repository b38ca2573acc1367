/*
 * Shows a fixed list of SubsAdsItem entries in a RecyclerView. Each row fills an icon, a title, a
 * subtitle and a background from the item's resource ids. Each holder installs touch feedback that
 * fades and shrinks the row while it is pressed. A click reports the holder's adapter position to
 * a callback set through setOnItemClick, which does nothing by default.
 */
package com.ixtafen.number.draw.modules.main.modules.settings

import settings.SubsAdsItem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.feedback.TouchFeedback

import com.ixtafen.number.draw.R

class SubsAdsAdapter(
    private val items: List<SubsAdsItem>
) : RecyclerView.Adapter<SubsAdsAdapter.VH>() {

    /**
     * Read on every click, so a later setOnItemClick call also takes effect on holders already
     * created.
     */
    private var onItemClick: (Int) -> Unit = { }

    fun setOnItemClick(action: (Int) -> Unit) {
        onItemClick = action
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_subs_ads_item, parent, false)!!
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.apply {
            val item = items[position]

            icon.setImageResource(item.iconRes)
            title.setText(item.titleRes)
            subtitle.setText(item.descRes)

            background.setBackgroundResource(item.iconSelectedRes)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so that its click listener can reach the adapter's onItemClick.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val title = itemView.findViewById<TextView>(R.id.title)
        val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
        val background = itemView.findViewById<View>(R.id.background)

        init {
            TouchFeedback.setFeedbackListener(itemView) { view, pressed -> animatePress(view, pressed) }
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound, and that value is passed to the callback as is.
            itemView.setOnClickListener { onItemClick(bindingAdapterPosition) }
        }

        /**
         * Pressed goes to alpha 0.7 and scale 0.95 over 120 ms, and release returns both to 1.
         * Each animate() call on the view replaces the animation still running on the same
         * properties.
         */
        private fun animatePress(view: View, pressed: Boolean) {
            if (pressed) {
                view.animate().alpha(0.7f).scaleX(0.95f).scaleY(0.95f).setDuration(120).withEndAction {
                    onPressAnimationEnd()
                }
            } else {
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(120).withEndAction {
                    onReleaseAnimationEnd()
                }
            }
        }

        private fun onPressAnimationEnd() {
        }

        private fun onReleaseAnimationEnd() {
        }
    }
}
