/*
 * Builds two fixed, ordered lists of items. Each item comes from one call to
 * PhotoFactory.createTimedPixelPhoto with four arguments: an identifier, a file name, an
 * eight-digit integer and a small count. In every entry the file name is the identifier plus
 * ".png", and the count equals the last underscore-separated number in the identifier.
 * getRecentItems returns 154 entries whose eight-digit values never increase down the list.
 * getInternalItems returns 118 entries that all share one eight-digit value, which is lower than
 * any value in the recent list. Neither method keeps state, so each call builds a new list and
 * calls the factory again for every entry.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is abstract and declares only static methods, so callers use it through the class
 * name. It cannot be created with new, although a subclass of it could be.
 */
public abstract class StickerCatalog {

    /**
     * Returns a raw List, so callers get elements typed as Object and must cast them to whatever
     * createTimedPixelPhoto returns. Entries come in groups that share the four-digit part after
     * "r_". Groups run from 0042 down to 0001, and within a group the middle number counts down to
     * 1. Groups get longer further down the list: two entries each for 0042 to 0029, three for
     * 0028 to 0022, four for 0021 to 0015, five for 0014 to 0008, and six for 0007 to 0001. That
     * gives 28 + 21 + 28 + 35 + 42 = 154 entries.
     */
    public static List getRecentItems() {
        // This is double-brace initialization. The outer braces declare an anonymous subclass of
        // ArrayList, and the inner braces are its instance initializer, which runs the add calls
        // in source order while the object is built. The method is static, so no enclosing
        // instance is captured. getClass() on the result returns this anonymous class rather than
        // ArrayList, so exact-class comparisons against ArrayList.class do not match. equals and
        // hashCode still follow the List contract. If any factory call throws, the initializer
        // stops, the exception leaves this method, and no list is returned.
        return new ArrayList() {{
            // Index 0 holds the highest group, 0042, with its highest middle number, 2. Worked
            // example: "r_0042_2_2" yields file "r_0042_2_2.png" and count 2, which matches the
            // trailing _2. List position is the only ordering inside a group, because both entries
            // pass the same eight-digit value.
            add(PhotoFactory.createTimedPixelPhoto("r_0042_2_2",    "r_0042_2_2.png",   20220212, 2));
            // This entry closes group 0042 at middle number 1. The eight-digit value changes only
            // where a new four-digit group begins, and each such change is a decrease.
            add(PhotoFactory.createTimedPixelPhoto("r_0042_1_1",    "r_0042_1_1.png",   20220212, 1));
            // The first entry with count 3; the trailing 3 in the identifier matches it. Counts in
            // the recent list are always 1, 2 or 3, and only four entries use 3.
            add(PhotoFactory.createTimedPixelPhoto("r_0041_2_3",    "r_0041_2_3.png",   20220211, 3));
            add(PhotoFactory.createTimedPixelPhoto("r_0041_1_1",    "r_0041_1_1.png",   20220211, 1));
            // Group 0040 gives middle number 2 a count of 1 and middle number 1 a count of 2. The
            // count therefore follows neither the middle number nor the position within the group,
            // and is set per entry.
            add(PhotoFactory.createTimedPixelPhoto("r_0040_2_1",    "r_0040_2_1.png",   20220210, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0040_1_2",    "r_0040_1_2.png",   20220210, 2));
            // Groups 0039, 0038 and 0037 each use count 2 for both entries. A caller summing
            // counts by group would get 4 for each of them.
            add(PhotoFactory.createTimedPixelPhoto("r_0039_2_2",    "r_0039_2_2.png",   20220209, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0039_1_2",    "r_0039_1_2.png",   20220209, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0038_2_2",    "r_0038_2_2.png",   20220208, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0038_1_2",    "r_0038_1_2.png",   20220208, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0037_2_2",    "r_0037_2_2.png",   20220207, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0037_1_2",    "r_0037_1_2.png",   20220207, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0036_2_2",    "r_0036_2_2.png",   20220206, 2));
            // The second count-3 entry sits at the bottom of group 0036, while the first one sat
            // at the top of group 0041. A count of 3 has no fixed position within a group.
            add(PhotoFactory.createTimedPixelPhoto("r_0036_1_3",    "r_0036_1_3.png",   20220206, 3));
            add(PhotoFactory.createTimedPixelPhoto("r_0035_2_1",    "r_0035_2_1.png",   20220205, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0035_1_2",    "r_0035_1_2.png",   20220205, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0034_2_2",    "r_0034_2_2.png",   20220204, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0034_1_1",    "r_0034_1_1.png",   20220204, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0033_2_2",    "r_0033_2_2.png",   20220203, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0033_1_1",    "r_0033_1_1.png",   20220203, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0032_2_1",    "r_0032_2_1.png",   20220202, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0032_1_1",    "r_0032_1_1.png",   20220202, 1));
            // Group 0031's eight-digit value is the last one before the largest drop in the list.
            // Between most neighbouring groups the value falls by exactly 1, but from group 0031
            // to group 0030 it falls by 70. Code that steps the value by one per group would not
            // match these entries.
            add(PhotoFactory.createTimedPixelPhoto("r_0031_2_1",    "r_0031_2_1.png",   20220201, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0031_1_2",    "r_0031_1_2.png",   20220201, 2));
            // Group 0030 begins the run where the value again falls by 1 per group all the way to
            // group 0001. Its two entries reverse the usual count order, with 1 for middle number
            // 2 and 2 for middle number 1.
            add(PhotoFactory.createTimedPixelPhoto("r_0030_2_1",    "r_0030_2_1.png",   20220131, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0030_1_2",    "r_0030_1_2.png",   20220131, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0029_2_2",    "r_0029_2_2.png",   20220130, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0029_1_1",    "r_0029_1_1.png",   20220130, 1));
            // Groups become three entries long from 0028 onward, with the middle number starting
            // at 3. The count does not track the middle number: here middle number 3 has count 2
            // and the other two have count 1.
            add(PhotoFactory.createTimedPixelPhoto("r_0028_3_2",    "r_0028_3_2.png",   20220129, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0028_2_1",    "r_0028_2_1.png",   20220129, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0028_1_1",    "r_0028_1_1.png",   20220129, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0027_3_2",    "r_0027_3_2.png",   20220128, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0027_2_1",    "r_0027_2_1.png",   20220128, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0027_1_1",    "r_0027_1_1.png",   20220128, 1));
            // Group 0026 breaks the pattern of its three-entry neighbours. It puts count 1 on
            // middle number 3 and count 2 on middle number 1, so callers cannot infer counts from
            // group shape.
            add(PhotoFactory.createTimedPixelPhoto("r_0026_3_1",    "r_0026_3_1.png",   20220127, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0026_2_1",    "r_0026_2_1.png",   20220127, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0026_1_2",    "r_0026_1_2.png",   20220127, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0025_3_2",    "r_0025_3_2.png",   20220126, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0025_2_1",    "r_0025_2_1.png",   20220126, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0025_1_1",    "r_0025_1_1.png",   20220126, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0024_3_2",    "r_0024_3_2.png",   20220125, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0024_2_1",    "r_0024_2_1.png",   20220125, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0024_1_1",    "r_0024_1_1.png",   20220125, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0023_3_2",    "r_0023_3_2.png",   20220124, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0023_2_1",    "r_0023_2_1.png",   20220124, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0023_1_1",    "r_0023_1_1.png",   20220124, 1));
            // Group 0022 is the only three-entry group whose counts are all 1, so its total count
            // is 3 for three entries.
            add(PhotoFactory.createTimedPixelPhoto("r_0022_3_1",    "r_0022_3_1.png",   20220123, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0022_2_1",    "r_0022_2_1.png",   20220123, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0022_1_1",    "r_0022_1_1.png",   20220123, 1));
            // Groups become four entries long from 0021 onward, with the middle number starting at
            // 4.
            add(PhotoFactory.createTimedPixelPhoto("r_0021_4_1",    "r_0021_4_1.png",   20220122, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0021_3_1",    "r_0021_3_1.png",   20220122, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0021_2_1",    "r_0021_2_1.png",   20220122, 1));
            // The third count-3 entry closes group 0021, whose total count is therefore 1 + 1 + 1
            // + 3 = 6.
            add(PhotoFactory.createTimedPixelPhoto("r_0021_1_3",    "r_0021_1_3.png",   20220122, 3));
            // Groups 0020 through 0017 share one shape: counts 1, 1, 1, 2 for middle numbers 4
            // down to 1, giving a total count of 5 per group.
            add(PhotoFactory.createTimedPixelPhoto("r_0020_4_1",    "r_0020_4_1.png",   20220121, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0020_3_1",    "r_0020_3_1.png",   20220121, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0020_2_1",    "r_0020_2_1.png",   20220121, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0020_1_2",    "r_0020_1_2.png",   20220121, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0019_4_1",    "r_0019_4_1.png",   20220120, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0019_3_1",    "r_0019_3_1.png",   20220120, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0019_2_1",    "r_0019_2_1.png",   20220120, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0019_1_2",    "r_0019_1_2.png",   20220120, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0018_4_1",    "r_0018_4_1.png",   20220119, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0018_3_1",    "r_0018_3_1.png",   20220119, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0018_2_1",    "r_0018_2_1.png",   20220119, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0018_1_2",    "r_0018_1_2.png",   20220119, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0017_4_1",    "r_0017_4_1.png",   20220118, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0017_3_1",    "r_0017_3_1.png",   20220118, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0017_2_1",    "r_0017_2_1.png",   20220118, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0017_1_2",    "r_0017_1_2.png",   20220118, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0016_4_1",    "r_0016_4_1.png",   20220117, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0016_3_1",    "r_0016_3_1.png",   20220117, 1));
            // In group 0016 the count of 2 sits on middle number 2 instead of 1, so this group
            // differs from its four-entry neighbours.
            add(PhotoFactory.createTimedPixelPhoto("r_0016_2_2",    "r_0016_2_2.png",   20220117, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0016_1_1",    "r_0016_1_1.png",   20220117, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0015_4_1",    "r_0015_4_1.png",   20220116, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0015_3_1",    "r_0015_3_1.png",   20220116, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0015_2_1",    "r_0015_2_1.png",   20220116, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0015_1_2",    "r_0015_1_2.png",   20220116, 2));
            // Groups become five entries long from 0014 onward, with the middle number starting at
            // 5.
            add(PhotoFactory.createTimedPixelPhoto("r_0014_5_1",    "r_0014_5_1.png",   20220115, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0014_4_1",    "r_0014_4_1.png",   20220115, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0014_3_1",    "r_0014_3_1.png",   20220115, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0014_2_1",    "r_0014_2_1.png",   20220115, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0014_1_2",    "r_0014_1_2.png",   20220115, 2));
            // Group 0013 moves its count-2 entry to the top (middle number 5) and leaves middle
            // number 1 at count 1.
            add(PhotoFactory.createTimedPixelPhoto("r_0013_5_2",    "r_0013_5_2.png",   20220114, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0013_4_1",    "r_0013_4_1.png",   20220114, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0013_3_1",    "r_0013_3_1.png",   20220114, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0013_2_1",    "r_0013_2_1.png",   20220114, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0013_1_1",    "r_0013_1_1.png",   20220114, 1));
            // The fourth and last count-3 entry in the recent list, at the top of group 0012.
            add(PhotoFactory.createTimedPixelPhoto("r_0012_5_3",    "r_0012_5_3.png",   20220113, 3));
            add(PhotoFactory.createTimedPixelPhoto("r_0012_4_1",    "r_0012_4_1.png",   20220113, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0012_3_1",    "r_0012_3_1.png",   20220113, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0012_2_1",    "r_0012_2_1.png",   20220113, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0012_1_1",    "r_0012_1_1.png",   20220113, 1));
            // Groups 0011 through 0009 share counts 1, 1, 1, 1, 2 for middle numbers 5 down to 1.
            add(PhotoFactory.createTimedPixelPhoto("r_0011_5_1",    "r_0011_5_1.png",   20220112, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0011_4_1",    "r_0011_4_1.png",   20220112, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0011_3_1",    "r_0011_3_1.png",   20220112, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0011_2_1",    "r_0011_2_1.png",   20220112, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0011_1_2",    "r_0011_1_2.png",   20220112, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0010_5_1",    "r_0010_5_1.png",   20220111, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0010_4_1",    "r_0010_4_1.png",   20220111, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0010_3_1",    "r_0010_3_1.png",   20220111, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0010_2_1",    "r_0010_2_1.png",   20220111, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0010_1_2",    "r_0010_1_2.png",   20220111, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0009_5_1",    "r_0009_5_1.png",   20220110, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0009_4_1",    "r_0009_4_1.png",   20220110, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0009_3_1",    "r_0009_3_1.png",   20220110, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0009_2_1",    "r_0009_2_1.png",   20220110, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0009_1_2",    "r_0009_1_2.png",   20220110, 2));
            // Group 0008 is the last five-entry group, with its count of 2 at the top like group
            // 0013.
            add(PhotoFactory.createTimedPixelPhoto("r_0008_5_2",    "r_0008_5_2.png",   20220109, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0008_4_1",    "r_0008_4_1.png",   20220109, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0008_3_1",    "r_0008_3_1.png",   20220109, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0008_2_1",    "r_0008_2_1.png",   20220109, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0008_1_1",    "r_0008_1_1.png",   20220109, 1));
            // Groups become six entries long from 0007 onward. From here to the end each group
            // uses counts 2, 1, 1, 2, 1, 1 for middle numbers 6 down to 1, so each of these seven
            // groups has a total count of 8.
            add(PhotoFactory.createTimedPixelPhoto("r_0007_6_2",    "r_0007_6_2.png",   20220108, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0007_5_1",    "r_0007_5_1.png",   20220108, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0007_4_1",    "r_0007_4_1.png",   20220108, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0007_3_2",    "r_0007_3_2.png",   20220108, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0007_2_1",    "r_0007_2_1.png",   20220108, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0007_1_1",    "r_0007_1_1.png",   20220108, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0006_6_2",    "r_0006_6_2.png",   20220107, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0006_5_1",    "r_0006_5_1.png",   20220107, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0006_4_1",    "r_0006_4_1.png",   20220107, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0006_3_2",    "r_0006_3_2.png",   20220107, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0006_2_1",    "r_0006_2_1.png",   20220107, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0006_1_1",    "r_0006_1_1.png",   20220107, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0005_6_2",    "r_0005_6_2.png",   20220106, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0005_5_1",    "r_0005_5_1.png",   20220106, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0005_4_1",    "r_0005_4_1.png",   20220106, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0005_3_2",    "r_0005_3_2.png",   20220106, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0005_2_1",    "r_0005_2_1.png",   20220106, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0005_1_1",    "r_0005_1_1.png",   20220106, 1));
            // Group 0004 follows the same six-entry shape. Its eight-digit value is still one
            // above the next group's, continuing the step of 1 that began at group 0030.
            add(PhotoFactory.createTimedPixelPhoto("r_0004_6_2",    "r_0004_6_2.png",   20220105, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0004_5_1",    "r_0004_5_1.png",   20220105, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0004_4_1",    "r_0004_4_1.png",   20220105, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0004_3_2",    "r_0004_3_2.png",   20220105, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0004_2_1",    "r_0004_2_1.png",   20220105, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0004_1_1",    "r_0004_1_1.png",   20220105, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0003_6_2",    "r_0003_6_2.png",   20220104, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0003_5_1",    "r_0003_5_1.png",   20220104, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0003_4_1",    "r_0003_4_1.png",   20220104, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0003_3_2",    "r_0003_3_2.png",   20220104, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0003_2_1",    "r_0003_2_1.png",   20220104, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0003_1_1",    "r_0003_1_1.png",   20220104, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0002_6_2",    "r_0002_6_2.png",   20220103, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0002_5_1",    "r_0002_5_1.png",   20220103, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0002_4_1",    "r_0002_4_1.png",   20220103, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0002_3_2",    "r_0002_3_2.png",   20220103, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0002_2_1",    "r_0002_2_1.png",   20220103, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0002_1_1",    "r_0002_1_1.png",   20220103, 1));
            // The final group, 0001. It carries the smallest eight-digit value in this list, which
            // is exactly one above the single value every internal entry uses.
            add(PhotoFactory.createTimedPixelPhoto("r_0001_6_2",    "r_0001_6_2.png",   20220102, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0001_5_1",    "r_0001_5_1.png",   20220102, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0001_4_1",    "r_0001_4_1.png",   20220102, 1));
            add(PhotoFactory.createTimedPixelPhoto("r_0001_3_2",    "r_0001_3_2.png",   20220102, 2));
            add(PhotoFactory.createTimedPixelPhoto("r_0001_2_1",    "r_0001_2_1.png",   20220102, 1));
            // The last entry, at index 153, which makes the list size 154. Adding or removing a
            // line here changes that size and shifts the indexes of the entries below it.
            add(PhotoFactory.createTimedPixelPhoto("r_0001_1_1",    "r_0001_1_1.png",   20220102, 1));
        }};
    }

    /**
     * Also returns a raw List, so callers must cast elements. Identifiers have the form
     * "internal_N_c", where c matches the count argument. N falls from 129 to 120 and then from
     * 108 to 1, so it decreases strictly down the list but has a gap. Every entry passes the same
     * eight-digit value, so that value cannot order or distinguish these entries, and list
     * position is the only order.
     */
    public static List getInternalItems() {
        // This is a separate double-brace expression, so it declares its own anonymous ArrayList
        // subclass. The two methods therefore return objects of different runtime classes,
        // although both behave as ordinary mutable lists built fresh on each call.
        return new ArrayList() {{
            // Index 0 holds the highest N, 129. Worked example: "internal_129_1" yields file
            // "internal_129_1.png" and count 1.
            add(PhotoFactory.createTimedPixelPhoto("internal_129_1", "internal_129_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_128_1", "internal_128_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_127_1", "internal_127_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_126_1", "internal_126_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_125_1", "internal_125_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_124_1", "internal_124_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_123_1", "internal_123_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_122_1", "internal_122_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_121_1", "internal_121_1.png", 20220101, 1));
            // This entry ends the run from 129 to 120, which fills indexes 0 to 9. The next entry
            // has N = 108, so for the remaining entries the index is 118 - N. For example, N = 108
            // is at index 10 and N = 1 is at index 117.
            add(PhotoFactory.createTimedPixelPhoto("internal_120_1", "internal_120_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_108_1", "internal_108_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_107_1", "internal_107_1.png", 20220101, 1));
            // The first internal entry with count 2. Internal counts are 1, 2 or 3, as in the
            // recent list.
            add(PhotoFactory.createTimedPixelPhoto("internal_106_2", "internal_106_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_105_1", "internal_105_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_104_1", "internal_104_1.png", 20220101, 1));
            // The first internal entry with count 3. Eight entries in this list use 3: N = 103,
            // 91, 85, 73, 51, 40, 36 and 20.
            add(PhotoFactory.createTimedPixelPhoto("internal_103_3", "internal_103_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_102_1", "internal_102_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_101_1", "internal_101_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_100_2", "internal_100_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_99_1", "internal_99_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_98_1", "internal_98_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_97_2", "internal_97_2.png", 20220101, 2));
            // The second of two adjacent count-2 entries (N = 97 and 96). The counts here follow
            // no fixed alternation, so each entry's count has to be read from its own line.
            add(PhotoFactory.createTimedPixelPhoto("internal_96_2", "internal_96_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_95_1", "internal_95_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_94_2", "internal_94_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_93_1", "internal_93_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_92_1", "internal_92_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_91_3", "internal_91_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_90_1", "internal_90_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_89_1", "internal_89_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_88_2", "internal_88_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_87_1", "internal_87_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_86_2", "internal_86_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_85_3", "internal_85_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_84_1", "internal_84_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_83_1", "internal_83_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_82_2", "internal_82_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_81_1", "internal_81_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_80_1", "internal_80_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_79_2", "internal_79_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_78_1", "internal_78_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_77_1", "internal_77_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_76_2", "internal_76_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_75_1", "internal_75_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_74_1", "internal_74_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_73_3", "internal_73_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_72_1", "internal_72_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_71_1", "internal_71_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_70_2", "internal_70_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_69_1", "internal_69_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_68_1", "internal_68_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_67_2", "internal_67_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_66_1", "internal_66_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_65_1", "internal_65_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_64_2", "internal_64_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_63_1", "internal_63_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_62_1", "internal_62_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_61_2", "internal_61_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_60_1", "internal_60_1.png", 20220101, 1));
            // From N = 59 down to N = 45, the counts alternate 2 and 1 without a break.
            add(PhotoFactory.createTimedPixelPhoto("internal_59_2", "internal_59_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_58_1", "internal_58_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_57_2", "internal_57_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_56_1", "internal_56_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_55_2", "internal_55_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_54_1", "internal_54_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_53_2", "internal_53_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_52_1", "internal_52_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_51_3", "internal_51_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_50_1", "internal_50_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_49_2", "internal_49_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_48_1", "internal_48_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_47_2", "internal_47_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_46_1", "internal_46_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_45_2", "internal_45_2.png", 20220101, 2));
            // N = 44 repeats count 2 right after N = 45, ending the alternation that ran from N =
            // 59.
            add(PhotoFactory.createTimedPixelPhoto("internal_44_2", "internal_44_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_43_1", "internal_43_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_42_2", "internal_42_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_41_1", "internal_41_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_40_3", "internal_40_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_39_1", "internal_39_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_38_2", "internal_38_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_37_1", "internal_37_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_36_3", "internal_36_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_35_1", "internal_35_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_34_2", "internal_34_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_33_1", "internal_33_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_32_2", "internal_32_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_31_1", "internal_31_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_30_2", "internal_30_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_29_1", "internal_29_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_28_2", "internal_28_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_27_1", "internal_27_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_26_2", "internal_26_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_25_1", "internal_25_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_24_2", "internal_24_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_23_1", "internal_23_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_22_2", "internal_22_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_21_1", "internal_21_1.png", 20220101, 1));
            // The last internal entry with count 3. Every entry below it has count 1 or 2.
            add(PhotoFactory.createTimedPixelPhoto("internal_20_3", "internal_20_3.png", 20220101, 3));
            add(PhotoFactory.createTimedPixelPhoto("internal_19_1", "internal_19_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_18_2", "internal_18_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_17_1", "internal_17_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_16_2", "internal_16_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_15_1", "internal_15_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_14_2", "internal_14_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_13_1", "internal_13_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_12_2", "internal_12_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_11_1", "internal_11_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_10_2", "internal_10_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_9_1", "internal_9_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_8_2", "internal_8_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_7_1", "internal_7_1.png", 20220101, 1));
            add(PhotoFactory.createTimedPixelPhoto("internal_6_2", "internal_6_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_5_1", "internal_5_1.png", 20220101, 1));
            // From N = 4 down to N = 1, every count is 2. This is the longest run of count-2
            // entries in either list.
            add(PhotoFactory.createTimedPixelPhoto("internal_4_2", "internal_4_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_3_2", "internal_3_2.png", 20220101, 2));
            add(PhotoFactory.createTimedPixelPhoto("internal_2_2", "internal_2_2.png", 20220101, 2));
            // The last entry, at index 117. The list size is 118, which is 10 entries for N = 129
            // to 120 plus 108 entries for N = 108 to 1.
            add(PhotoFactory.createTimedPixelPhoto("internal_1_2", "internal_1_2.png", 20220101, 2));
        }};
    }
}
