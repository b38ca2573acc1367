/*
 * Wraps a topic entity and a position so they can be passed around as a `Parcelable`.
 * `writeToParcel` writes the int and then the entity, and `ParcelCreator` reads them back in the
 * same order.
 */
package com.ixtafen.number.draw.modules.main.modules.topic2

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.ixtafen.number.draw.firebase.entity.TopicEntity

class TopicScreenV2() : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    var position = 0
        private set

    var entity: TopicEntity? = null
        private set

    constructor(position: Int, entity: TopicEntity) : this() {
        this.position = position
        this.entity = entity
    }

    /**
     * Any two instances compare equal whatever their position or entity, and the constant
     * `hashCode` stays consistent with this.
     */
    override fun equals(other: Any?): Boolean = other != null && other is TopicScreenV2

    override fun hashCode(): Int = TopicScreenV2::class.java.hashCode()

    override fun writeToParcel(write: Parcel, flags: Int) {
        write.writeInt(position)
        write.writeParcelable(entity, 0)
    }

    override fun describeContents(): Int = 0

    class ParcelCreator : Parcelable.Creator<TopicScreenV2> {
        override fun createFromParcel(read: Parcel): TopicScreenV2 {
            val pos = read.readInt()
            val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // If the typed read throws, the parcel is rewound to this offset and read again
                // with the older untyped call.
                val start = read.dataPosition()
                try{
                    read.readParcelable(TopicEntity::class.java.classLoader, TopicEntity::class.java)
                } catch (exception: Exception) {
                    read.setDataPosition(start)
                    @Suppress("DEPRECATION")
                    read.readParcelable<TopicEntity>(TopicEntity::class.java.classLoader)
                }
            } else {
                @Suppress("DEPRECATION")
                read.readParcelable<TopicEntity>(TopicEntity::class.java.classLoader)
            } ?: TopicEntity()
            return TopicScreenV2(pos, model)
        }

        override fun newArray(size: Int): Array<TopicScreenV2?> {
            return arrayOfNulls<TopicScreenV2>(size)
        }
    }
}
