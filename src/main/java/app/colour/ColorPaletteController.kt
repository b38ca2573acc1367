/*
 * Keeps a hue board and a colour card in step, and applies hue-board picks to the drawing board. A
 * card pick sets the hue board's input colour and refreshes its preview. A hue-board change
 * recolours the adapter's selected slot and saves the board's changed colours under bitmapId in
 * the Paper book "colors".
 */
package app.colour

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cyroren.colour.data.color.Colors
import com.ixtafen.number.draw.drawboard.DrawingBoardView
import com.ixtafen.number.draw.modules.play.adapter.ColorfulCardAdapter
import com.ixtafen.number.draw.share.view.ColorCard
import com.ixtafen.number.draw.share.view.HueBoard
import io.paperdb.Paper

class ColorPaletteController(
    private val bitmapId: String,
    private val hueBoard: HueBoard,
    private val colorCard: ColorCard,
    private val resetView: ImageView,
    private val drawingBoard: DrawingBoardView,
    private val adapter: ColorfulCardAdapter
) : View.OnClickListener {

    /**
     * The cast throws if the hue board's grandparent is not a ViewGroup; the panel methods show
     * and hide that container.
     */
    private val panel = hueBoard.parent.parent as ViewGroup
    private var currentColor: Int = 0xFF0000FF.toInt()

    init {
        colorCard.setColorChangeListener {
            hueBoard.inPutColor = it
            hueBoard.preview().refresh()
        }
        hueBoard.setColorChangeListener(::onColorChanged)
        resetView.setOnClickListener(this)
    }

    private fun updateCardColor(color: Int) {
        colorCard.setPickColorMoveToPosition(color, false)
        hueBoard.setPickColorMoveToPosition(color, false)
    }

    fun setColors(color: Int, lastPickColor: Int) {
        currentColor = color
        updateCardColor(lastPickColor)
    }

    private fun onColorChanged(colour: Int) {
        val currentIndex = adapter.getSelectedIndex()
        // A negative index means no slot is selected, so nothing is recoloured or saved.
        if (currentIndex < 0) return
        drawingBoard.changeColour(currentIndex, colour)
        adapter.updateItemState(currentIndex, false)
        // Writes a copy of the whole changed-colour pool, replacing any earlier entry for this
        // bitmap id.
        Colors().apply {
            colors.addAll(drawingBoard.changeColorPool.toList())
        }.run {
            Paper.book("colors").write(bitmapId, this)
        }
    }

    fun hidePanel() {
        if (panel.visibility != View.VISIBLE) return
        panel.visibility = View.GONE
    }

    fun isPanelShown(): Boolean {
        return panel.visibility == View.VISIBLE
    }

    fun showPanel() {
        if (panel.visibility == View.VISIBLE) return
        panel.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        // Does nothing if the hue board already shows currentColor; otherwise moves both pickers
        // to it and applies it like a pick.
        if (hueBoard.pickColor == currentColor) return
        updateCardColor(currentColor)
        onColorChanged(currentColor)
    }
}
