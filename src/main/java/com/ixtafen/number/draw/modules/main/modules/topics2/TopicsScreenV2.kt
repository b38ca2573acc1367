/*
 * Stateless Parcelable screen key: all instances are equal and share one hash code. Nothing is
 * written to the parcel and CREATOR reads nothing, so a round trip gives an equal instance.
 */
package com.ixtafen.number.draw.modules.main.modules.topics2

import android.os.Parcel
import android.os.Parcelable

class TopicsScreenV2: Parcelable {
    override fun equals(other: Any?): Boolean {
        return other != null && other is TopicsScreenV2
    }

    override fun hashCode(): Int {
        return TopicsScreenV2::class.java.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<TopicsScreenV2> {
        override fun createFromParcel(read: Parcel): TopicsScreenV2 {
            return TopicsScreenV2()
        }

        override fun newArray(size: Int): Array<TopicsScreenV2?> {
            return arrayOfNulls(size)
        }
    }
}
