/*
 * Compatibility wrappers for Gson parsing, HTML text and Parcel reads, each picking an API by SDK
 * level or by the reified type.
 */
@file:JvmName("InlineUtils")

package com.ixtafen.number.draw.share.kotlin.extensions

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

inline fun <reified T : Any> Gson.fromJson(json: String): T {
    return fromJson(json, T::class.java)
}

/**
 * The anonymous TypeToken subclass keeps the generic arguments, so a List<Foo> parses as such,
 * while fromJson above only sees the erased class.
 */
inline fun <reified T> Gson.fromJsonPlus(json: String): T {
    return fromJson(json, object : TypeToken<T>() {}.type)
}

fun getHtmlFromString(str: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(str)
    }
}

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Parcel.readParcelable(): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Saved so that a failed typed read can be rewound and the untyped read parses the same
        // bytes again.
        val start = dataPosition()
        try {
            readParcelable(T::class.java.classLoader, T::class.java)
        } catch (e: Exception) {
            setDataPosition(start)
            readParcelable(T::class.java.classLoader)
        }
    } else {
        readParcelable(T::class.java.classLoader)
    }
}

@Suppress("DEPRECATION")
inline fun <reified T : Serializable> Parcel.readSerializableCompat(): T {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        readSerializable(T::class.java.classLoader, T::class.java)
    } else {
        readSerializable()
    } as T
}
