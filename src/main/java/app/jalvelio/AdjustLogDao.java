package app.jalvelio;

/**
 * Row access for AdjustLog entries, which are looked up by name.
 */
public interface AdjustLogDao {
    AdjustLog findByName(String name);

    long insert(AdjustLog adjustLog);

    int update(AdjustLog adjustLog);

    // Inserts the row first when it has no id yet, keeping the id that it gets, then updates it.
    default void save(AdjustLog adjustLog){
        if(adjustLog.logId == 0)adjustLog.logId = insert(adjustLog);
        update(adjustLog);
    }
}
