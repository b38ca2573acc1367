/*
 * Holds a shared language index, 2 until lang(context) stores LangUtils' selection.
 */
package com.ixtafen.number.draw.share.constant

import android.content.Context
import com.ixtafen.number.draw.utils.LangUtils

object TopicLang {
    var lang = 2

    fun lang(context: Context) {
        lang = LangUtils.selectFirstLanguage(context)
    }
}
