/*
 * Converts navigation keys by casting, so toParcelable throws ClassCastException for any key that
 * isn't Parcelable.
 */
package app.main.screens

import android.os.Parcelable
import flow.KeyParceler

class ParcelableKeyConverter : KeyParceler {
    override fun toParcelable(key: Any): Parcelable {
        return key as Parcelable
    }

    override fun toKey(parcelable: Parcelable): Any {
        return parcelable
    }
}
