/*
 * Wraps Data as a feed entry with a type, date, local flag and weight, and it is parcelable in a
 * fixed field order. finishCount asks the user-work database how many images of the topic are
 * finished and keeps the answer in currentFinishCount. Extension functions turn a topic's images
 * into PixelPhoto items with lock levels. They also load the banner bitmap according to type: a
 * local cache file rebuilt from assets when needed, a remote image through NewPixelUtils, or the
 * PixelPhoto for video. Another extension puts newer topics at the front of an existing list.
 */
package com.ixtafen.number.draw.firebase.entity

import analytics2.FilePaths
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import com.google.gson.annotations.SerializedName
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.firebase.NewPixelUtils
import com.ixtafen.number.draw.firebase.PixelBitmaps
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import me.solvino.common.function.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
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
    override var pixelPhoto: PixelPhoto? = null,
) : Parcelable, ITopicEntity {

    // On API 33+ the typed read of the data is tried first, falling back to the untyped read if it fails
    @Suppress("DEPRECATION")
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        1 == source.readInt(),
        (if (Build.VERSION.SDK_INT >= 33) {
            // The start position is kept so that the untyped retry reads the Data bytes from their
            // beginning.
            val start = source.dataPosition()
            try {
                source.readParcelable(Data::class.java.classLoader, Data::class.java)
            } catch (e: Exception) {
                source.setDataPosition(start)
                source.readParcelable<Data>(Data::class.java.classLoader)
            }
        } else {
            source.readParcelable<Data>(Data::class.java.classLoader)
        }) ?: Data(),
        source.readInt(),
        if (Build.VERSION.SDK_INT >= 33) {
            // A null pixelPhoto is written as a null Serializable, so here it reads back as null.
            source.readSerializable(PixelPhoto::class.java.classLoader, PixelPhoto::class.java)
        } else {
            source.readSerializable() as? PixelPhoto
        },
    )

    /**
     * The number of images in the topic, and 0 when the list is empty.
     */
    fun count() = data.images.size

    /**
     * Holds -1 until finishCount has run, and then holds the last queried count.
     */
    @Transient
    var currentFinishCount = -1

    @WorkerThread
    fun finishCount(): Int {
        // Only the first image's id is used to build the query key. With an empty image list the
        // result is 0 and no query runs.
        val finishCount: Int = if (count() == 0) {
            0
        } else {
            val id = data.images[0].id
            // An id ending in "_" loses its last two characters, so "sea_1_" becomes "sea_". Any
            // other id is cut at its last dash, so "sea-3" becomes "sea".
            val newId = if (id.endsWith("_")) {
                id.substring(0, id.length - 2)
            } else {
                data.images[0].id.substringBeforeLast('-')
            }
            AppDatabase.getInstance().userWorkDao().topicFinishCount(newId)
        }
        currentFinishCount = finishCount
        return finishCount
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is type, date, local as 1 or 0, data, weight, then the serializable photo,
     * which matches the Parcel constructor.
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
        /**
         * The type value chooses the branch that load takes.
         */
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

/**
 * Builds one PixelPhoto for each image, in list order. Each call to isUnLock runs a database
 * lookup for that image.
 */
fun List<TopicImage>.convert(local: Boolean, free: Boolean, date: Int, effect: Int = 0, firstFree: Boolean = false): List<PixelPhoto> {
    val ret = mutableListOf<PixelPhoto>()
    forEachIndexed { index, image ->
        val entity = PixelPhoto().apply {
            id = image.id
            path = image.path
            isAssets = local
            // A date of 0 or any date from 20180501 on is stored as 0. An earlier date such as
            // 20180401 is kept.
            time = if (date == 0 || date >= 20180501) 0 else date
            // Locked images get 4 when the first one is free, otherwise 8
            vip = if (free || (firstFree && index == 0) || isUnLock()) 0 else if (firstFree) 4 else 8
            setColorfulEffect(effect)
        }
        ret += entity
    }
    return ret
}

/**
 * Returns true when the user-work table already has a record with this photo's id.
 */
fun PixelPhoto.isUnLock(): Boolean {
    val dao = AppDatabase.getInstance().userWorkDao()
    return dao.findById(id) != null
}

/**
 * Results reach task; returns null for an unknown type, or for TYPE_VIDEO when pixelPhoto is null.
 */
fun TopicEntity.load(task: PixelBitmaps.Callback<Bitmap>, isV1Banner: Boolean = true, isVip: Boolean = false): Disposable? {
    return when (type) {
        TopicEntity.TYPE_TOPIC -> {
            // A v1 banner or a VIP banner uses the plain id. Otherwise the "-2" variant is used,
            // so "sea" becomes "sea-2".
            val imageName = if (isV1Banner || isVip) data.topImgId else data.topImg2Id
            when {
                local -> {
                    // Local topics read a cached file named by the id, decoding it on the io
                    // scheduler and delivering the result on the main thread.
                    val file = File(FilePaths.userBitmapBasePath(imageName))
                    // The Disposable from this subscribe is the value of the branch, so the caller
                    // receives it and can cancel.
                    @Suppress("CheckResult")
                    Observable.fromCallable { loadFromFile(file, this) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                task.onSuccess(it)
                            }, {
                                task.onFailure(it)
                            })
                }
                else -> NewPixelUtils.loadPixelObservable(imageName, data.topImg)
                        .subscribe({
                            task.onSuccess(it)
                        }, {
                            task.onFailure(it)
                        })
            }
        }
        TopicEntity.TYPE_AD -> NewPixelUtils.loadBitmapObservable(data.topImg)
                .subscribe({
                    task.onSuccess(it)
                }, {
                    task.onFailure(it)
                })
        TopicEntity.TYPE_VIDEO -> {
            // Gives null when pixelPhoto is null, and the task is then never called.
            pixelPhoto?.load(task)
        }
        else -> null
    }
}

