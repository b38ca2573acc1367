/*
 * Serves as a Parcelable key for a topic screen, holding a list position and an optional entity.
 * writeToParcel and the creator must handle the int and then the entity, in the same order. All
 * instances compare equal and share one hash code, whatever their fields.
 */
package com.cyroren.colour.modules.main.modules.topic

import android.os.Parcel
import android.os.Parcelable
import com.cyroren.colour.firebase.entity.TopicEntity

class TopicScreen(val position: Int = 0, val entity: TopicEntity? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is TopicScreen
    }

    override fun hashCode(): Int {
        return TopicScreen::class.java.hashCode()
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
        write.writeInt(position)
        write.writeParcelable(entity, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object:Parcelable.Creator<TopicScreen> {
            override fun createFromParcel(read: Parcel): TopicScreen {
                return TopicScreen(
                        read.readInt(),
                        read.readParcelable<TopicEntity>(TopicEntity::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<TopicScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
