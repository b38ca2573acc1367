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
    fun getContext(): Context = App.getApp()

    @JvmStatic
    fun getVersionInfo(): VersionInfo = VersionInfo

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