/**
 * An existing file that decodes is returned as it is. A file that fails to decode is deleted and
 * rebuilt from the asset, and a missing file is created from the asset.
 */
private fun loadFromFile(file: File, entity: TopicEntity): Bitmap {
    return if (file.exists()) {
        val input = FileInputStream(file)
        var ret: Bitmap? = BitmapFactory.decodeStream(input, null, null)
        IOUtils.closeQuietly(input)
        if(ret == null) {
            ret = entity.loadAssets(file, true)
        }
        ret
    } else {
        entity.loadAssets(file, false)
    }
}

/**
 * Recreates the cache file, decodes the asset at data.topImg, saves it as a PNG at quality 100 and
 * returns the decoded bitmap. Bitmap.compress ignores the quality setting for PNG, which is
 * lossless.
 */
fun TopicEntity.loadAssets(file: File, isDelOld: Boolean): Bitmap {
    if(isDelOld) {
        file.delete()
    }
    file.createNewFile()
    val input = App.app.assets.open(data.topImg)
    val bitmap = try {
        BitmapFactory.decodeStream(input, null, null)
    } finally {
        IOUtils.closeQuietly(input)
    } ?: throw NullPointerException("Bitmap is null.")
    val output = FileOutputStream(file)
    try {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
    } finally {
        IOUtils.closeQuietly(output)
    }
    return bitmap
}

fun MutableList<TopicEntity>.update(topics: List<TopicEntity>) {
    // The receiver list must not be empty, because get(0) throws on an empty list.
    val firstTitle = get(0).data.title
    val newList = mutableListOf<TopicEntity>()
    for (topic in topics) {
        // Stops at the first incoming topic whose title equals this list's first title by ==. If
        // the list is [C, D] and topics is [A, B, C], then A and B go to the front, giving [A, B,
        // C, D]. When no title matches, every topic is put at the front.
        if (firstTitle == topic.data.title) {
            break
        }
        newList += topic
    }
    addAll(0, newList)
}
