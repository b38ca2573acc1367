package com.ixtafen.number.draw.modules.main.modules.gallery.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.solvino.common.function.DensityUtils

/**
 * A gallery tab's grid of works, [grid] columns wide; an empty list shows its one placeholder
 * across the whole row. Its scroll state is saved by the pager that holds it.
 */
class GalleryRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    val grid: Int = if (DensityUtils.isSW600dp()) 4 else 3

    private val gridLayout = GridLayoutManager(context, grid)

    init {
        layoutManager = gridLayout
    }

    fun setEmpty(empty: Boolean) {
        gridLayout.spanCount = if (empty) 1 else grid
    }

    public override fun onSaveInstanceState(): Parcelable? = super.onSaveInstanceState()

    public override fun onRestoreInstanceState(state: Parcelable?) = super.onRestoreInstanceState(state)
}
