/*
 * Shows a fixed-width prompt with a fixed image and text. It marks an event as toggled when it is
 * created. Pressing enter stores a flag in SettingsManager and dismisses the dialog. Then it
 * either lets GodActivity handle the pending flag or returns to the home screen, depending on the
 * constructor argument.
 */
package com.ixtafen.number.draw.share.action

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.settings.SettingsManager
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.utils.drawables.Intents

class PromptDialog(private val activity: Activity, private val fromGodActivity: Boolean) : BaseLayoutDialog(activity, R.layout.dialog_prompt), View.OnClickListener, DialogInterface.OnKeyListener {

    init {
        contentWidth = context.resources.getDimension(R.dimen.alert_dialog_width).toInt()
    }

    override fun onClick(v: View) {
        // shl and or are infix functions of equal precedence evaluated left to right, so this is
        // (1 shl 8) or 1 = 256 + 1 = 257.
        SettingsManager.getInstance().extraFlag = 1 shl 8 or 1
        dismiss()
        if (fromGodActivity){
            (activity as GodActivity).handlePendingFlag()
        } else {
            Intents.returnHome(activity, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = findView<TextView>(R.id.enter).apply {
            setOnClickListener(this@PromptDialog)
        }
        findView<AppCompatImageView>(R.id.lightImage).setImageResource(R.drawable.page_icon_epter03)
        findView<TextView>(R.id.text).setText(R.string.share_number_final_tips6)
        SettingsManager.getInstance().setEventToggled(true)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(this)
        // For the first 200 ms outside touches and back releases are ignored, which guards against
        // a stray tap closing the dialog. After that the key listener is removed and outside taps
        // cancel it again.
        view.postDelayed({
            setCanceledOnTouchOutside(true)
            setOnKeyListener(null)
        }, 200L)

    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
    }

}
