/*
 * Records which library version the app has run with in private preferences. init sets the
 * hard-coded current version and compares it with the last stored one to classify the run as a
 * first launch, a version change or an unchanged run. It also marks the version in a stored
 * bitmask. saveVersions then writes the first and last versions according to that result. If init
 * has never run, both versions are 0, so saveVersions returns without writing.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

internal object LibVersionTracker {

    lateinit var libVersionName: String
    private var libVersion: Int = 0
    private var previousVersion: Int = 0
    private var firstVersion: Int = 0

    private var versionBits = longArrayOf(0)

    private var isFirstLaunch: Boolean = false

    private const val PREF_LAST_USE_LIB_VERSION = "libCurrentVersion"
    private const val PREF_FIRST_USE_LIB_VERSION = "libFirstVersion"
    private const val PREF_VERSION_BITS = "lib_version_codes"


    //加载注册表信息，用于精准记录每一个版本
    private fun loadVersionBits(
        prefs: SharedPreferences,
        editor: SharedPreferences.Editor
    ) {
        // 每64位为一组
        val count = (libVersion + 63) / 64
        // With libVersion 63, (63 + 63) / 64 gives one word. A missing word is staged as 0 on the
        // editor, which only reaches storage if saveVersionBits applies it.
        versionBits = LongArray(count)

        for (i in 0 until count) {
            if (prefs.contains(PREF_VERSION_BITS + i)) {
                versionBits[i] = prefs.getLong(PREF_VERSION_BITS + i, 0)
            } else {
                editor.putLong(PREF_VERSION_BITS + i, 0)
            }
        }
    }

    //保存注册表信息，用于精准记录每一个版本
    private fun saveVersionBits(editor: SharedPreferences.Editor) {
        // Version 63 lands in word 63 / 64 = 0 at bit (63 % 64) - 1 = 62; the size check skips
        // words that loadVersionBits did not allocate.
        val index = libVersion / 64
        val bit = (libVersion % 64) - 1

        if (index < versionBits.size) {
            versionBits[index] = versionBits[index] or (1L shl bit)
            editor.putLong(PREF_VERSION_BITS + index, versionBits[index])
        }
        editor.apply()
    }

    /**
     * 记录版本号
     */
    fun saveVersions(context: Context) {
        val prefs = context.getSharedPreferences("ew_analytics_event", Context.MODE_PRIVATE)
        val editor = prefs.edit()

        // The first-launch case must stay ahead of the equality check. On a first launch init sets
        // previousVersion to libVersion, so that check would otherwise return without writing.
        when {
            // 1. 首次启动：写入首个版本与当前版本
            isFirstLaunch -> {
                editor.putInt(PREF_FIRST_USE_LIB_VERSION, firstVersion)
                editor.putInt(PREF_LAST_USE_LIB_VERSION, libVersion)
            }
            // 2. 普通更新：版本没变就不写
            libVersion == previousVersion -> return
            // 3. 版本发生变化：写入当前版本
            else -> editor.putInt(PREF_LAST_USE_LIB_VERSION, libVersion)
        }
        editor.apply()
    }

    /**
     * 初始化并记录版本号
     */
    fun init(context: Context) {
        libVersion = 63
        libVersionName = "2.1.8"

        val prefs = context.getSharedPreferences("ew_analytics_event", Context.MODE_PRIVATE)

        //获取上次使用的信息
        previousVersion = prefs.getInt(PREF_LAST_USE_LIB_VERSION, -1)
        val editor = prefs.edit()


        val prefLibVersion = previousVersion
        //加载注册表信息，用于精准记录每一个版本
        loadVersionBits(prefs, editor)

        if (previousVersion == -1) {
            //首次启动sdk
            previousVersion = libVersion
            isFirstLaunch = true
            firstVersion = libVersion
            saveVersionBits(editor)
        } else if (previousVersion != libVersion) {
            //版本发生变化
            isFirstLaunch = false
            previousVersion = prefLibVersion
            // This falls back to the previously stored last version when no first version is
            // stored.
            firstVersion = prefs.getInt(PREF_FIRST_USE_LIB_VERSION, previousVersion)

            saveVersionBits(editor)
        } else {
            //版本没有发生变化，认为非第一次启动
            isFirstLaunch = false
            previousVersion = libVersion
            firstVersion = prefs.getInt(PREF_FIRST_USE_LIB_VERSION, prefLibVersion)
        }
    }

}
