/*
 * Button with touch and haptic feedback: while pressed it shrinks to 95% through TouchFeedback,
 * and each performClick vibrates for 15 ms before the normal click handling runs.
 */
package com.ixtafen.number.draw.ai.view

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.feedback.TouchFeedback

class AiCustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    companion object {
        /**
         * On Android 12 (S) and later the default vibrator comes from VibratorManager, while older
         * versions use the vibrator service directly; either path yields null if the service is
         * missing or of another type.
         */
        private fun getSystemVibrator(context: Context): Vibrator? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val manager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                manager?.defaultVibrator
            } else {
                val systemService = context.getSystemService(Context.VIBRATOR_SERVICE)
                systemService as? Vibrator
            }
    }

    /**
     * Resolved on the first vibration, not at construction.
     */
    private val vibrator by lazy { getSystemVibrator(context) }

    init {
        TouchFeedback.setFeedbackListener(this) { v, pressed -> v.scaleX = if (pressed) 0.95F else 1F; v.scaleY = v.scaleX }
    }

    private fun vibrate() {
        // Any exception while vibrating is caught and ignored, so the click is still dispatched.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(15)
            }
        } catch (_: Exception) {

        }
    }

    override fun performClick(): Boolean {
        vibrate()
        return super.performClick()
    }
}
