/*
 * Represents a settings screen that holds no state. Every instance equals every other and shares
 * one hash code. Unparceling simply builds a new instance, since nothing is written.
 */
package com.ixtafen.number.draw.modules.main.modules.settings

import android.os.Parcel
import android.os.Parcelable

class SettingsScreen: Parcelable {

    /**
     * Equality is by type alone, so any two instances compare equal; hashCode agrees by hashing
     * the class object.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is SettingsScreen
    }

    override fun hashCode(): Int {
        return SettingsScreen::class.java.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
        // The screen carries no state, so nothing is written
    }

    companion object CREATOR : Parcelable.Creator<SettingsScreen> {
        override fun createFromParcel(read: Parcel): SettingsScreen {
            return SettingsScreen()
        }

        override fun newArray(size: Int): Array<SettingsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
