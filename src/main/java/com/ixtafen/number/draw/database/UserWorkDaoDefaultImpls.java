package com.ixtafen.number.draw.database;

/**
 * Body of UserWorkDao.saveSync, written against the DAO's own findById, insert and update.
 */
public final class UserWorkDaoDefaultImpls {

    private UserWorkDaoDefaultImpls() {
    }

    /**
     * A work without an id takes the id of the stored row with the same name, so one picture
     * keeps one row. With no such row it is inserted and keeps the new id.
     */
    public static void saveSync(UserWorkDao dao, UserWork work) {
        if (work.id == 0L) {
            UserWork stored = dao.findById(work.name);
            if (stored == null) {
                work.id = dao.insert(work);
                return;
            }
            work.id = stored.id;
        }
        dao.update(work);
    }
}
