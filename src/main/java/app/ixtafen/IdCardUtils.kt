/*
 * Validates 18-character identity numbers by layout regex, weighted-sum checksum and the yyyyMMdd
 * birth date at characters 6 to 13; getAge and isUnderage compare millis from getBirthdayMillis
 * with the current clock.
 */
package app.ixtafen

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object IdCardUtils {
    /**
     * 校验证件号出生日期是否有效且不晚于今天
     */
    fun isValidBirthDate(idCardNo: String): Boolean {
        val birthdayStr = idCardNo.substring(6, 14)
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return try {
            val birthday: Date = sdf.parse(birthdayStr) ?: return false
            if (birthday.after(Date())) {
                false
            } else {
                // SimpleDateFormat is lenient by default, so 20230230 parses as 2 March, formats
                // back as 20230302 and is rejected by this comparison.
                sdf.format(birthday) == birthdayStr
            }
        } catch (pe: ParseException) {
            false
        }
    }

    /**
     * 校验证件号验证位
     */
    fun isValidChecksum(idCardNo: String): Boolean {
        // 权重因子
        val factors = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // 验证位
        val checks = intArrayOf(1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2)
        var sum = 0
        // 计算加权和
        for (i in 0..16) {
            // A non-digit among the first 17 characters makes toInt throw and rejects the number.
            try {
                sum += idCardNo[i].toString().toInt() * factors[i]
            } catch (nfe: NumberFormatException) {
                return false
            }
        }
        // mod is 0 to 10 and indexes checks; a sum of 200 gives mod 2, so the last character must
        // be X or x, worth 10.
        val mod = sum % 11
        val lastChar = idCardNo[17]
        if (lastChar == 'x' || lastChar == 'X') {
            return checks[mod] == 10
        } else {
            try {
                return checks[mod] == lastChar.toString().toInt()
            } catch (nfe: NumberFormatException) {
                return false
            }
        }
    }

    /**
     * 校验证件号格式
     */
    fun matchesIdFormat(idCardNo: String): Boolean {
        // Checks ranges only (year 1900 to 2039, month 01 to 12, day 01 to 31), so 0231 passes
        // here.
        val idCardPattern = Regex("^[1-9]\\d{5}(19\\d{2}|20[0-3]\\d)((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
        return idCardPattern.matches(idCardNo)
    }

    /**
     * 提取证件号出生日期毫秒数
     */
    fun getBirthdayMillis(idCardNo: String): Long? {
        if (!matchesIdFormat(idCardNo)) return null
        val birthdayStr = idCardNo.substring(6, 14)
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return try {
            val birthday: Date = sdf.parse(birthdayStr) ?: return null
            birthday.time
        } catch (pe: ParseException) {
            null
        }
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param birthMillis 出生日期毫秒数
     * @return 年龄
     */
    fun getAge(birthMillis: Long): Int {
        val birthday = Calendar.getInstance()
        birthday.time = Date(birthMillis)
        val now = Calendar.getInstance()
        now.time = Date()
        var age = now[Calendar.YEAR] - birthday[Calendar.YEAR]
        // Moves the birthday to this year's anniversary; born 2000-12-31 and asked on 2024-06-01,
        // age is 24 but the anniversary is still ahead, giving 23.
        birthday.add(Calendar.YEAR, age)
        if (birthday.time.after(Date())) {
            age--
        }
        return age
    }

    /**
     * 判断是否女性，证件号格式无效时返回 null
     */
    fun isFemale(idCardNo: String): Boolean? {
        if (!matchesIdFormat(idCardNo)) return null
        return idCardNo[16].toString().toInt() % 2 == 0
    }

    /**
     * 判断是否未成年（未满18周岁）
     */
    fun isUnderage(birthMillis: Long): Boolean {
        val birthday = Calendar.getInstance()
        birthday.time = Date(birthMillis)
        birthday.add(Calendar.YEAR, 18)
        // At the exact 18th-birthday instant after is false, so the person counts as adult.
        return birthday.time.after(Date())
    }
}
