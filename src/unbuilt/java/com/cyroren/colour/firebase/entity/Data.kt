/*
 * Describes one topic's display data: header image, title and subtitle categories, colours, tag,
 * package and image list. Gson reads it from JSON by the serialized names, and it moves between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.cyroren.colour.firebase.entity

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
        var images: MutableList<TopicImage> = mutableListOf()
) : Parcelable {
    /**
     * Each read must match the write order in writeToParcel. Missing strings, categories and lists
     * fall back to empty values.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readParcelable<Category>(Category::class.java.classLoader) ?: Category(),
            source.readParcelable<Category>(Category::class.java.classLoader) ?: Category(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt(),
            source.readString(),
            source.createTypedArrayList(TopicImage.CREATOR) ?: mutableListOf()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(topImg)
        writeParcelable(title, 0)
        writeParcelable(subTitle, 0)
        writeString(color)
        writeString(subColor)
        writeInt(tag)
        writeString(pkg)
        writeTypedList(images)
    }

    override fun describeContents() = 0

    /** File name of [topImg] without its path and extension. */
    fun getTopImgId(): String {
        // Example: " /img/top/a1.png " trims to "/img/top/a1.png". The last path segment is
        // "a1.png", and the part before its first dot gives "a1".
        return topImg.trim().split("/").last().split('.')[0]
    }

    companion object {

        /**
         * Values for tag. The default tag of 1 equals AD.
         */
        const val FREE: Int = 0
        const val AD: Int = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(source)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
