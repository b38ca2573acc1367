/*
 * Hosts the More screen as a CoordinatorLayout that owns a MoreProcessor. The processor is
 * attached once the layout is inflated and released when the view leaves the window.
 */
package com.cyroren.colour.modules.main.modules.more

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyroren.colour.R
import com.cyroren.colour.ad.control.AdSwitch
import flow.Flow

class MoreView : CoordinatorLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Built during construction with this view, before onFinishInflate attaches it.
     */
    private val processor: MoreProcessor = MoreProcessor(this)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        processor.release()
    }

    @SuppressLint("CheckResult")
    override fun onFinishInflate() {
        super.onFinishInflate()
        processor.attach()
        // The back button calls c on this view's Flow, then AdSwitch.show with "main".
        findViewById<Toolbar>(R.id.mMoreGoBack).setOnClickListener {
            Flow.get(this).c()
            AdSwitch.show("main")
        }
    }
}
