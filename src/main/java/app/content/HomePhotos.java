/*
 * Builds the fixed list of 91 bundled pixel-art photos, each made by
 * PhotoFactory.createPixelPhoto. That factory prefixes the file name with pixel_art/, fixes vip at
 * 0 and category at 10, and stores the difficulty as passed. Entries are grouped by the two-digit
 * series in the id. The difficulty argument encodes the series times 1000 plus the picture index,
 * so home_04_12 gets 4012.
 */
package app.content;

import static app.content.PhotoFactory.createPixelPhoto;

import com.ixtafen.number.draw.firebase.entity.PixelPhoto;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePhotos {

    /**
     * Returns a raw List built fresh on each call, so a caller can add, remove or reorder items
     * without changing what later calls return. Elements keep the insertion order written below,
     * series by series and index by index within a series.
     */
    public static List createHomePhotoList() {
        // Double-brace initialization creates an anonymous ArrayList subclass whose instance
        // initializer runs the add calls. Because the method is static, the anonymous class
        // captures no enclosing instance.
        return new ArrayList<PixelPhoto>() {{
            // Series 01 has ten pictures with difficulties 1001 to 1010. In every entry the id
            // equals the file name without .png, and no id appears twice, so a new entry should
            // follow the same stem and numbering.
            add(createPixelPhoto("home_01_1", "home_01_1.png", 1001));
            add(createPixelPhoto("home_01_2", "home_01_2.png", 1002));
            add(createPixelPhoto("home_01_3", "home_01_3.png", 1003));
            add(createPixelPhoto("home_01_4", "home_01_4.png", 1004));
            add(createPixelPhoto("home_01_5", "home_01_5.png", 1005));
            add(createPixelPhoto("home_01_6", "home_01_6.png", 1006));
            add(createPixelPhoto("home_01_7", "home_01_7.png", 1007));
            add(createPixelPhoto("home_01_8", "home_01_8.png", 1008));
            add(createPixelPhoto("home_01_9", "home_01_9.png", 1009));
            add(createPixelPhoto("home_01_10", "home_01_10.png", 1010));
            // Series 02 has ten pictures, difficulties 2001 to 2010, and follows the same id and
            // file stem pattern as series 01.
            add(createPixelPhoto("home_02_1", "home_02_1.png", 2001));
            add(createPixelPhoto("home_02_2", "home_02_2.png", 2002));
            add(createPixelPhoto("home_02_3", "home_02_3.png", 2003));
            add(createPixelPhoto("home_02_4", "home_02_4.png", 2004));
            add(createPixelPhoto("home_02_5", "home_02_5.png", 2005));
            add(createPixelPhoto("home_02_6", "home_02_6.png", 2006));
            add(createPixelPhoto("home_02_7", "home_02_7.png", 2007));
            add(createPixelPhoto("home_02_8", "home_02_8.png", 2008));
            add(createPixelPhoto("home_02_9", "home_02_9.png", 2009));
            add(createPixelPhoto("home_02_10", "home_02_10.png", 2010));
            // Series 03 has ten pictures, difficulties 3001 to 3010.
            add(createPixelPhoto("home_03_1", "home_03_1.png", 3001));
            add(createPixelPhoto("home_03_2", "home_03_2.png", 3002));
            add(createPixelPhoto("home_03_3", "home_03_3.png", 3003));
            add(createPixelPhoto("home_03_4", "home_03_4.png", 3004));
            add(createPixelPhoto("home_03_5", "home_03_5.png", 3005));
            add(createPixelPhoto("home_03_6", "home_03_6.png", 3006));
            add(createPixelPhoto("home_03_7", "home_03_7.png", 3007));
            add(createPixelPhoto("home_03_8", "home_03_8.png", 3008));
            add(createPixelPhoto("home_03_9", "home_03_9.png", 3009));
            add(createPixelPhoto("home_03_10", "home_03_10.png", 3010));
            // Series 04 is larger, with fifteen pictures running from 4001 to 4015, so series
            // sizes are not uniform and can't be inferred from one another.
            add(createPixelPhoto("home_04_1", "home_04_1.png", 4001));
            add(createPixelPhoto("home_04_2", "home_04_2.png", 4002));
            add(createPixelPhoto("home_04_3", "home_04_3.png", 4003));
            add(createPixelPhoto("home_04_4", "home_04_4.png", 4004));
            add(createPixelPhoto("home_04_5", "home_04_5.png", 4005));
            add(createPixelPhoto("home_04_6", "home_04_6.png", 4006));
            add(createPixelPhoto("home_04_7", "home_04_7.png", 4007));
            add(createPixelPhoto("home_04_8", "home_04_8.png", 4008));
            add(createPixelPhoto("home_04_9", "home_04_9.png", 4009));
            add(createPixelPhoto("home_04_10", "home_04_10.png", 4010));
            add(createPixelPhoto("home_04_11", "home_04_11.png", 4011));
            add(createPixelPhoto("home_04_12", "home_04_12.png", 4012));
            add(createPixelPhoto("home_04_13", "home_04_13.png", 4013));
            add(createPixelPhoto("home_04_14", "home_04_14.png", 4014));
            add(createPixelPhoto("home_04_15", "home_04_15.png", 4015));
            // Series 05 returns to ten pictures, difficulties 5001 to 5010.
            add(createPixelPhoto("home_05_1", "home_05_1.png", 5001));
            add(createPixelPhoto("home_05_2", "home_05_2.png", 5002));
            add(createPixelPhoto("home_05_3", "home_05_3.png", 5003));
            add(createPixelPhoto("home_05_4", "home_05_4.png", 5004));
            add(createPixelPhoto("home_05_5", "home_05_5.png", 5005));
            add(createPixelPhoto("home_05_6", "home_05_6.png", 5006));
            add(createPixelPhoto("home_05_7", "home_05_7.png", 5007));
            add(createPixelPhoto("home_05_8", "home_05_8.png", 5008));
            add(createPixelPhoto("home_05_9", "home_05_9.png", 5009));
            add(createPixelPhoto("home_05_10", "home_05_10.png", 5010));
            // Series 06 has fifteen pictures, difficulties 6001 to 6015.
            add(createPixelPhoto("home_06_1", "home_06_1.png", 6001));
            add(createPixelPhoto("home_06_2", "home_06_2.png", 6002));
            add(createPixelPhoto("home_06_3", "home_06_3.png", 6003));
            add(createPixelPhoto("home_06_4", "home_06_4.png", 6004));
            add(createPixelPhoto("home_06_5", "home_06_5.png", 6005));
            add(createPixelPhoto("home_06_6", "home_06_6.png", 6006));
            add(createPixelPhoto("home_06_7", "home_06_7.png", 6007));
            add(createPixelPhoto("home_06_8", "home_06_8.png", 6008));
            add(createPixelPhoto("home_06_9", "home_06_9.png", 6009));
            add(createPixelPhoto("home_06_10", "home_06_10.png", 6010));
            add(createPixelPhoto("home_06_11", "home_06_11.png", 6011));
            add(createPixelPhoto("home_06_12", "home_06_12.png", 6012));
            add(createPixelPhoto("home_06_13", "home_06_13.png", 6013));
            add(createPixelPhoto("home_06_14", "home_06_14.png", 6014));
            add(createPixelPhoto("home_06_15", "home_06_15.png", 6015));
            // Series 07 has twelve pictures, difficulties 7001 to 7012.
            add(createPixelPhoto("home_07_1", "home_07_1.png", 7001));
            add(createPixelPhoto("home_07_2", "home_07_2.png", 7002));
            add(createPixelPhoto("home_07_3", "home_07_3.png", 7003));
            add(createPixelPhoto("home_07_4", "home_07_4.png", 7004));
            add(createPixelPhoto("home_07_5", "home_07_5.png", 7005));
            add(createPixelPhoto("home_07_6", "home_07_6.png", 7006));
            add(createPixelPhoto("home_07_7", "home_07_7.png", 7007));
            add(createPixelPhoto("home_07_8", "home_07_8.png", 7008));
            add(createPixelPhoto("home_07_9", "home_07_9.png", 7009));
            add(createPixelPhoto("home_07_10", "home_07_10.png", 7010));
            add(createPixelPhoto("home_07_11", "home_07_11.png", 7011));
            add(createPixelPhoto("home_07_12", "home_07_12.png", 7012));
            // Series 08 is the last and holds nine pictures ending at 8009. An added picture here
            // would take id home_08_10 and difficulty 8010 to keep the pattern.
            add(createPixelPhoto("home_08_1", "home_08_1.png", 8001));
            add(createPixelPhoto("home_08_2", "home_08_2.png", 8002));
            add(createPixelPhoto("home_08_3", "home_08_3.png", 8003));
            add(createPixelPhoto("home_08_4", "home_08_4.png", 8004));
            add(createPixelPhoto("home_08_5", "home_08_5.png", 8005));
            add(createPixelPhoto("home_08_6", "home_08_6.png", 8006));
            add(createPixelPhoto("home_08_7", "home_08_7.png", 8007));
            add(createPixelPhoto("home_08_8", "home_08_8.png", 8008));
            add(createPixelPhoto("home_08_9", "home_08_9.png", 8009));
        }};
    }
}
