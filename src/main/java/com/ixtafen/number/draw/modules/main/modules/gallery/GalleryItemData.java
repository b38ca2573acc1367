/*
 * Holds one gallery entry as a PixelPhoto, a UserWork or both, either of which may be null, and
 * flattens it into a Parcel so it can be passed between components.
 */
package com.ixtafen.number.draw.modules.main.modules.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;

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

  @Nullable
  public final PixelPhoto photo;

  @Nullable
  public final UserWork work;

  public GalleryItemData(@Nullable PixelPhoto photo, @Nullable UserWork work) {
    this.photo = photo;
    this.work = work;
  }

  @Override
  public String toString() {
    return "GalleryItemData{" +
        "photo=" + photo +
        ", work=" + work +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written photo first, then work, and the Parcel constructor reads them back in
    // that same order, so the two must change together.
    dest.writeParcelable(photo, flags);
    dest.writeParcelable(work, flags);
  }

  protected GalleryItemData(Parcel in) {
    // Each read passes the field class's loader so the nested Parcelable can be rebuilt, and a
    // null written above reads back as null.
    photo = in.readParcelable(PixelPhoto.class.getClassLoader());
    work = in.readParcelable(UserWork.class.getClassLoader());
  }
}
