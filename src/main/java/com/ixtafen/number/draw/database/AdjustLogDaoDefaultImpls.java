package com.ixtafen.number.draw.database;

/**
 * Body of AdjustLogDao.saveSync, written against the DAO's own find, insert and update.
 */
public final class AdjustLogDaoDefaultImpls {

    private AdjustLogDaoDefaultImpls() {
    }

    /**
     * A log without an id takes the id of the stored row with the same name, so one work keeps
     * one row. With no such row it is inserted; its id stays 0 in memory, and the next save finds
     * the row by name.
     */
    public static void saveSync(AdjustLogDao dao, AdjustLog adjustLog) {
        if (adjustLog.id == 0) {
            AdjustLog stored = dao.find(adjustLog.name);
            if (stored == null) {
                dao.insert(adjustLog);
                return;
            }
            adjustLog.id = stored.id;
        }
        dao.update(adjustLog);
    }
}
