/*
 * Stores ad, sharing, rating and launch flags in a preference store named after the app's package.
 * Most properties read or write PrefsHelper on every access, so their values outlive the process.
 * The ad-permission flag and isEnabled live only in memory and reset with each instance.
 * shouldShowAds combines the in-memory ad flag with the persisted first-start marker, so
 * setAdAllowed and markFirstStart together decide its value. The A/B group is resolved once per
 * instance from remote config, a system property or a stored random draw.
 */
package com.ixtafen.number.draw.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.ixtafen.number.draw.utils.LogEvent
import app.support.SystemPropertyReader
import com.ixtafen.lib.config.RemoteConfig
import prefs.PrefsHelper
import java.security.SecureRandom

class AdPrefs {
    companion object

    /**
     * Every key below is stored under this name, so separate instances read and write the same
     * persisted values.
     */
    private val prefsName = App.getContext().packageName

    var isEnabled: Boolean = true
        set(value) {
            field = value
        }

    /**
     * True only before the first start is recorded and while ads are allowed in this instance;
     * after markFirstStart(true) it is false whatever setAdAllowed said.
     */
    val shouldShowAds: Boolean
        get() = !hasStarted && adAllowed


    var isAdRequested: Boolean
        set(value) {
            PrefsHelper.put("__adRequest", value, prefsName)
        }
        get() {
            return PrefsHelper.getBoolean("__adRequest", false, prefsName)
        }
    fun setNativeAdClicked(value: Boolean) {
        PrefsHelper.put("__nativeAdClicked", value, prefsName)
    }
    fun setShared(value: Boolean) {
        PrefsHelper.put("__shared", value, prefsName)
    }

    var adRevenue: Long
        set(value) {
            PrefsHelper.put("__adRevenue", value, prefsName)
        }
        get() {
            return PrefsHelper.getLong("__adRevenue", 0L, prefsName)
        }
    val firstInstallTime: Long
        get() {
            // If the package lookup fails, the first fallback call saves the current time and
            // later calls return that saved time, so the value stays stable.
            return try {
                getPackageInfo(App.getContext()).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                var result = PrefsHelper.getLong("__firstInstallTime", 0L, prefsName)
                if (result <= 0) {
                    result = System.currentTimeMillis()
                    PrefsHelper.put("__firstInstallTime", result, prefsName)
                }
                result
            }
        }

    /**
     * Computed once per instance: a remote value of exactly one character is used, otherwise the
     * debug system property; only "A" or "B" force a group, and anything else falls back to the
     * stored draw.
     */
    val abTest: Boolean by lazy {
        var abTest = RemoteConfig.getString("xxx")
        if (abTest.length != 1) {
            abTest = SystemPropertyReader.getSystemProperty("debug.no.draw.abtest") ?: ""
        }

        when (abTest) {
            "A" -> true
            "B" -> false
            else -> {
                // Stored 0 stands for group A (true), 1 for group B (false)
                val value = PrefsHelper.getInt("xxx", -1, prefsName)
                // A negative stored value means no draw yet, so a group is picked at random,
                // persisted and logged once; later instances then reuse that same group.
                if (value < 0) {
                    val r = SecureRandom().nextBoolean()
                    PrefsHelper.put("xxx", if (r) 0 else 1, prefsName)
                    LogEvent.abtest(
                        "xxx_" + if (r) "A" else "B"
                    )
                    r
                } else value == 0
            }
        }
    }
    /**
     * Held in memory only and false by default, so ads stay off until setAdAllowed(true) is
     * called.
     */
    private var adAllowed = false

    val adAllowed2: Boolean
        get() = adAllowed
    var tryRate: Int
        set(value) {
            PrefsHelper.put("__tryRate", value, prefsName)
        }
        get() {
            return PrefsHelper.getInt("__tryRate", 0, prefsName)
        }
    /**
     * A missing key reads as -1; any stored value of zero or more counts as started.
     */
    val hasStarted: Boolean
        get() = PrefsHelper.getInt("First_start", -1, prefsName) >= 0

    fun markFirstStart(value: Boolean) {
        // Passing false leaves the marker untouched, so this call never clears a recorded start.
        if (!value) return
        PrefsHelper.put("First_start", 5, prefsName)
    }

    fun setAdAllowed(value: Boolean) {
        adAllowed = value
    }

    /**
     * API 33 and later use the PackageInfoFlags overload; earlier versions use the int flags
     * overload.
     */
    private fun getPackageInfo(context: Context) = if (Build.VERSION.SDK_INT >= 33) {
        context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.PackageInfoFlags.of(0)
        )!!
    } else {
        context.packageManager.getPackageInfo(context.packageName, 0)!!
    }
}
