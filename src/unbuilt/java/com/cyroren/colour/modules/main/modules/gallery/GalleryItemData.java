/*
 * Pairs a PixelPhoto with a saved UserWork for one gallery entry, and carries both through a
 * Parcel. writeToParcel writes each field as a nested Parcelable. The Parcel constructor reads
 * them back in the same order, each with its own class loader.
 */
package com.cyroren.colour.modules.main.modules.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroren.colour.database.UserWork;
import com.cyroren.colour.firebase.entity.PixelPhoto;

public class GalleryItemData implements Parcelable {

    public static final Creator<GalleryItemData> CREATOR = new Creator<GalleryItemData>() {
        @Override
        public GalleryItemData createFromParcel(Parcel in) {
            return new GalleryItemData(in);
        }

        @Override
        public GalleryItemData[] newArray(int size) {
            return new GalleryItemData[size];
        }
    };
    public final PixelPhoto photo;
    public final UserWork work;


    public GalleryItemData(PixelPhoto photo, UserWork work) {
        this.photo = photo;
        this.work = work;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GalleryItemData{" +
                "photo=" + photo +
                ", work=" + work +
                '}';
    }

    ////////////////////////////////////////////////////////////////////
    // PARCELABLE ///////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null: writeParcelable records a null marker, and readParcelable
        // returns null for it.
        dest.writeParcelable(photo, flags);
        dest.writeParcelable(work, flags);
    }

    protected GalleryItemData(Parcel in) {
        // The read order must match writeToParcel, photo first and then work, or each read would
        // decode the other's bytes.
        photo = in.readParcelable(PixelPhoto.class.getClassLoader());
        work = in.readParcelable(UserWork.class.getClassLoader());
    }
}
