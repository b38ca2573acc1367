package com.cyroren.colour.firebase.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

data class TopicEntity(
        @SerializedName("type")
        override var type: Int = TYPE_TOPIC,
        @SerializedName("date")
        override var date: Int = 20180101,
        @SerializedName("local")
        override var local: Boolean = false,
        @SerializedName("data")
        override var data: Data = Data(),
        @SerializedName("weight")
        var weight: Int = 0,
        @Transient
        override var pixelPhoto: PixelPhoto? = null
) : Parcelable, ITopicEntity {
    /**
     * Read order must mirror writeToParcel. local arrives as an int, and only 1 means true.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            1 == source.readInt(),
            source.readParcelable<Data>(Data::class.java.classLoader) ?: Data(),
            source.readInt(),
            source.readSerializable() as PixelPhoto?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeInt(date)
        writeInt((if (local) 1 else 0))
        writeParcelable(data, 0)
        writeInt(weight)
        // pixelPhoto is @Transient, so Gson skips it, but it still crosses the Parcel as a
        // Serializable. A null value reads back as null.
        writeSerializable(pixelPhoto)
    }

    override fun describeContents() = 0

    companion object {

        const val TYPE_TOPIC = 0

        const val TYPE_AD = 1

        const val TYPE_VIDEO = 2

        @JvmField
        val CREATOR: Parcelable.Creator<TopicEntity> = object : Parcelable.Creator<TopicEntity> {
            override fun createFromParcel(source: Parcel): TopicEntity = TopicEntity(source)
            override fun newArray(size: Int): Array<TopicEntity?> = arrayOfNulls(size)
        }
    }
}
