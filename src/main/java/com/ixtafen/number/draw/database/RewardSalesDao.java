/*
 * Room data-access interface for RewardSales rows: a count of rows with a given name, whole-entity
 * writes, and an unannotated saveSync that the implementation forwards to a helper.
 */
package com.ixtafen.number.draw.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface RewardSalesDao {

    @Query("SELECT COUNT(*) FROM RewardSales WHERE name=:name")
    int exist(String name);

    @Insert
    void insert(RewardSales rewardSales);

    @Delete
    int delete(RewardSales rewardSales);

    @Update
    int update(RewardSales rewardSales);

    void saveSync(RewardSales rewardSales);
}
