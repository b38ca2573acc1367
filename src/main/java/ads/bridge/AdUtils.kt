/*
 * Helpers shared by the ad bridge. toBundle packs key-value pairs into an Android Bundle by
 * runtime type. fetchCountryCode checks the configured URL and only then has queryCountryCode
 * fetch a country code over HTTP on a background thread. applyAtAdInfo copies network, unit,
 * revenue and raw details from an ATAdInfo onto an Ad.
 */
package ads.bridge

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdRevenue
import com.brilano.sdk.core.api.ATAdInfo
import com.ixtafen.ads.getConfigValue
import com.ixtafen.ads.isValidValue
import org.json.JSONObject
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL

/**
 * Create a bundle from the list of item arguments.
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    // Branches are tried top to bottom and the first match wins. A String therefore lands in
    // putCharSequence long before the Serializable fallback. The Bundle is presized to the number
    // of pairs.
    for ((key, value) in pairs) {
        when (value) {
            null -> putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)

            // References
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // The array's runtime element type decides the branch, not its contents.
                // arrayOf("a") has String elements and goes to putStringArray, while
                // arrayOf<Any>("a") has Object elements, matches none of the checks and throws.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Element types such as Integer store the whole array as one Serializable
                    // value.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value as Serializable)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                                "Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are
            // serializable.
            is Serializable -> putSerializable(key, value)

            else -> {
                // Reached only by values that failed every earlier check. IBinder, Size and SizeF
                // are stored with their own put methods, and anything else throws.
                when {
                    value is IBinder -> {
                        putBinder(key, value)
                    }
                    value is Size -> {
                        putSize(key, value)
                    }
                    value is SizeF -> {
                        putSizeF(key, value)
                    }
                    else -> throw IllegalArgumentException(
                            "Illegal value type ${value::class.java.canonicalName} for key \"$key\"")
                }
            }
        }
    }
}

/**
 * Returns at once; the callback runs on a new background thread, not on the caller's thread.
 * The lookup service is the setting sdkX_country_url (a string resource); without one the
 * callback gets ("", false) at once.
 */
fun fetchCountryCode(callback: (countryCode: String, success: Boolean) -> Unit) {
    val url = getConfigValue("sdkX_country_url")
    if (!url.isValidValue()) {
        callback("", false)
        return
    }
    // Each call starts its own thread; nothing limits how many lookups run at once.
    Thread { queryCountryCode(url, callback) }.start()
}

/**
 * Reports ("", false) for a non-200 response and for any exception while connecting, reading or
 * parsing. A 200 body must be JSON with a string countryCode field, which is lowercased before it
 * is passed on with true.
 */
private fun queryCountryCode(url: String, function: (countryCode: String, success: Boolean) -> Unit) {
    val connection: HttpURLConnection
    try {
        connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // With both timeouts at 3000 ms, a stalled server fails the lookup after about three
        // seconds per phase.
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            function("", false)
        } else {
            val json = connection.inputStream.bufferedReader().use { it.readText() }
            val jsonObject = JSONObject(json)
            // For example, {"countryCode":"US"} yields "us". A missing field throws JSONException
            // and ends in the catch.
            val countryCode = jsonObject.getString("countryCode").lowercase()
            function(countryCode, true)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        function("", false)
        return
    }

    // Reached only when the first block finished without an exception, after the callback has
    // already run.
    try {
        connection.disconnect()
    } catch (e: Exception) {
        e.printStackTrace()
        function("", false)
        return
    }
}

/**
 * ecpm is earnings per thousand impressions, so dividing by 1000 gives per-impression revenue: an
 * ecpm of 2.5 becomes 0.0025. A null placement id or currency becomes an empty string, and the
 * ATAdInfo is kept as rawInfo.
 */
fun Ad.applyAtAdInfo(atAdInfo: ATAdInfo): Ad {
    return copy(
            networkName = resolveNetworkName(atAdInfo),
            adUnitId = atAdInfo.networkPlacementId ?: "",
            revenue = AdRevenue(atAdInfo.ecpm / 1000.0, atAdInfo.currency ?: ""),
            rawInfo = atAdInfo
    )
}

/**
 * Known networkFirmId values map to fixed names, whose capitalisation varies between entries. Any
 * other id falls back to the name reported in the ATAdInfo.
 */
private fun resolveNetworkName(info: ATAdInfo): String {
    return when (info.networkFirmId) {
        2 -> "admob"
        5 -> "applovin"
        11 -> "ironsource"
        12 -> "unity"
        1 -> "facebook"
        3 -> "inmobi"
        13 -> "vungle"
        14 -> "adcolony"
        9 -> "chartboost"
        6 -> "Mintegral"
        7 -> "mopub"
        8 -> "Tencent"
        17 -> "Oneway"
        15 -> "Toutiao"
        16 -> "JuLiangChuanMei"
        10 -> "tapjoy"
        4 -> "Flurry"
        21 -> "appnext"
        22 -> "Baidu"
        23 -> "Nend"
        24 -> "Maio"
        25 -> "StartApp"
        26 -> "SuperAwesome"
        29 -> "sigmob"
        28 -> "kuaishou"
        66 -> "TopOnAdx"
        34 -> "Yandex"
        35 -> "MyOffer"
        36 -> "Ogury"
        37 -> "fyber"
        39 -> "Huawei"
        32 -> "myTarget"
        45 -> "Kidoz"
        59 -> "Bigo"
        19 -> "JinShanYun"

        else -> info.networkName
    }
}
