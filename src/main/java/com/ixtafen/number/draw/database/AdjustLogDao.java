/*
 * Room data-access interface for AdjustLog rows, looked up by name and written as whole entities.
 */
package com.ixtafen.number.draw.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface AdjustLogDao {

    @Query("SELECT * FROM `AdjustLog` WHERE name=:name LIMIT 1")
    AdjustLog find(String name);

    @Insert
    void insert(AdjustLog adjustLog);

    @Delete
    int delete(AdjustLog adjustLog);

    @Update
    int update(AdjustLog adjustLog);

    /**
     * Has no Room annotation, so Room adds no SQL for it; the implementation forwards it to a
     * helper.
     */
    void saveSync(AdjustLog adjustLog);
}
