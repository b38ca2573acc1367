/*
 * Shows a horizontal row of circular colour swatches and tracks two selections: the swatch drawn
 * as checked and the swatch last picked. Taps go through ColorHolder.onClick, which redraws old
 * selections with partial binds and reports the colour to itemClickListener. The owner can clear
 * the check mark with resetPressed and restore it from the last pick with confirmPressed. colors
 * must be set before the list asks for its item count.
 */
package com.cyroren.colour.modules.createboard

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.share.view.CircleColorView

class ColorCardAdapter : RecyclerView.Adapter<ColorCardAdapter.ColorHolder>() {
    private var itemSize = 0
    private var itemOffset = 0
    lateinit var colors: IntArray
    /**
     * Receives the tapped colour, whether that swatch was already drawn as checked before the tap,
     * and its position.
     */
    var itemClickListener: (Int, Boolean, Int) -> Unit = { _, _, _ -> }
    /** Position drawn as checked, or -1 when none is. */
    @Volatile
    private var pressedPosition: Int = 0
    /** Position last picked in the list. */
    @Volatile
    private var checkedPosition: Int = 0

    /**
     * Unchecks the drawn swatch with payload 100 but keeps checkedPosition, so confirmPressed can
     * restore it later.
     */
    fun resetPressed() {
        if (pressedPosition > -1) notifyItemChanged(pressedPosition, 100)
        pressedPosition = -1
    }

    /**
     * When nothing is drawn as checked, this redraws the last picked swatch with payload -100 to
     * check it and makes it the drawn one. For example, pressed -1 and checked 3 checks item 3 and
     * sets pressed to 3.
     */
    fun confirmPressed() {
        if (pressedPosition != checkedPosition && pressedPosition < 0) {
            notifyItemChanged(this.checkedPosition, -100)
        }
        this.pressedPosition = this.checkedPosition
    }

    fun getActivePosition() = if (this.pressedPosition >= 0) this.pressedPosition else this.checkedPosition

    /**
     * checkedPosition starts at 0, so this needs a non-empty colors array even before any tap.
     */
    fun getCheckedColor() = this.colors[this.checkedPosition]

    override fun getItemCount() = this.colors.size

    override fun onAttachedToRecyclerView(recycler: RecyclerView) {
        super.onAttachedToRecyclerView(recycler)
        val resource = recycler.context.resources
        itemSize = resource.getDimensionPixelOffset(R.dimen.color_pool_size)
        // This is half the space left around a swatch: a 60 px list height and a 40 px swatch give
        // 10. It is used for the top and right margins and for the first item's left inset.
        itemOffset = (resource.getDimensionPixelOffset(R.dimen.color_tool_recycler_h) - itemSize) shr 1
        recycler.addItemDecoration(FirstItemDecoration())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder = CircleColorView(parent.context).also {
        it.layoutParams = RecyclerView.LayoutParams(itemSize, itemSize).also { params ->
            params.setMargins(0, itemOffset, itemOffset, 0)
        }
    }.let { ColorHolder(it) }

    private inner class FirstItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = itemOffset
            }
        }
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        holder.bindPosition(position)
        holder.colorView.setColor(this.colors[position])
        // Only the drawn position gets a check mark; checkedPosition alone draws nothing.
        holder.colorView.setChecked(this.pressedPosition == position)
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Partial binds only toggle the check mark from the last payload: <= 0 checks it, > 0
        // unchecks it.
        holder.colorView.setChecked(payloads.last() as Int <= 0)
    }

    inner class ColorHolder(val colorView: CircleColorView) : RecyclerView.ViewHolder(colorView), View.OnClickListener {
        @Volatile
        private var itemPosition: Int = 0

        init {
            this.colorView.setOnClickListener(this)
        }

        fun bindPosition(position: Int) {
            this.itemPosition = position
        }

        /**
         * Example: with pressed -1 and checked 2, tapping 5 unchecks 2 with payload 100, reports
         * (colors[5], false, 5) and sets both positions to 5. Tapping 5 again only reports true.
         */
        override fun onClick(v: View) {
            colorView.setChecked(true)
            if (this.itemPosition != this@ColorCardAdapter.pressedPosition && this.itemPosition != this@ColorCardAdapter.checkedPosition) {
                if (this@ColorCardAdapter.pressedPosition > -1) {
                    notifyItemChanged(this@ColorCardAdapter.pressedPosition, 100)
                }
                if (this@ColorCardAdapter.pressedPosition != this@ColorCardAdapter.checkedPosition) {
                    notifyItemChanged(this@ColorCardAdapter.checkedPosition, 100)
                }
            }
            this@ColorCardAdapter.itemClickListener(this@ColorCardAdapter.colors[this.itemPosition], this.itemPosition == this@ColorCardAdapter.pressedPosition, this.itemPosition)
            this@ColorCardAdapter.pressedPosition = this.itemPosition
            this@ColorCardAdapter.checkedPosition = this.itemPosition
        }

    }
}
