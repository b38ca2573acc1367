/*
 * Plain record of a named reward row: an id plus a reservedInt starting at zero, with a readable
 * toString.
 */
package app.jalvelio;

public class RewardSales {
    public long rewardId;
    public String rewardName;
    public int reservedInt = 0;

    @Override
    public String toString() {
        return "RewardSales{" +
                "id=" + rewardId +
                ", name='" + rewardName + '\'' +
                ", reservedInt=" + reservedInt +
                '}';
    }
}
