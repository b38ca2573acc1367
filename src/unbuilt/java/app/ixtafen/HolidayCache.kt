/*
 * Keeps the current month's holidays as a bitmask, bit n set for day n, read from a cache keyed by
 * yyyyMM or else built from a per-month JSON file and then cached. Until updateHolidays sets it,
 * holidayBits is 0 and isHoliday only checks the AbTestConfig list.
 */
package app.ixtafen

import abtest.AbTestConfig
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object HolidayCache {
    // 当月节假日位图，第 n 位对应当月第 n 天
    private var holidayBits = 0L

    fun updateHolidays(context: Context) {
        val dateText = SimpleDateFormat("yyyyMM", Locale.getDefault()).format(Date())
        val cacheStorage = PrefsProvider.get(context)
        if (cacheStorage.contains(dateText)) {
            // Any cached month is reused, including one stored as 0; a failed load returns before
            // caching, so the next call retries.
            holidayBits = cacheStorage.getLong(dateText, 0L)
        } else {
            if (dateText.length != 6) {
                return
            }
            val year = dateText.substring(0, 4)
            val month = dateText.substring(4)
            holidayBits = 0L
            val jsonObject = JsonLoader.load(
                "https://cdn.dms.vendor.example/holiday/$year/$month.json"
            ) ?: return
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Keys are five characters starting with the month; with month 05, key 05-01 sets
                // bit 1.
                if (key.startsWith(month) && key.length == 5) {
                    val item = jsonObject.optJSONObject(key)
                    if (item != null && item.has("holiday") && item.optBoolean("holiday", false)) {
                        try {
                            holidayBits = holidayBits or (1L shl key.substring(3).toInt())
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
            val editor = cacheStorage.edit()
            editor.putLong(dateText, holidayBits)
            editor.apply()
        }
    }

    fun isHoliday(calendar: Calendar): Boolean {
        val day = calendar[Calendar.DAY_OF_MONTH]
        if (holidayBits and (1L shl day) != 0L) {
            return true
        }
        val holidays = AbTestConfig.getInstance().getString("ewHolidays", "[]")
        val dayStr = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.time)
        // holidays is raw JSON-array text, so this is a substring search for yyyyMMdd.
        return holidays.contains(dayStr)
    }
}
