/*
 * Shows a dialog 270 dp wide (converted to pixels) that closes itself when its skip button is
 * tapped.
 */
package com.ixtafen.number.draw.share.action

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.ixtafen.number.draw.R
import me.solvino.common.function.DensityUtils

class MusicDialog(context: Context) : CoreBaseDialog<LinearLayout>(context, R.layout.dlg_music), View.OnClickListener {
    init {
        windowWidth = DensityUtils.dip2px(270f)
    }

    override fun onClick(v: View) {
        dismiss()
    }

    override fun onCreatedContentView() {
        super.onCreatedContentView()
        // The listener is attached here because the base class has inflated the content view by
        // this point.
        findViewById<Button>(R.id.music_skip).setOnClickListener(this)
    }

}
