package com.ixtafen.number.draw.share.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.solvino.common.function.DensityUtils

/**
 * A grid of pictures with [grid] columns: 2 on phones, 3 on tablets.
 */
open class MoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    val grid: Int = if (DensityUtils.isSW600dp()) 3 else 2

    protected val gridLayout = GridLayoutManager(context, grid)

    init {
        layoutManager = gridLayout
    }
}
