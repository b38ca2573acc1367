/*
 * Records which codes are unlocked in a separate preferences file that is created on first use.
 * When consent is granted, every code counts as unlocked. Otherwise a code counts as unlocked only
 * after unlockCode stores true under that code as the key.
 */
package analytics2

import com.ixtafen.number.draw.core.App
import env.AppEnv
import storage.Preferences

object WatermarkGate {
    private const val NAME: String = "app_shared_watermark"

    private val repoLazy: kotlin.Lazy<Preferences?> = lazy { createRepo() }

    private fun getRepo(): Preferences? {
        return repoLazy.value
    }

    private fun createRepo(): Preferences? {
        return Preferences.of(AppEnv.getContext(), NAME)
    }

    @JvmStatic
    fun isCodeUnlocked(code: String): Boolean {
        if (App.requireApp().isConsentGranted()) {
            return true
        }
        val repo = getRepo()
        val key: String = code
        return repo!!.getBoolean(key, false)
    }

    @JvmStatic
    fun unlockCode(code: String) {
        getRepo()!!.putBoolean(code, true)
    }
}
