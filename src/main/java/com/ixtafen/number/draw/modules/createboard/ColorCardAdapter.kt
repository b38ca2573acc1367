/*
 * Shows the colors array as circle views in a RecyclerView and tracks two indexes: lastIndex, the
 * most recently tapped color, and checkedIndex, the one drawn as checked, or -1 when none is. A
 * tap on a holder checks that view, unchecks the previously drawn items, reports to colorListener
 * and then moves both indexes to the tapped position. clearChecked and markLastAsChecked switch
 * the checked state from outside while leaving lastIndex alone. Check changes are sent as partial
 * rebinds with an Int payload rather than full rebinds. colors must be assigned before the
 * RecyclerView asks for the item count.
 */
package com.ixtafen.number.draw.modules.createboard

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.number.draw.R
import app.colorpicker.ColorCircleView

class ColorCardAdapter : RecyclerView.Adapter<ColorCardAdapter.ColorHolder>() {
    lateinit var colors: IntArray

    private var itemSize = 0
    private var margin = 0

    @Volatile
    private var lastIndex = 0

    @Volatile
    private var checkedIndex = 0

    var colorListener: (Int, Boolean, Int) -> Unit = { _, _, _ -> }

    fun getSelectedColor(): Int = colors[lastIndex]

    fun getActiveIndex(): Int {
        // After clearChecked sets checkedIndex to -1, this falls back to the last tapped position.
        return if (checkedIndex >= 0) checkedIndex else lastIndex
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        holder.bindPosition(position)
        holder.colorView.setColor(colors[position])
        holder.colorView.checked = checkedIndex == position
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Positive payload unchecks, non-positive checks
            holder.colorView.checked = (payloads.last() as Int) <= 0
        }
    }

    private val offsetDecoration by lazy { ItemOffsetDecoration() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemSize = recyclerView.context.resources.getDimensionPixelOffset(R.dimen.edit_item)
        // Half the gap between the padded cell and the circle, e.g. a 56 px cell and a 40 px item
        // give (56 - 40) shr 1 = 8.
        margin = (recyclerView.context.resources.getDimensionPixelOffset(R.dimen.edit_item_padding) - itemSize) shr 1
        recyclerView.addItemDecoration(offsetDecoration)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(offsetDecoration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        val context = parent.context
        val view = ColorCircleView(context)
        val params = RecyclerView.LayoutParams(itemSize, itemSize)
        // Only top and right margins are set, so the decoration below supplies the left gap for
        // the first item.
        params.setMargins(0, margin, margin, 0)
        view.layoutParams = params
        return ColorHolder(view)
    }

    inner class ColorHolder(item: ColorCircleView) : RecyclerView.ViewHolder(item), View.OnClickListener {

        @Volatile
        private var itemPosition = 0
        val colorView: ColorCircleView

        init {
            colorView = item
            item.setOnClickListener(this)
        }

        fun bindPosition(position: Int) {
            itemPosition = position
        }

        override fun onClick(v: View) {
            colorView.checked = true
            // Tapping a new color unchecks both the old checked and old last items, sending one
            // notify when they are the same. E.g. checked 2, last 2, tap 5 notifies 2 once;
            // checked -1, last 3, tap 5 notifies only 3.
            if (itemPosition != checkedIndex && itemPosition != lastIndex) {
                if (checkedIndex > -1) {
                    notifyItemChanged(checkedIndex, 100)
                }
                if (checkedIndex != lastIndex) {
                    notifyItemChanged(lastIndex, 100)
                }
            }
            // This runs before the indexes update, so the flag is true only when the tapped item
            // was already checked.
            colorListener.invoke(colors[itemPosition], itemPosition == checkedIndex, itemPosition)
            checkedIndex = itemPosition
            lastIndex = itemPosition
        }

    }

    fun clearChecked() {
        if (checkedIndex > -1) {
            this.notifyItemChanged(checkedIndex, 100)
        }
        checkedIndex = -1
    }

    fun markLastAsChecked() {
        // Only when nothing is checked is the last tapped item redrawn as checked with a -100
        // payload.
        if (checkedIndex != lastIndex && checkedIndex < 0) {
            notifyItemChanged(lastIndex, -100)
        }
        checkedIndex = lastIndex
    }

    private inner class ItemOffsetDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            // Gives the first item a left offset equal to the right margin that every item
            // carries.
            if (pos == 0) {
                outRect.left = margin
            }
        }
    }
}
