package com.ixtafen.number.draw.ai.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The play screen's side badge: shows the seconds left until the next in-game interstitial. At
 * zero it calls [onTimeUp] and counts again from the start. A tap stops the count and calls
 * [onClose]; the screen resumes the count when it is done.
 */
class SidebarSpinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        private const val DEFAULT_SECONDS = 60
    }

    var onTimeUp: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null

    private var remaining = 0
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            remaining--
            if (remaining <= 0) {
                remaining = DEFAULT_SECONDS
                onTimeUp?.invoke()
            }
            text = remaining.toString()
            postDelayed(this, 1000)
        }
    }

    init {
        gravity = Gravity.CENTER
        setOnClickListener {
            stopCountdown()
            onClose?.invoke()
        }
    }

    fun startDefaultCountdown() {
        stopCountdown()
        remaining = DEFAULT_SECONDS
        text = remaining.toString()
        resumeCountdown()
    }

    /** Goes on from where the count stopped; does nothing before a count was started. */
    fun resumeCountdown() {
        if (running || remaining <= 0) return
        running = true
        postDelayed(tick, 1000)
    }

    fun stopCountdown() {
        running = false
        removeCallbacks(tick)
    }

    fun cancelCountdown() {
        stopCountdown()
        remaining = 0
    }

    /** Starts the count again from the beginning, keeping it running or stopped as it was. */
    fun reset() {
        if (remaining <= 0) return
        val wasRunning = running
        stopCountdown()
        remaining = DEFAULT_SECONDS
        text = remaining.toString()
        if (wasRunning) resumeCountdown()
    }
}
