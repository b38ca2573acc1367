@file:JvmName("TopicLangKt")

package com.ixtafen.number.draw.share.constant

import com.ixtafen.number.draw.firebase.entity.Category

// Languages other than the first four fall back to English when their text is empty
val Category.message: String
    get() = when (TopicLang.lang) {
        // Indexes 0 to 3 return their text even when it is empty, and any index outside 0 to 12
        // throws.
        0 -> zhHK
        1 -> zhCN
        2 -> eng
        3 -> koKR
        4 -> if (de == "") eng else de
        5 -> if (es == "") eng else es
        6 -> if (fr == "") eng else fr
        7 -> if (it == "") eng else it
        8 -> if (jp == "") eng else jp
        9 -> if (pt == "") eng else pt
        10 -> if (ro == "") eng else ro
        11 -> if (ru == "") eng else ru
        12 -> if (uk == "") eng else uk
        else -> throw IllegalArgumentException("语言参数异常")
    }
