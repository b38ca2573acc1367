/*
 * Parcelable screen key with no state: equality and hash code depend only on the class. Writing
 * stores nothing and reading builds a new, equal instance.
 */
package com.ixtafen.number.draw.modules.main.modules.works

import android.os.Parcel
import android.os.Parcelable

class UserWorksScreen: Parcelable {
    override fun equals(other: Any?): Boolean {
        return other != null && other is UserWorksScreen
    }

    override fun hashCode(): Int {
        return UserWorksScreen::class.java.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<UserWorksScreen> {
        override fun createFromParcel(read: Parcel): UserWorksScreen {
            return UserWorksScreen()
        }

        override fun newArray(size: Int): Array<UserWorksScreen?> {
            return arrayOfNulls(size)
        }
    }
}
