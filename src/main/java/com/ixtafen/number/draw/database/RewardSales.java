package com.ixtafen.number.draw.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity. A row named after a work records that its finish reward was handed out, so the
 * reward is not offered again for that work.
 */
@Entity(tableName = "RewardSales")
public class RewardSales {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "reservedInt", defaultValue = "0")
    public int reservedInt = 0;

    @NonNull
    @Override
    public String toString() {
        return "RewardSales{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", reservedInt=" + reservedInt
                + '}';
    }
}
