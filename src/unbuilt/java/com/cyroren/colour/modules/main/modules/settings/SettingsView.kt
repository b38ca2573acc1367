/*
 * Hosts the settings layout and ties a presenter's lifetime to this view. Attach runs once
 * inflation finishes, except in the layout editor, and detach runs when the view leaves the
 * window.
 */
package com.cyroren.colour.modules.main.modules.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SettingsView @JvmOverloads constructor(
        context: Context, set: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, set, defStyle){

    private val presenter = SettingsPresenter(this)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        presenter.attach()
    }

}
