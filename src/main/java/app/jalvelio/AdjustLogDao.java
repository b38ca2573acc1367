package app.jalvelio;

/**
 * Row access for AdjustLog entries, which are looked up by name.
 */
public interface AdjustLogDao {
    AdjustLog findByName(String name);

    void insert(AdjustLog adjustLog);

    int update(AdjustLog adjustLog);

    // Inserts the row first when it has no id yet, then updates it.
    default void save(AdjustLog adjustLog){
        if(adjustLog.logId == 0)insert(adjustLog);
        update(adjustLog);
    }
}
