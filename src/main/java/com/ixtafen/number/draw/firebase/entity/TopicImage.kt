/*
 * Holds an image id and path that Gson maps to the single-letter JSON keys "i" and "p", and that
 * can be passed through an Android Parcel.
 */
package com.ixtafen.number.draw.firebase.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopicImage(@SerializedName("i") var id: String = "",
                      @SerializedName("p") var path: String = "") : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them, and a null string becomes
     * empty.
     */
    constructor(source: Parcel) : this(source.readString() ?: "", source.readString() ?: "")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicImage> = object : Parcelable.Creator<TopicImage> {
            override fun createFromParcel(source: Parcel): TopicImage = TopicImage(source)

            override fun newArray(size: Int): Array<TopicImage?> = arrayOfNulls(size)
        }
    }
}
