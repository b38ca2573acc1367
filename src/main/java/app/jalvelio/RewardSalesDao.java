package app.jalvelio;

/**
 * Row access for RewardSales entries; names are checked through exist counts.
 */
public interface RewardSalesDao {
    long insert(RewardSales sales);

    int update(RewardSales sales);

    int exist(String name);

    // Inserts the row first when it has no id yet, keeping the id that it gets, then updates it.
    default void save(RewardSales sales){
        if(sales.rewardId == 0)sales.rewardId = insert(sales);
        update(sales);
    }
}
