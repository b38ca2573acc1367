/*
 * Connects a color card and a hue board so that a picked color recolors the selected region of the
 * drawing board. Each change is also saved per bitmap. A card change feeds the board, and the
 * board's change listener runs onColorChanged. That method recolors the board at the adapter's
 * current index, refreshes that item and stores the board's changed-color pool. The reset view
 * returns to the default color given through changeColor(default, current).
 */
package com.ixtafen.number.draw.modules.play.panel

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.cyroren.colour.data.color.Colors
import com.ixtafen.number.draw.drawboard.DrawingBoardView
import com.ixtafen.number.draw.modules.play.adapter.ColorfulCardAdapter
import com.ixtafen.number.draw.share.view.ColorCard
import com.ixtafen.number.draw.share.view.HueBoard
import io.paperdb.Paper

class ColorPickerPanel(
    private val bitmapId: String,
    private val board: HueBoard,
    private val colorCard: ColorCard,
    private val resetView: ImageView,
    private val drawingBoard: DrawingBoardView,
    private val adapter: ColorfulCardAdapter
) : View.OnClickListener {

    /**
     * This is the board's grandparent, so show, hide and isShown toggle the whole container rather
     * than the board alone.
     */
    private val parent: ViewGroup = board.parent.parent as ViewGroup

    /**
     * Stays blue until changeColor(default, current) replaces it; a reset click restores this
     * value.
     */
    @ColorInt
    private var defaultColor = Color.BLUE

    init {
        // Pushes the card's color into the board and redraws the board's drawable.
        colorCard.setColorChangeListener {
            board.setInPutColor(it)
            board.updateDrawable().update()
        }
        board.setColorChangeListener(this::onColorChanged)
        resetView.setOnClickListener(this)
    }

    private fun onColorChanged(@ColorInt color: Int) {
        val currentIndex = adapter.currentIndex()
        // A negative index means nothing is selected, so nothing is recolored or saved.
        if (currentIndex < 0) {
            return
        }
        drawingBoard.changeColor(currentIndex, color)
        adapter.tryUpdate(currentIndex, false)
        // Writes a full snapshot of the pool under the bitmap id in the "colors" book, so each
        // write replaces the previous one.
        Paper.book("colors").write(bitmapId, Colors().apply {
            this.colors.addAll(drawingBoard.getChangeColorPool().toList())
        })
    }

    fun changeColor(@ColorInt default: Int, @ColorInt current: Int) {
        defaultColor = default
        changeColor(current)
    }

    fun hide() {
        if (parent.visibility != View.VISIBLE) {
            return
        }
        parent.visibility = View.GONE
    }

    fun isShown() = parent.visibility == View.VISIBLE

    override fun onClick(v: View) {
        // If the board already holds the default, the reset does nothing, which avoids a redundant
        // save.
        if (board.pickColor == defaultColor) {
            return
        }
        // Moves both pickers to the default, then applies and saves it through the same path a
        // picked color takes.
        changeColor(defaultColor)
        onColorChanged(defaultColor)
    }

    fun show() {
        if (parent.visibility == View.VISIBLE) {
            return
        }
        parent.visibility = View.VISIBLE
    }

    private fun changeColor(@ColorInt color: Int) {
        colorCard.setPickColorMoveToPosition(color, false)
        board.setPickColorMoveToPosition(color, false)
    }
}
