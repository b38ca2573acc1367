/*
 * A Parcelable screen key with no fields. writeToParcel writes nothing and the Parcel constructor
 * reads nothing. equals and hashCode make every HomeScreen equal to every other and give each the
 * class's hash, so any instance matches any other as a key.
 */
package com.ixtafen.number.draw.modules.main.modules.home

import android.os.Parcel
import android.os.Parcelable

class HomeScreen() : Parcelable {

    override fun equals(other: Any?): Boolean {
        return other != null && other is HomeScreen
    }

    override fun hashCode(): Int {
        return HomeScreen::class.java.hashCode()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HomeScreen> = object : Parcelable.Creator<HomeScreen> {
            override fun createFromParcel(parcel: Parcel): HomeScreen {
                return HomeScreen(parcel)
            }

            override fun newArray(size: Int): Array<HomeScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Ignores the parcel, since writeToParcel put nothing in it.
     */
    constructor(state: Parcel) : this()
}
