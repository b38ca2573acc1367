package com.ixtafen.number.draw.share.action

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.settings.SettingsManager
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.GameConfigures
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.utils.drawables.Intents
import me.solvino.common.function.DensityUtils

class GotoEntryDialog(activity: Activity, private val immediatelyMode: Boolean) : CoreBaseDialog<LinearLayout>(activity, R.layout.dlg_goto_topic_or_entry), View.OnClickListener, DialogInterface.OnKeyListener {
    private val activity: Activity

    init {
        windowWidth = DensityUtils.dip2px(if (DensityUtils.isSW600dp()) 300f else 270f)
        this.activity = activity
    }

    override fun onClick(v: View) {
        SettingsManager.getInstance().extraFlag = 257
        dismiss()
        if (immediatelyMode) {
            (activity as GodActivity).handlePendingFlag()
        } else {
            Intents.returnHome(activity, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = `$`<TextView>(R.id.go_back)
        view.setOnClickListener(this)
        `$`<AppCompatImageView>(R.id.dlg_image).setImageResource(R.drawable.img_garden_guide)
        `$`<TextView>(R.id.dlg_title).setText(R.string.open_entry_title)
        GameConfigures.getInst().applyEntryGuide(true)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(this)
        view.postDelayed({
            setCanceledOnTouchOutside(true)
            setOnKeyListener(null)
        }, 200)
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
}
