package app.main.screens

import android.os.Parcelable
import x8.n_2

class ParcelableKeyConverter : n_2 {
    /**
     * Every key must be Parcelable; any other type throws ClassCastException.
     */
    override fun b(key: Any): Parcelable {
        return key as Parcelable
    }

    override fun a(parcelable: Parcelable): Any {
        return parcelable
    }
}
