package app.jalvelio;

import com.ixtafen.number.draw.database.UserWork;

import java.util.List;

/**
 * Data access for UserWork rows. The list queries return raw Lists, so callers cast the elements
 * themselves.
 */
public interface UserWorkDao {
    int count();

    int countByName(String name);

    List findAll();

    List findAllActive();

    List findAllSorted();

    List findPending();

    UserWork findFirstByName(String name);

    UserWork findLatest();

    int delete(UserWork work);

    long insert(UserWork work);

    int update(UserWork work);

    // Inserts the row first when it has no id yet, keeping the new id, then updates it.
    default void save(UserWork work) {
        if (work.workId == 0L) {
            work.workId = insert(work);
        }
        update(work);
    }
}
