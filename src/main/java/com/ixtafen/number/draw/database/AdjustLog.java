package com.ixtafen.number.draw.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AdjustLog")
public class AdjustLog {

    /**
     * Zero means not yet stored: the insert statement turns 0 into NULL, so SQLite assigns the
     * next rowid.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "step", defaultValue = "0")
    public int step = 0;

    @ColumnInfo(name = "str")
    public String str;

    @NonNull
    @Override
    public String toString() {
        return "AdjustLog{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", step=" + step
                + ", str='" + str + '\''
                + '}';
    }
}
