/*
 * Carries a topic's sort index and entity through a Parcel. writeToParcel writes the index and
 * then the entity, and CREATOR reads them back in the same order. Any two TopicScreen instances
 * compare equal regardless of their fields, and all share the class's hash code.
 */
package com.ixtafen.number.draw.modules.main.modules.topic

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.ixtafen.number.draw.firebase.entity.TopicEntity

class TopicScreen() : Parcelable {
    var sortIndex: Int = 0
        private set
    var entity: TopicEntity? = null
        private set

    constructor(sortIndex: Int, entity: TopicEntity) : this() {
        this.sortIndex = sortIndex
        this.entity = entity
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is TopicScreen
    }

    override fun hashCode(): Int {
        return TopicScreen::class.java.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel: the index first, then the entity.
     */
    override fun writeToParcel(write: Parcel, flags: Int) {
        write.writeInt(sortIndex)
        write.writeParcelable(entity, 0)
    }

    companion object CREATOR : Parcelable.Creator<TopicScreen> {
        override fun createFromParcel(read: Parcel): TopicScreen {
            val topicIndex = read.readInt()
            // The start position is saved so the fallback can re-read the entity from its first
            // byte.
            val entityStart = read.dataPosition()
            // On API 33 and above the typed read is tried first. If it throws, the parcel is
            // rewound and the untyped read is tried; if that also fails, its error is thrown with
            // the first error added as suppressed.
            val entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    read.readParcelable(
                        TopicEntity::class.java.classLoader,
                        TopicEntity::class.java
                    )
                } catch (e: Exception) {
                    read.setDataPosition(entityStart)
                    try {
                        @Suppress("DEPRECATION")
                        read.readParcelable<TopicEntity>(TopicEntity::class.java.classLoader)
                    } catch (fallbackError: Exception) {
                        fallbackError.addSuppressed(e)
                        throw fallbackError
                    }
                }
            } else {
                @Suppress("DEPRECATION")
                read.readParcelable<TopicEntity>(TopicEntity::class.java.classLoader)
            }
            // A null entity becomes an empty TopicEntity, so an unparceled screen always has a
            // non-null entity.
            return TopicScreen(topicIndex, entity ?: TopicEntity())
        }

        override fun newArray(size: Int): Array<TopicScreen?> {
            return arrayOfNulls(size)
        }
    }
}
