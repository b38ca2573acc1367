package com.ixtafen.number.draw.share.action

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import flow.Flow
import me.solvino.common.function.DensityUtils

class EntryUnlockDialog(activity: GodActivity, count: Int) : CoreBaseDialog<LinearLayout>(activity, R.layout.dlg_entry_unlock),
    View.OnClickListener, DialogInterface.OnKeyListener {

    private val count: Int

    init {
        windowWidth = DensityUtils.dip2px(if (DensityUtils.isSW600dp()) 300f else 270f)
        this.count = count
    }

    override fun onClick(v: View) {
        if (Flow.get(v).goBack()) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        `$`<View>(R.id.go_back).setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(this)
        `$`<TextView>(R.id.dlg_title).text = context.getString(R.string.unlock_entry_title, count.toString())
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
}
