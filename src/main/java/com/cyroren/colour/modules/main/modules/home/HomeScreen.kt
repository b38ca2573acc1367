/*
 * Stateless parcelable screen key: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the two stay in step. All instances are equal and share one hash taken from the
 * class.
 */
package com.cyroren.colour.modules.main.modules.home

import android.os.Parcel
import android.os.Parcelable

class HomeScreen() : Parcelable {

    override fun equals(other: Any?): Boolean {
        return other != null && other is HomeScreen
    }

    override fun hashCode(): Int {
        return HomeScreen::class.java.hashCode()
    }

    /**
     * Reads nothing, which matches the empty writeToParcel below.
     */
    constructor(state: Parcel) : this()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<HomeScreen> {
        override fun createFromParcel(parcel: Parcel): HomeScreen {
            return HomeScreen(parcel)
        }

        override fun newArray(size: Int): Array<HomeScreen?> {
            return arrayOfNulls(size)
        }
    }
}
