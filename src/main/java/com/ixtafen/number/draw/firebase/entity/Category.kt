/*
 * Holds one id and fourteen translated strings, read by Gson through the SerializedName keys and
 * passed between components as a Parcelable. Parcelling writes the id, then the strings in
 * declaration order. The Parcel constructor reads them back positionally into the primary
 * constructor, so adding a language means changing the fields, the read list and the write array
 * together.
 */
package com.ixtafen.number.draw.firebase.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A name in each supported language (a category's title, or a topic's title and subtitle), read
 * from category.json and the topic lists; `message` picks the one for the current language.
 */
data class Category(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("zhCN")
    var zhCN: String = "",
    @SerializedName("zhTW")
    var zhTW: String = "",
    @SerializedName("zhHK")
    var zhHK: String = "",
    @SerializedName("eng")
    var eng: String = "",
    @SerializedName("koKR")
    var koKR: String = "",
    @SerializedName("de")
    var de: String = "",
    @SerializedName("es")
    var es: String = "",
    @SerializedName("fr")
    var fr: String = "",
    @SerializedName("it")
    var it: String = "",
    @SerializedName("jp")
    var jp: String = "",
    @SerializedName("pt")
    var pt: String = "",
    @SerializedName("ro")
    var ro: String = "",
    @SerializedName("ru")
    var ru: String = "",
    @SerializedName("uk")
    var uk: String = "",
) : Parcelable {

    /**
     * Strings that read back as null become empty, matching the non-null field types.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
        source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
        source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
        source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
        source.readString() ?: "", source.readString() ?: "",
    )

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    // Field order must mirror the Parcel constructor.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The array follows the primary constructor's parameter order, which the positional reads
        // above rely on.
        for (text in arrayOf(zhCN, zhTW, zhHK, eng, koKR, de, es, fr, it, jp, pt, ro, ru, uk)) {
            dest.writeString(text)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category = Category(source)
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
