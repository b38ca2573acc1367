/*
 * Shows a colour picker dialog with a hue board, a highlight panel, a compare panel and a row of
 * recent-colour swatches. showWithColor reuses a pool of ColorCircleView swatches, one per recent
 * colour, lays them out, shows the dialog, and then moves both pickers to the comparison colour.
 * The confirm view records the board's pickColor at the front of the recent list, reports it
 * through onColorSelected and dismisses the dialog. Changes on the highlight panel feed the board,
 * and changes on the board set the compare panel's destination colour.
 */
package app.colorpicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixtafen.number.draw.share.view.ColorCard
import me.solvino.colorpicker.CompareColorPanel
import com.ixtafen.number.draw.share.view.HueBoard
import me.solvino.colorpicker.R

class ColorPickerDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private val hueSatBrightnessBoard: HueBoard
    private val highLightPanel: ColorCard
    private val pickColorSwatchContainer: LinearLayout
    private val colorComparePanel: CompareColorPanel
    /**
     * The layout is inflated once, and every view is looked up from it in init.
     */
    private val contentView = LayoutInflater.from(context).inflate(R.layout.dlg_picker, null)
    private val btnStraw: ImageView

    /**
     * The pool only grows. Swatches created in earlier shows are reused.
     */
    private val swatches = mutableListOf<ColorCircleView>()

    private var selectedColor: Int
    private var recentColors: MutableList<Int>
    private val swatchSize: Int

    /**
     * This receives hueSatBrightnessBoard.pickColor when the confirm view is tapped.
     */
    var onColorSelected: (Int) -> Unit = {}

    fun showWithColor(color: Int, comparisonColor: Int) {
        // While the dialog is already showing, the new colour arguments are ignored.
        if (isShowing) return
        selectedColor = color
        // The recent list is trimmed before swatches are created, so the swatch count follows the
        // trimmed list.
        removeExtraRecent()

        while (swatches.size < recentColors.size) {
            val swatchView = ColorCircleView(context)
            swatches.add(swatchView)
            // Tapping a swatch checks it, unchecks every other checked swatch and moves both
            // pickers to its colour.
            swatchView.setOnClickListener {
                swatchView.checked = true
                for (other in swatches) {
                    if (other.checked && other != swatchView) {
                        other.checked = false
                    }
                }
                moveCursors(swatchView.circleColor)
            }
        }

        // The dialog takes 85% of the screen width, so 1080 px gives 918 px.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        show()
        // Clearing the container detaches swatches added by a previous show. Re-adding a view that
        // still has a parent would throw.
        pickColorSwatchContainer.removeAllViews()

        for (index in recentColors.indices) {
            swatches[index].setColor(recentColors[index])
            val layoutParams = LinearLayout.LayoutParams(swatchSize, swatchSize)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            // With swatchSize 40, the vertical margins are 12 and the horizontal margins are 6.
            val verticalMargin = (swatchSize * 0.3f).toInt()
            val horizontalMargin = (swatchSize * 0.15f).toInt()
            layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
            pickColorSwatchContainer.addView(swatches[index], layoutParams)
        }

        // Posting defers this until after show() has returned and the queued work has run.
        contentView.post {
            colorComparePanel.setSrcColor(comparisonColor)
            moveCursors(comparisonColor)
        }
    }

    private fun moveCursors(color: Int) {
        highLightPanel.setPickColorMoveToPosition(color)
        hueSatBrightnessBoard.setPickColorMoveToPosition(color)
    }

    /**
     * Every earlier copy of the colour is removed, and i-- offsets the index shift after each
     * removal. The colour is then inserted at the front, so [A, B, A] plus A gives [A, B].
     */
    private fun addRecent(color: Int) {
        var i = 0
        while (i < recentColors.size) {
            if (color == recentColors[i]) {
                recentColors.removeAt(i)
                i--
            }
            i++
        }
        recentColors.add(0, color)
    }

    private fun removeExtraRecent() {
        // Removal begins at index 6. i advances after each removal.
        var i = 6
        while (i < recentColors.size) {
            recentColors.removeAt(i)
            i++
        }
    }

    /**
     * The guard makes the confirm handler's dismiss() harmless when the dialog is not showing.
     */
    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }

    fun setStrawListener(click: (View) -> Unit) {
        btnStraw.setOnClickListener(click)
        // Registering a listener also makes the straw button visible.
        btnStraw.visibility = View.VISIBLE
    }

    init {
        recentColors = ArrayList()
        selectedColor = -0xffff01
        // The swatch size comes from a dimension resource, converted to pixels.
        swatchSize = context.resources.getDimensionPixelSize(R.dimen.a)
        setContentView(contentView)

        hueSatBrightnessBoard = contentView.findViewById(R.id.f)
        highLightPanel = contentView.findViewById(R.id.a)
        btnStraw = contentView.findViewById(R.id.mColorStraw)
        pickColorSwatchContainer = contentView.findViewById(R.id.e)
        colorComparePanel = contentView.findViewById(R.id.c)

        // This resets both pickers to the colour last passed to showWithColor.
        contentView.findViewById<ImageView>(R.id.g)
            .setOnClickListener { moveCursors(selectedColor) }

        // The steps run in order: clear the swatches, record and trim the recent list, report the
        // colour, then dismiss.
        contentView.findViewById<View>(R.id.d).setOnClickListener {
            pickColorSwatchContainer.removeAllViews()
            addRecent(hueSatBrightnessBoard.pickColor)
            removeExtraRecent()
            onColorSelected(hueSatBrightnessBoard.pickColor)
            dismiss()
        }

        highLightPanel.setColorChangeListener {
            // Each highlight change sets the board's inPutColor and refreshes it.
            hueSatBrightnessBoard.inPutColor = it
            hueSatBrightnessBoard.preview().refresh()
        }

        hueSatBrightnessBoard.setColorChangeListener {
            colorComparePanel.setDstColor(it)
        }

        // The window background is made transparent so only the inflated layout's own background
        // shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object
}
