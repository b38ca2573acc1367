/*
 * Room data-access interface for UserWork rows. It is mostly filtered reads: listings by the
 * collection and progress columns ordered newest date first, lookups by name, and counts, plus
 * whole-entity writes.
 */
package com.ixtafen.number.draw.database;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UserWorkDao {

    @Insert
    long insert(UserWork user);

    @Delete
    int delete(UserWork user);

    @Update
    int update(UserWork user);

    /**
     * Excludes only collection equal to 8, so rows with collection above 8 appear both here and in
     * queryStars.
     */
    @Query("SELECT * FROM UserWork WHERE collection!=8 ORDER BY date DESC")
    List<UserWork> all();

    /**
     * Picks the newest row with progress strictly between 100 and 10000. In LIKE the underscore
     * matches any one character, so 'home_%' excludes every name made of home plus at least one
     * more character.
     */
    @Nullable
    @Query("SELECT * FROM UserWork WHERE progress<10000 AND progress>100 AND name NOT LIKE 'home_%' ORDER BY date DESC LIMIT 1")
    UserWork queryContinue();

    @Nullable
    @Query("SELECT * FROM UserWork WHERE name=:id LIMIT 1")
    UserWork findById(String id);

    @Nullable
    @Query("SELECT * FROM UserWork WHERE name=:id AND collection>=8")
    UserWork existStar(String id);

    @Query("SELECT * FROM UserWork WHERE collection>=8 ORDER BY date DESC")
    List<UserWork> queryStars();

    @Query("SELECT * FROM UserWork WHERE collection!=8 AND name NOT LIKE 'home_%' ORDER BY date DESC")
    List<UserWork> queryWorks();

    @Query("SELECT * FROM UserWork ORDER BY date DESC")
    List<UserWork> queryAllDateDesc();

    @Query("SELECT * FROM UserWork")
    List<UserWork> queryAll();

    void saveSync(UserWork user);

    /**
     * topicPrefix is used as a LIKE pattern, so a % or _ inside it acts as a wildcard. The bound
     * of progress above 9999 is stricter than the 9000 used below: a progress of 9500 counts there
     * but not here.
     */
    @Query("SELECT COUNT(*) FROM UserWork WHERE progress>9999 AND name LIKE :topicPrefix || '%'")
    int topicFinishCount(String topicPrefix);

    @Query("SELECT COUNT(*) FROM UserWork")
    int count();

    /**
     * 统计已完成作品数量（进度 > 9000 视为完成）
     *
     * @return 已完成作品数量
     */
    @Query("SELECT COUNT(*) FROM UserWork WHERE progress>9000 AND name NOT LIKE 'home_%'")
    int finishedCountApproximately();
}
