/*
 * Holds a topic's banner path, two Category titles, text colors, tag, optional package and image
 * list, mapped from JSON by Gson through the serialized names. It also moves between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. The two id properties turn the
 * banner path into bare file names.
 */
package com.ixtafen.number.draw.firebase.entity

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("top")
    var topImg: String = "",
    @SerializedName("title")
    var title: Category = Category(),
    @SerializedName("subTitle")
    var subTitle: Category = Category(),
    @SerializedName("color")
    var color: String = "#262B44",
    @SerializedName("subColor")
    var subColor: String = "#4C5A79",
    @SerializedName("tag")
    var tag: Int = 1,
    @SerializedName("pkg")
    var pkg: String? = null,
    @SerializedName("img")
    var images: List<TopicImage> = mutableListOf(),
) : Parcelable {

    // On API 33+ the typed read is tried first, falling back to the untyped read if it fails
    @Suppress("DEPRECATION")
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        (if (Build.VERSION.SDK_INT >= 33) {
            // The start position is kept so that a failed typed read can rewind before the untyped
            // read reads the same bytes again.
            val start = source.dataPosition()
            try {
                source.readParcelable(Category::class.java.classLoader, Category::class.java)
            } catch (e: Exception) {
                source.setDataPosition(start)
                source.readParcelable<Category>(Category::class.java.classLoader)
            }
        } else {
            source.readParcelable<Category>(Category::class.java.classLoader)
        }) ?: Category(),
        (if (Build.VERSION.SDK_INT >= 33) {
            val start = source.dataPosition()
            try {
                source.readParcelable(Category::class.java.classLoader, Category::class.java)
            } catch (e: Exception) {
                source.setDataPosition(start)
                source.readParcelable<Category>(Category::class.java.classLoader)
            }
        } else {
            source.readParcelable<Category>(Category::class.java.classLoader)
        }) ?: Category(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString(),
        source.createTypedArrayList(TopicImage.CREATOR) ?: ArrayList(),
    )

    /**
     * Trims the path, takes the text after the last slash, then cuts at the first dot: "
     * img/top/sea.v1.png" gives "sea". A path with no slash is used whole, and an empty path gives
     * an empty id.
     */
    val topImgId: String
        get() = topImg.trim().split("/").let {
            return@let it[it.size - 1].split('.')[0]
        }
    /**
     * The id with a "-2" suffix, so "sea" becomes "sea-2".
     */
    val topImg2Id: String
        get() = "$topImgId-2"

    override fun describeContents(): Int = 0

    /**
     * The write order is string, two Category parcelables, two strings, int, nullable string,
     * typed list, which is the order the constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topImg)
        dest.writeParcelable(title, 0)
        dest.writeParcelable(subTitle, 0)
        dest.writeString(color)
        dest.writeString(subColor)
        dest.writeInt(tag)
        dest.writeString(pkg)
        dest.writeTypedList(images)
    }

    companion object {
        /**
         * The tag field defaults to 1, the same value as AD.
         */
        const val FREE = 0
        const val AD = 1
        const val VIP = 2

        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(source)

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
