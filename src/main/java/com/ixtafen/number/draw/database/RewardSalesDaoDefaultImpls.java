package com.ixtafen.number.draw.database;

/**
 * Body of RewardSalesDao.saveSync, written against the DAO's own exist, insert and update.
 */
public final class RewardSalesDaoDefaultImpls {

    private RewardSalesDaoDefaultImpls() {
    }

    /**
     * A record without an id is inserted only when no row has its name yet, so a name is stored
     * once. A record with an id is updated in place.
     */
    public static void saveSync(RewardSalesDao dao, RewardSales rewardSales) {
        if (rewardSales.id == 0) {
            if (dao.exist(rewardSales.name) == 0) {
                dao.insert(rewardSales);
            }
        } else {
            dao.update(rewardSales);
        }
    }
}
