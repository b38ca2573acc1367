/*
 * Keeps app usage counters in a Preferences store: total completions, subscription count,
 * completions and days since first seen for the current version name, a one-way flag for the new
 * questionnaire, and the show count, time and position for the subscription-cancel questionnaire.
 * Per-version reads and writes call refreshVersionTracking first, so a changed version name resets
 * that data before it is used. The cancel-questionnaire count and time use one pair of keys when
 * the subscription count is exactly 1 and a second pair, ending in 2, for any other count, so
 * changing the subscription count switches which pair is read and written.
 */
package analytics2

import com.ixtafen.number.draw.share.constant.Config
import env.AppEnv
import storage.Preferences

object AppStats {
    private val prefs: Preferences? = Preferences.of(AppEnv.getContext(), "ixtafen_app")

    // 完成次数统计功能
    @JvmStatic
    fun incrementAllCompleteCount() {
        // An absent value starts at Config.userCompleteWork, so the first call stores that
        // default plus 1.
        val currentCount = prefs!!.getInt("ew_app_all_complete_count", Config.userCompleteWork)
        prefs.putInt("ew_app_all_complete_count", currentCount + 1)
    }

    @JvmStatic
    fun incrementSubCount() {
        val currentCount: Int = getSubCount()
        // Reads through getSubCount, whose default is 0, so the first call stores 1.
        prefs!!.putInt("ew_app_sub_count", currentCount + 1)
    }

    // 按版本统计完成次数
    @JvmStatic
    fun incrementVersionCompleteCount() {
        // This calls refreshVersionTracking first, so the reset after a version change happens
        // before the count is increased.
        refreshVersionTracking()
        val currentCount = prefs!!.getInt("ew_app_version_complete_count_v2", 0)
        prefs.putInt("ew_app_version_complete_count_v2", currentCount + 1)
    }


    /**
     * 能否显示新的问卷
     */
    @JvmStatic
    fun canShowNewQuestion(): Boolean {
        // Defaults to true until disableNewQuestion writes false; no method here writes true
        // again.
        return prefs!!.getBoolean("ew_app_can_show_new_question", true)
    }

    @JvmStatic
    fun getAllCompleteCount(): Int {
        return prefs!!.getInt("ew_app_all_complete_count", Config.userCompleteWork)
    }

    /**
     * 获取订阅次数
     */
    @JvmStatic
    fun getSubCount(): Int {
        return prefs!!.getInt("ew_app_sub_count", 0)
    }

    // 返回当前版本的完成次数
    @JvmStatic
    fun getVersionCompleteCount(): Int {
        refreshVersionTracking()
        // Returns 0 right after a version change, because refreshVersionTracking has just zeroed
        // the count.
        return prefs!!.getInt("ew_app_version_complete_count_v2", 0)
    }

    // 返回当前版本首次记录以来的天数
    @JvmStatic
    fun getVersionDays(): Int {
        refreshVersionTracking()
        // If no day is stored the default is today, which gives 0. Example: a stored day of 100
        // and a current day of 103 returns 3.
        val lastCount: Int = prefs!!.getInt("ew_app_version_days_v2", AppEnv.getVersionInfo().getCurrentDay())
        return AppEnv.getVersionInfo().getCurrentDay() - lastCount
    }


    /**
     * Compares the current version name with the stored one. When none is stored yet or they
     * differ, it stores the new name, sets the day baseline to today and zeroes the per-version
     * complete count, then returns the current name.
     */
    private fun refreshVersionTracking(): String {
        val curVersion = AppEnv.getVersionInfo().getVersionName()
        var lastVersion = prefs!!.getString("ew_app_version_last_v2", null)
        if (lastVersion == null || curVersion != lastVersion) {
            lastVersion = curVersion
            prefs.putString("ew_app_version_last_v2", lastVersion)
            prefs.putInt("ew_app_version_days_v2", AppEnv.getVersionInfo().getCurrentDay())
            prefs.putInt("ew_app_version_complete_count_v2", 0)
        }
        return lastVersion!!
    }

    /**
     * 禁止显示新的问卷问题
     */
    @JvmStatic
    fun disableNewQuestion() {
        prefs!!.putBoolean("ew_app_can_show_new_question", false)
    }

    fun recordWhyCancelShown() {
        // The branch matches the one in getWhyCancelShowCount, so the count is read from and
        // written back to the same key.
        if (getSubCount() == 1) {
            val count: Int = getWhyCancelShowCount()
            prefs!!.putInt("ew_app_sub_why_cancel_show_count", count + 1)
        } else {
            val count: Int = getWhyCancelShowCount()
            prefs!!.putInt("ew_app_sub_why_cancel_show_count2", count + 1)
        }
    }

    fun getWhyCancelPosition(): Int {
        // Stays -1 until setWhyCancelPosition stores a value.
        return prefs!!.getInt("ew_app_sub_why_cancel_qusition_position", -1)
    }

    fun getWhyCancelShowCount(): Int {
        if (getSubCount() == 1) {
            return prefs!!.getInt("ew_app_sub_why_cancel_show_count", 0)
        } else {
            return prefs!!.getInt("ew_app_sub_why_cancel_show_count2", 0)
        }
    }

    fun getWhyCancelShowTime(): Long {
        if (getSubCount() == 1) {
            // Stays 0 until postponeWhyCancel writes a time, so any current time counts as later
            // than it.
            return prefs!!.getLong("ew_app_sub_why_cancel_show_time", 0L)
        } else {
            return prefs!!.getLong("ew_app_sub_why_cancel_show_time2", 0L)
        }
    }

    fun setWhyCancelPosition(position: Int) {
        prefs!!.putInt("ew_app_sub_why_cancel_qusition_position", position)
    }

    // 推迟显示付费取消的问卷
    fun postponeWhyCancel() {
        if (getSubCount() == 1) {
            val time: Long = getWhyCancelShowTime()
            val now = System.currentTimeMillis()
            // The delay added is 24 * 2 * 60 * 60 * 1000 = 172,800,000 ms, and only when the
            // stored time is not earlier than now. Example: a stored time of 1,000 with now at
            // 5,000 stores 5,000.
            if (now > time) {
                // 如果已经超时，那就在此时重新计时
                prefs!!.putLong("ew_app_sub_why_cancel_show_time", now)
            } else {
                // 如果没有超时，那就在此计时基础上继续推迟2天
                prefs!!.putLong("ew_app_sub_why_cancel_show_time", time + (24 * 2 * 60 * 60 * 1000))
            }
        } else {
            val time: Long = getWhyCancelShowTime()
            val now = System.currentTimeMillis()
            if (now > time) {
                // 如果已经超时，那就在此时重新计时
                prefs!!.putLong("ew_app_sub_why_cancel_show_time2", now)
            } else {
                // 如果没有超时，那就在此计时基础上继续推迟2天
                prefs!!.putLong("ew_app_sub_why_cancel_show_time2", time + (24 * 2 * 60 * 60 * 1000))
            }
        }
    }
}
