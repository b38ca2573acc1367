package com.ixtafen.ads

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import com.ixtafen.sdkx.Ad
import java.io.Serializable

/**
 * A null network name keeps the ad as is; otherwise a copy carries the new network.
 */
internal fun Ad.replaceNetwork(networkName: String?) = networkName?.let { copy(network = it) } ?: this

/**
 * Generate a new Bundle instance from the specified array of key/value pairs.
 *
 * @param pairs an array of key/value pairs to add to the Bundle.
 *              The pair's 'first' value should be the key (a String), and its 'second' value should be the value to associate
 *              with that key (of any valid Bundle value type).
 * @return a newly-constructed Bundle with the specified mappings.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle =
    Bundle(pairs.size).apply {
        // A repeated key overwrites the earlier pair's value.
        for ((key, value) in pairs) {
            when (value) {
                null -> putString(key, null) // Any nullable type will suffice.
                // Scalars
                is Boolean -> {
                    putBoolean(key, value)
                }
                is Byte -> {
                    putByte(key, value)
                }
                is Char -> {
                    putChar(key, value)
                }
                is Double -> {
                    putDouble(key, value)
                }
                is Float -> {
                    putFloat(key, value)
                }
                is Int -> {
                    putInt(key, value)
                }
                is Long -> {
                    putLong(key, value)
                }
                is Short -> {
                    putShort(key, value)
                }
                // References
                is Bundle -> {
                    putBundle(key, value)
                }
                is CharSequence -> {
                    putCharSequence(key, value)
                }
                is Parcelable -> {
                    putParcelable(key, value)
                }
                // Scalar arrays
                is BooleanArray -> {
                    putBooleanArray(key, value)
                }
                is ByteArray -> {
                    putByteArray(key, value)
                }
                is CharArray -> {
                    putCharArray(key, value)
                }
                is DoubleArray -> {
                    putDoubleArray(key, value)
                }
                is FloatArray -> {
                    putFloatArray(key, value)
                }
                is IntArray -> {
                    putIntArray(key, value)
                }
                is LongArray -> {
                    putLongArray(key, value)
                }
                is ShortArray -> {
                    putShortArray(key, value)
                }
                // Reference arrays
                is Array<*> -> {
                    // The check uses the array's declared element class, not its contents: an
                    // Array<Any> holding only strings reaches the else branch and throws.
                    val componentType = value::class.java.componentType
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is checked before CharSequence so string arrays keep their String[]
                    // type.
                    String::class.java.isAssignableFrom(componentType) -> {
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }
            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
                is Serializable -> {
                    putSerializable(key, value)
                }
                // Maybe it's a binder or a size after all?
                else -> {
                    // IBinder, Size and SizeF are not Serializable, so they are tried only after
                    // every other type.
                    when (value) {
                        is IBinder -> {
                            putBinder(key, value)
                        }
                        is Size -> {
                            putSize(key, value)
                        }
                        is SizeF -> {
                            putSizeF(key, value)
                        }
                        else -> {
                            // Still nothing, give up and crash.
                            val valueType = value.javaClass.canonicalName
                            throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                        }
                    }
            }
            }
        }
    }
