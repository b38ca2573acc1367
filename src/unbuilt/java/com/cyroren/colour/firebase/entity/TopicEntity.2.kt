package com.cyroren.colour.firebase.entity

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.cyroren.colour.App
import com.cyroren.colour.data.services.WorkModelService
import com.cyroren.colour.firebase.FirebaseBitmapLoader
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.utils.PhotoPaths

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.p

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import me.solvino.common.a.c_2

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
                // Zero and any value at or above 20180501 give time 0; smaller values pass
                // through, so 20180430 stays 20180430.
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
 * True when WorkModelService has a record for this id, which also clears the vip level in convert.
 */
val PixelPhoto.isUnLock: Boolean
    get() = WorkModelService.selectById(id) != null

fun TopicEntity.load(task: FirebaseLoader.LoadCallback<Bitmap>): Disposable? {
    return when (type) {
        0 -> {
            if (local) {
                val file = File(PhotoPaths.imagePath(data.topImgId))
                // A cached file that fails to decode is deleted and rebuilt from assets; a missing
                // one is built without deleting.
                p.fromCallable {
                    if (file.exists()) {
                        val ips = FileInputStream(file)
                        val bitmap = try {
                            BitmapFactory.decodeStream(ips, null, null)
                                ?: loadAssets(file, true)
                        } finally {
                            c_2.a(ips)
                        }
                        bitmap
                    } else {
                        loadAssets(file, false)
                    }
                }.subscribeOn(io.reactivex.i0.b_2.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        task.onSuccess(it)
                    }, {
                        task.onFailure(it)
                    })
            } else {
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
            // Types other than 0, 1 and 2, or a type 2 without pixelPhoto, start no load and
            // return null.
            if (pixelPhoto != null) pixelPhoto!!.load(task) else null
        }
        else -> null
    }
}

/**
 * Throws if the asset cannot be decoded, so a bad asset never leaves a cached bitmap behind.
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

fun MutableList<TopicEntity>.update(topics: List<TopicEntity>) {
    // Throws on an empty list. Incoming topics are prepended up to the first one whose title
    // equals the current head, or all of them if none matches.
    val old = this[0].data.title
    val tmp = ArrayList<TopicEntity>()
    for (item in topics) {
        if (old == item.data.title) break
        tmp.add(item)
    }
    this.addAll(0, tmp)
}
