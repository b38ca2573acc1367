/*
 * Navigation key for the topics list that carries no data. All instances are equal and share one
 * hash, and parceling writes nothing and rebuilds a fresh instance.
 */
package com.ixtafen.number.draw.modules.main.modules.topics

import android.os.Parcel
import android.os.Parcelable

class TopicsScreen : Parcelable {
    override fun equals(other: Any?): Boolean {
        return other != null && other is TopicsScreen
    }

    override fun hashCode(): Int {
        return TopicsScreen::class.java.hashCode()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(write: Parcel, flags: Int) { }

    class ScreenCreator : Parcelable.Creator<TopicsScreen> {
        override fun createFromParcel(read: Parcel): TopicsScreen {
            return TopicsScreen()
        }

        override fun newArray(size: Int): Array<TopicsScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: ScreenCreator = ScreenCreator()
    }
}
