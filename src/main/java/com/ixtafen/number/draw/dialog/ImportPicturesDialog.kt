/*
 * Presents a full-screen, transparent dialog about importing pictures, with two exits. Tapping the
 * layout opens the VIP dialog with source `import_picture`, and the button runs the caller's
 * import action. Both exits then dismiss. The message text depends on whether the weekly pro
 * product has a free offer. An exposure event is logged on `onCreate`.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogImportPicturesLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent

class ImportPicturesDialog(context: Context) : BaseAppDialog(context, R.style.BaseAppDialog) {

    private val binding by lazy { DialogImportPicturesLayoutBinding.inflate(layoutInflater) }
    private var onImportClick: () -> Unit = {}

    init {
        setContentView(binding.root)
        binding.layout.setOnClickListener {
            VipDialogHelper.showVipDialogWithSource(context, "import_picture")
            dismiss()
        }

        window?.apply {
            // Matching the parent in both dimensions with a transparent background lets the layout
            // fill the screen.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        binding.button.setOnClickListener {
            onImportClick()
            dismiss()
        }
        // With both cancel paths off, back presses and outside taps do not close the dialog,
        // leaving the two click handlers.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // An offer price of zero micros counts as a free offer. `== true` treats a null map as no
        // free offer.
        if (ProDialogManager.weeklyProProduct.offerPriceMap?.values?.any { it.priceAmountMicros == 0L } == true) {
            binding.message.setText(R.string.subscribe_for_three)
        } else {
            binding.message.setText(R.string.import_your_photos)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged once the dialog is created, not in the constructor.
        LogEvent.onSubsExposure("import_picture")
    }

    /**
     * Sets the action run by the import button before dismissing. It defaults to a no-op and
     * returns this dialog for chaining.
     */
    fun setOnImportClick(function: () -> Unit) = apply {
        onImportClick = function
    }

}
