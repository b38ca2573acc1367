/*
 * Loads the user's works and starred items from the local database and pairs each row with a
 * PixelPhoto built from its fields. Gallery screens then read the two lists. query() must run
 * before works or stars hold anything, and each call replaces both lists.
 */
package com.ixtafen.number.draw.modules.main.modules.gallery

import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.firebase.entity.PixelPhoto

class GalleryData {

    /**
     * works and stars return the backing lists themselves as read-only views, so they show the
     * contents left by the latest query().
     */
    val works: List<GalleryItemData> get() = worksList
    val stars: List<GalleryItemData> get() = starsList

    private val worksList = ArrayList<GalleryItemData>()
    private val starsList = ArrayList<GalleryItemData>()

    fun query() {
        val dao = AppDatabase.getInst().userWorkDao()
        val works = dao.queryWorks()
                .map {
                    val photo = PixelPhoto()
                    photo.path = it.path
                    photo.id = it.name
                    photo.vip = it.type
                    photo.progress = it.workProgress
                    GalleryItemData(photo, it)
                }
        val stars = dao.queryStars()
                .map {
                    val photo = PixelPhoto()
                    photo.path = it.path
                    photo.id = it.name
                    // A starred row whose collection is 9 gets vip 0, and every other row keeps
                    // its type.
                    photo.vip = if (it.collection == 9) 0 else it.type
                    photo.progress = it.workProgress
                    GalleryItemData(photo, it)
                }

        // Both lists are cleared only after both queries have finished, so if a query throws, the
        // old contents stay in place.
        this.worksList.clear()
        this.starsList.clear()

        this.worksList += works
        this.starsList += stars
    }

}
