package com.ixtafen.number.draw.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One row per picture the user has opened, imported, created or starred; name is the picture id.
 * collection: 0 a plain work, 1 opened through a rewarded ad, 2 imported, 4 created on a board,
 * 8 starred but never opened, 9 starred and opened. Java code reads the work* fields; Kotlin code
 * also uses the id/name/path/type accessors below, which read and write the same fields.
 */
@Entity(tableName = "UserWork")
public class UserWork implements Parcelable {

    /**
     * Bits of functionFlags: the palette unlocked for this work, the fill-suppression toggle
     * unlocked for this work, and the toggle's last state.
     */
    private static final int FLAG_VIP_UNLOCKED = 0x01;
    private static final int FLAG_ENABLED = 0x02;
    private static final int FLAG_TOGGLE_UNLOCKED = 0x04;

    /**
     * progress holds the painted share in ten-thousandths, so 10000 is a finished picture.
     */
    private static final float PROGRESS_SCALE = 10000f;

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
    public long workId;

    @ColumnInfo(name = "name")
    public String workName;

    @ColumnInfo(name = "path")
    public String workPath;

    @ColumnInfo(name = "date")
    public long date;

    @ColumnInfo(name = "collection", defaultValue = "0")
    public int collection;

    @ColumnInfo(name = "type", defaultValue = "0")
    public int workType;

    @ColumnInfo(name = "author")
    public String author;

    @ColumnInfo(name = "func", defaultValue = "0")
    public int functionFlags;

    @ColumnInfo(name = "progress", defaultValue = "0")
    public int progress;

    public UserWork() {
    }

    public long getId() {
        return workId;
    }

    public String getName() {
        return workName;
    }

    public void setName(String name) {
        workName = name;
    }

    public String getPath() {
        return workPath;
    }

    public void setPath(String path) {
        workPath = path;
    }

    public int getType() {
        return workType;
    }

    public void setType(int type) {
        workType = type;
    }

    /**
     * The painted share from 0 to 1.
     */
    public float getProgress() {
        return progress / PROGRESS_SCALE;
    }

    public void setProgress(float share) {
        progress = Math.round(share * PROGRESS_SCALE);
    }

    public float getWorkProgress() {
        return getProgress();
    }

    public boolean isVipUnlocked() {
        return (functionFlags & FLAG_VIP_UNLOCKED) != 0;
    }

    public void setVipUnlocked(boolean unlocked) {
        setFlag(FLAG_VIP_UNLOCKED, unlocked);
    }

    public boolean isToggleUnlocked() {
        return (functionFlags & FLAG_TOGGLE_UNLOCKED) != 0;
    }

    public void setToggleUnlocked(boolean unlocked) {
        setFlag(FLAG_TOGGLE_UNLOCKED, unlocked);
    }

    /**
     * Whether fill suppression was on when the work was last saved.
     */
    public boolean isEnabled() {
        return (functionFlags & FLAG_ENABLED) != 0;
    }

    public void setEnabled(boolean enabled) {
        setFlag(FLAG_ENABLED, enabled);
    }

    private void setFlag(int flag, boolean on) {
        if (on) {
            functionFlags |= flag;
        } else {
            functionFlags &= ~flag;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "UserWork{"
                + "id=" + workId
                + ", name='" + workName + '\''
                + ", path='" + workPath + '\''
                + ", date=" + date
                + ", collection=" + collection
                + ", type=" + workType
                + ", author='" + author + '\''
                + ", func=" + functionFlags
                + ", progress=" + progress
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(workId);
        dest.writeString(workName);
        dest.writeString(workPath);
        dest.writeLong(date);
        dest.writeInt(collection);
        dest.writeInt(workType);
        dest.writeString(author);
        dest.writeInt(functionFlags);
        dest.writeInt(progress);
    }

    @Ignore
    protected UserWork(Parcel in) {
        workId = in.readLong();
        workName = in.readString();
        workPath = in.readString();
        date = in.readLong();
        collection = in.readInt();
        workType = in.readInt();
        author = in.readString();
        functionFlags = in.readInt();
        progress = in.readInt();
    }
}
