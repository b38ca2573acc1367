package ads

import android.os.SystemClock

/**
 * Holds back interstitials for a while after the ad set-up completes (GodActivity sets 60 s).
 * AdCenter reports "interval not met" (null) while the delay runs.
 */
object AdDelay {

    private var delayUntil = 0L

    @JvmStatic
    fun setDelay(seconds: Int) {
        delayUntil = SystemClock.elapsedRealtime() + seconds * 1000L
    }

    @JvmStatic
    fun isDelaying(): Boolean = SystemClock.elapsedRealtime() < delayUntil
}
