/*
 * Models a feed entry that is a topic, an ad or a video, carrying its Data and an optional
 * PixelPhoto. load picks a bitmap source by type (a local cache file backed by a bundled asset,
 * Firebase, or the attached PixelPhoto) and reports through a callback. convert builds PixelPhoto
 * items whose unlock state comes from WorkModelService, and update prepends newer entries to a
 * list.
 */
package com.cyroren.colour.firebase.entity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable
import com.cyroren.colour.App
import com.cyroren.colour.data.services.WorkModelService
import com.cyroren.colour.firebase.FirebaseBitmapLoader
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.utils.PhotoPaths
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.Transient
import me.solvino.common.a.c_2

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
     * Reads in writeToParcel's order. local travels as 1 or 0, and pixelPhoto, which Gson skips as
     * transient, is carried as a Serializable.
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

fun List<TopicImage>.convert(
    isAssets: Boolean,
    isOldPhoto: Boolean,
    recommend: Int
): List<PixelPhoto> =
    ArrayList<PixelPhoto>().also {
        for (item in this) {
            it += PixelPhoto().also { p ->
                p.id = item.id
                p.path = item.path
                p.assets = isAssets
                // A recommend of 0, or any value at or above the cutoff, clears the time. For
                // example, recommend 5 gives time 5.
                p.time = if (recommend == 0 || recommend >= 20180501) {
                    0
                } else {
                    recommend
                }
                // photos that are neither old nor unlocked are marked with vip level 4
                p.vip = if (isOldPhoto || p.isUnLock) 0 else 4
            }
        }
    }

/**
 * True once WorkModelService has a record for this photo id.
 */
val PixelPhoto.isUnLock: Boolean
    get() = WorkModelService.selectById(id) != null

fun TopicEntity.load(task: FirebaseLoader.LoadCallback<Bitmap>): Disposable? {
    // Cases 0, 1 and 2 match TYPE_TOPIC, TYPE_AD and TYPE_VIDEO. Other types return null, so the
    // caller gets no Disposable and no callback.
    return when (type) {
        0 -> {
            if (local) {
                val file = File(PhotoPaths.imagePath(data.topImgId))
                Observable.fromCallable {
                    if (file.exists()) {
                        val ips = FileInputStream(file)
                        val bitmap = try {
                            // A cache file that exists but fails to decode is deleted and rebuilt
                            // from the asset.
                            BitmapFactory.decodeStream(ips, null, null)
                                ?: loadAssets(file, true)
                        } finally {
                            c_2.a(ips)
                        }
                        bitmap
                    } else {
                        // With no cache yet, the asset is decoded and written out as the cache.
                        loadAssets(file, false)
                    }
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        task.onSuccess(it)
                    }, {
                        task.onFailure(it)
                    })
            } else {
                // This code adds no scheduler here, so threading is left to FirebaseBitmapLoader.
                FirebaseBitmapLoader.loadById(this.data.topImgId, this.data.topImg)
                    .subscribe({
                        task.onSuccess(it)
                    }, {
                        task.onFailure(it)
                    })
            }
        }
        1 -> {
            FirebaseBitmapLoader.load(data.topImg)
                .subscribe({
                    task.onSuccess(it)
                }, {
                    task.onFailure(it)
                })
        }
        2 -> {
            // Video entries delegate to the attached PixelPhoto; with none attached nothing is
            // loaded.
            if (pixelPhoto != null) pixelPhoto!!.load(task) else null
        }
        else -> null
    }
}

/**
 * Decodes the asset at data.topImg, writes it to file as a PNG at quality 100, and returns the
 * bitmap. An undecodable asset throws, which load passes to onFailure.
 */
fun TopicEntity.loadAssets(file: File, isRemove: Boolean): Bitmap {
    if (isRemove) file.delete()
    file.createNewFile()
    val ins = App.instance.assets.open(data.topImg)
    try {
        val bitmap = BitmapFactory.decodeStream(ins, null, null)
            ?: throw NullPointerException("Bitmap is null.")
        val ops = FileOutputStream(file)
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ops)
        } finally {
            c_2.a(ops)
        }
        return bitmap
    } finally {
        c_2.a(ins)
    }
}

/**
 * Prepends the entries of topics that come before the first one whose title equals this list's
 * first title. Example: this = [C, D] and topics = [A, B, C] gives [A, B, C, D]. With no match,
 * all of topics is prepended. The receiver must be non-empty.
 */
fun MutableList<TopicEntity>.update(topics: List<TopicEntity>) {
    val old = this[0].data.title
    val tmp = ArrayList<TopicEntity>()
    for (item in topics) {
        if (old == item.data.title) break
        tmp.add(item)
    }
    this.addAll(0, tmp)
}
