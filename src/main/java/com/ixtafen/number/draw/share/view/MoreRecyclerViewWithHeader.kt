package com.ixtafen.number.draw.share.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A picture grid whose first item, the header, spans the whole row.
 */
class MoreRecyclerViewWithHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MoreRecyclerView(context, attrs, defStyle) {

    init {
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) grid else 1
        }
    }
}
