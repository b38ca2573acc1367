package com.ixtafen.number.draw.firebase.entity

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import com.ixtafen.number.draw.database.AppDatabase
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * pixelPhoto is transient, so Gson skips it, but it is still carried through the Parcel as a
 * Serializable.
 */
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
    override var pixelPhoto: PixelPhoto? = null,
) : Parcelable, ITopicEntity {

    // On API 33+ the typed read of the data is tried first, falling back to the untyped read if it fails
    @Suppress("DEPRECATION")
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        1 == source.readInt(),
        (if (Build.VERSION.SDK_INT >= 33) {
            try {
                source.readParcelable(Data::class.java.classLoader, Data::class.java)
            } catch (e: Exception) {
                source.readParcelable<Data>(Data::class.java.classLoader)
            }
        } else {
            source.readParcelable<Data>(Data::class.java.classLoader)
        }) ?: Data(),
        source.readInt(),
        if (Build.VERSION.SDK_INT >= 33) {
            source.readSerializable(PixelPhoto::class.java.classLoader, PixelPhoto::class.java)
        } else {
            // A missing value or one of another type becomes null.
            source.readSerializable() as? PixelPhoto
        },
    )

    fun count() = data.images.size

    /**
     * -1 means finishCount has not run yet.
     */
    @Transient
    var currentFinishCount = -1

    /**
     * Reads the database, so keep it off the main thread; the result is also stored in
     * currentFinishCount.
     */
    @WorkerThread
    fun finishCount(): Int {
        val finishCount: Int = if (count() == 0) {
            0
        } else {
            val id = data.images[0].id
            // A trailing underscore drops the last two characters ("name5_" gives "name");
            // otherwise the part from the last '-' is cut ("name-3" gives "name", and an id
            // without '-' stays whole).
            val newId = if (id.endsWith("_")) {
                id.substring(0, id.length - 2)
            } else {
                data.images[0].id.substringBeforeLast('-')
            }
            AppDatabase.getInstance().getAdjustLogDao().getFinishCount(newId)
        }
        currentFinishCount = finishCount
        return finishCount
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must mirror the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(date)
        dest.writeInt(if (local) 1 else 0)
        dest.writeParcelable(data, 0)
        dest.writeInt(weight)
        dest.writeSerializable(pixelPhoto)
    }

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
