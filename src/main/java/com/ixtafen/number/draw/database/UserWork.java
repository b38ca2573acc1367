/*
 * Room entity and Parcelable for one saved picture in the UserWork table. Besides plain columns,
 * it packs per-work flags into the func column, which bit helpers read and write. progress is
 * stored as an int and exposed as a float share. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two must change together.
 */
package com.ixtafen.number.draw.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixtafen.number.draw.core.App;

@Entity(tableName = "UserWork")
public class UserWork implements Parcelable {

    public static final Creator<UserWork> CREATOR = new Creator<UserWork>() {
        @Override
        public UserWork createFromParcel(Parcel in) {
            return new UserWork(in);
        }

        @Override
        public UserWork[] newArray(int size) {
            return new UserWork[size];
        }
    };
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "path")
    public String path;
    @ColumnInfo(name = "date")
    public long date;

    @ColumnInfo(name = "collection", defaultValue = "0")
    public int collection;

    @ColumnInfo(name = "type", defaultValue = "0")
    public int type;

    @ColumnInfo(name = "author")
    public String author;

    /**
     * The Java field named function maps to the column func; the helpers below use bits 0x01, 0x02
     * and 0x04.
     */
    @ColumnInfo(name = "func", defaultValue = "0")
    public  int function = 0;

    /**
     * The painted share in ten-thousandths, so 10000 is a finished picture.
     */
    @ColumnInfo(name = "progress", defaultValue = "0")
    public int progress;

    public UserWork() {
    }

    public String getWorkName() {
        return name;
    }

    public void setWorkName(String workName) {
        name = workName;
    }

    public String getWorkPath() {
        return path;
    }

    public void setWorkPath(String workPath) {
        path = workPath;
    }

    public int getWorkType() {
        return type;
    }

    public void setWorkType(int workType) {
        type = workType;
    }

    /**
     * The painted share from 0 to 1.
     */
    public float getProgress() {
        return progress / 10000f;
    }

    public void setProgress(float share) {
        // Rounds to the nearest ten-thousandth: 0.5 becomes 5000, and 0.33333 becomes 3333.
        progress = Math.round(share * 10000f);
    }

    public float getWorkProgress() {
        return getProgress();
    }

    public boolean isVipUnlocked() {
        return isUnlocked();
    }

    public void setVipUnlocked(boolean unlocked) {
        setUnlocked(unlocked);
    }

    /**
     * Bit 0x04: the fill-suppression toggle is unlocked for this work.
     */
    public boolean isToggleUnlocked() {
        return (function & 0x04) > 0;
    }

    public void setToggleUnlocked(boolean unlocked) {
        setFlag(0x04, unlocked);
    }

    public boolean isUnlocked() {
        // VIP status from App overrides the stored bit, so for a VIP user a work reads as unlocked
        // even when func is 0.
        if (App.getInstance().isVip()) return true;
        return (function & 0x01) > 0;
    }

    public void setUnlocked(boolean unlocked) {
        // Unlocking sets only bit 0x01, but locking clears the low four bits, so the enabled and
        // toggle-unlocked flags are dropped too: func 7 becomes 0.
        if (unlocked)
            function |= 0x01;
        else
            function &= ~0x0F;
    }

    /**
     * Bit 0x02: fill suppression was on when the work was last saved.
     */
    public boolean isEnabled() {
        return (function & 0x02) > 0;
    }

    public void setEnabled(boolean enabled) {
        setFlag(0x02, enabled);
    }

    /**
     * Sets or clears only the given bit and leaves the others as they were.
     */
    private void setFlag(int flag, boolean on) {
        if (on)
            function |= flag;
        else
            function &= ~flag;
    }

    /**
     * Unlike setEnabled, turning bit 0x02 on requires isUnlocked and returns false without
     * changing func when locked; turning it off always succeeds and returns true.
     */
    public boolean setExtraFunctionEnabled(boolean enabled) {
        if (enabled) {
            if (!isUnlocked())
                return false;
            function |= 0x02;
        } else {
            function &= ~0x02;
        }
        return true;
    }

    @Override
    public String toString() {
        return "UserWork{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", date=" + date +
                ", collection=" + collection +
                ", type=" + type +
                ", author='" + author + '\'' +
                ", function=" + function +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(date);
        dest.writeInt(collection);
        dest.writeInt(type);
        dest.writeString(author);
        dest.writeInt(function);
        // progress is written last, after function, and the Parcel constructor reads it back in
        // that same last position.
        dest.writeInt(progress);
    }

    protected UserWork(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        date = in.readLong();
        collection = in.readInt();
        type = in.readInt();
        author = in.readString();
        function = in.readInt();
        progress = in.readInt();
    }
}
