/*
 * Holds the app's identity and version facts and records install history at startup. init reads
 * the package name and version from PackageManager and compares the version with the one saved in
 * preferences to choose between first open, version change and unchanged. It then calls the
 * matching callback and publishes the results to StatePool. It also keeps a bitmask of the version
 * codes run, one Long per 64 codes, and adds items to the debug panel group if one exists.
 * saveVersions writes the versions back; init calls it unless save is false.
 */
package app.support

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.ixtafen.glibrary.common.R
import com.ixtafen.pool.StatePool

import debugpanel.Registry
import debugpanel.items.SwitchItem
import debugpanel.items.TextItem
import logging.LogSink
import prefs.PrefsHelper

/** 应用配置 */
object AppInfo {

    @JvmStatic
    lateinit var appId: String
    private var firstVersion = 0
    private var previousVersion = 0
    @JvmStatic
    var isFirstOpen = false
        private set
    @JvmStatic
    var debugEnabled: Boolean = true
    @JvmStatic
    lateinit var flavor: String
    @JvmStatic
    lateinit var versionName: String
    private var versionCode = 0
    private var versionBits = longArrayOf(0)

    /**
     * versionCode 70 gives slot 70 / 64 = 1 and bit 70 % 64 - 1 = 5, so bit 5 of slot 1 is set and
     * saved under version_codes1.
     */
    private fun saveVersionBits(editor: SharedPreferences.Editor) {
        val major = versionCode / 64
        val minor = versionCode % 64
        if (major < versionBits.size) {
            versionBits[major] = versionBits[major] or (1L shl (minor - 1))
            editor.putLong("version_codes$major", versionBits[major])
        }
        // apply also commits the zero slots that loadVersionBits queued on the same editor.
        editor.apply()
    }

    private fun loadVersionBits(
        preferences: SharedPreferences,
        editor: SharedPreferences.Editor
    ) {
        // One Long per 64 codes, up to and including the slot of versionCode, so versionCode 70
        // gives 2 slots. Missing slots are queued as 0 on the editor.
        versionBits = LongArray(versionCode / 64 + 1)
        for (i in versionBits.indices) {
            if (preferences.contains("version_codes$i")) {
                versionBits[i] = preferences.getLong("version_codes$i", 0)
            } else {
                editor.putLong("version_codes$i", 0)
            }
        }
    }

    @JvmStatic
    fun init(
        context: Context,
        debug: Boolean,
        flavor: String,
        save: Boolean = true,
        firstOpen: ((
            versionCode: Int,
            versionName: String,
        ) -> Unit)? = null,
        versionChange: ((
            versionCode: Int,
            previousVersionCode: Int,
        ) -> Unit)? = null
    ) {
        debugEnabled = debug
        this.flavor = flavor
        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)

        val versionName = packageInfo.versionName
        val versionCode = packageInfo.versionCode
        appId = packageName
        this.versionCode = versionCode
        this.versionName = versionName
        // Throws if PrefsHelper has no preferences yet, so PrefsHelper must be set up before init.
        val preferences = PrefsHelper.getPreferences()!!
        // -1 means no version was ever saved, which is treated as the first open.
        val version = preferences.getInt("currentVersion", -1)
        val editor = preferences.edit()
        loadVersionBits(preferences, editor)
        if (version == -1) {
            isFirstOpen = true
            previousVersion = versionCode
            firstVersion = versionCode
            saveVersionBits(editor)
            firstOpen?.invoke(versionCode, versionName)
        } else if (version != versionCode) {
            // On an upgrade or downgrade the stored version becomes previousVersion, and
            // firstVersion falls back to it when no firstVersion was saved.
            isFirstOpen = false
            previousVersion = version
            firstVersion = preferences.getInt("firstVersion", version)
            saveVersionBits(editor)
            versionChange?.invoke(versionCode, version)
        } else {
            // Same version as the last run: no callback fires and the version bits are not saved.
            isFirstOpen = false
            previousVersion = versionCode
            firstVersion = preferences.getInt("firstVersion", version)
        }
        StatePool.apply {
            put("firstVersionCode", firstVersion)
            put("firstOpen", isFirstOpen)
            put("channel", flavor)
        }
        if (debug) AppLogger.setLogger(LogSink.Logger("demoLog", "应用"))
        // With save false the caller must call saveVersions later, or the next start sees the same
        // first-open or version-change state again.
        if (save) saveVersions()
        // If the debug panel has no appInfo group, none of the items below are added.
        val parent = Registry.getGroup("appInfo")
        parent?.apply {
            add(
                TextItem(
                    name = "首装版本",
                    tips = firstVersion.toString()
                )
            )
            add(SwitchItem(
                name = "Debug开关",
                checked = debug,
                onChangeAfter = DebugToggle::onDebugToggled
            ))
            add(
                TextItem(
                    "变体",
                    flavor,
                    false,
                    onClick = object : (Context) -> Unit {
                        override fun invoke(it: Context) {
                            // The root of the inflated layout must be an EditText or this cast
                            // throws. The new value goes only to the Registry store under
                            // app_channel, while flavor in this run stays as passed to init.
                            val inflate =
                                LayoutInflater.from(it)
                                    .inflate(R.layout.layoutFirst, null) as EditText
                            inflate.setText(flavor)
                            AlertDialog.Builder(it)
                                .setTitle("修改变体-重启后生效")
                                .setView(inflate)
                                .setNegativeButton("取消", null)
                                .setPositiveButton("修改", object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        dialog: DialogInterface?,
                                        which: Int
                                    ) {
                                        Registry.getStore().put(
                                            "app_channel", inflate.text.toString()
                                        )
                                    }
                                })
                                .show()
                        }
                    }
                )
            )
        }
    }

    /**
     * Handles the debug switch: it updates debugEnabled at once, stores the choice under app_debug
     * in the Registry store, and tells the user it applies after a restart.
     */
    private object DebugToggle {

        fun onDebugToggled(context: Context, checked: Boolean, fromUser: Boolean): Boolean {
            debugEnabled = checked
            Registry.getStore().put(
                "app_debug", debugEnabled
            )
            Toast.makeText(
                context, "重启后" + (if (debugEnabled) "开启" else "关闭") + " Debug", Toast.LENGTH_SHORT
            ).show()
            return checked
        }

    }

    /**
     * On first open both firstVersion and currentVersion are written. On later starts
     * currentVersion is written only when it differs from previousVersion; otherwise the method
     * returns without writing.
     */
    @JvmStatic
    fun saveVersions() {
        // Does nothing if no preferences are available.
        val editor = PrefsHelper.getPreferences()?.edit() ?: return
        if (isFirstOpen) {
            editor.apply {
                putInt("firstVersion", firstVersion)
                putInt("currentVersion", versionCode)
            }
        } else {
            if (versionCode == previousVersion) {
                return
            }
            editor.putInt("currentVersion", versionCode)
        }
        editor.apply()
    }

}
