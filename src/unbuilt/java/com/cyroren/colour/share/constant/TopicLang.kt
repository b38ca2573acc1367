/*
 * Keeps the current language index in a process-wide object and maps a Category to its name for
 * that index. updateLanguage refreshes the index from LangUtils, and until then the index is 2,
 * which selects eng.
 */
package com.cyroren.colour.share.constant

import android.content.Context
import com.cyroren.colour.firebase.entity.Category
import com.cyroren.colour.utils.LangUtils

object TopicLang {

    private var language: Int=2

    fun updateLanguage(context: Context) {
        TopicLang.language = LangUtils.getLanguageIndex(context)
    }

    fun getLanguage() = TopicLang.language

}
fun Category.getLocalizedName(): String {
    return when (TopicLang.getLanguage()) {
        0 -> zhHK
        1 -> zhCN
        2 -> eng
        3 -> koKR
        // Indices 4 to 12 fall back to eng when their own field is empty, while indices 0 to 3 do
        // not. For example, index 4 with an empty de gives eng. Any index outside 0 to 12 throws.
        4 -> if (de== "") eng else de
        5 -> if (es== "") eng else es
        6 -> if (fr== "") eng else fr
        7 -> if (it== "") eng else it
        8 -> if (jp== "") eng else jp
        9 -> if (pt== "") eng else pt
        10 -> if (ro== "") eng else ro
        11 -> if (ru== "") eng else ru
        12 -> if (uk== "") eng else uk
        else -> throw IllegalArgumentException("语言参数异常")
    }
}
