/*
 * Serves as a Parcelable key for the settings screen and holds no state. Nothing is written to the
 * parcel, and the creator returns a fresh instance. All instances are equal and share one hash
 * code, so any two copies count as the same screen.
 */
package com.cyroren.colour.modules.main.modules.settings

import android.os.Parcel
import android.os.Parcelable

class SettingsScreen : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is SettingsScreen
    }

    override fun hashCode(): Int {
        return SettingsScreen::class.java.hashCode()
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
        //nothing to do
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettingsScreen> {
            // Reads nothing, which matches the empty write, so the parcel's read position stays in
            // step.
            override fun createFromParcel(read: Parcel): SettingsScreen {
                return SettingsScreen()
            }
            override fun newArray(size: Int): Array<SettingsScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
