package env

import android.content.Context
import com.ixtafen.number.draw.BuildConfig
import com.ixtafen.number.draw.core.App
import java.util.TimeZone

/**
 * The app's environment: its context and version.
 */
object AppEnv {

    @JvmStatic
    val instance: AppEnv get() = this

    @JvmStatic
    fun getContext(): Context = App.getApp()

    /**
     * Whether the first-start AI survey may be offered: once the user's first start is known (the
     * same "active" check the main screen makes before it asks for the survey).
     */
    fun isSurveyEnabled(): Boolean = App.getApp().isUserActive()

    @JvmStatic
    fun getVersionInfo(): VersionInfo = VersionInfo

    /**
     * A tap on the play screen's percent title. The debug console such taps once opened is
     * started from nothing in this version, so the tap does nothing more.
     */
    @JvmStatic
    fun handleClick() {
    }

    object VersionInfo {
        fun getVersionName(): String = BuildConfig.VERSION_NAME

        /**
         * Today as a number of days since 1970-01-01 in the local time zone.
         */
        fun getCurrentDay(): Int {
            val now = System.currentTimeMillis()
            return ((now + TimeZone.getDefault().getOffset(now)) / 86_400_000L).toInt()
        }
    }
}
