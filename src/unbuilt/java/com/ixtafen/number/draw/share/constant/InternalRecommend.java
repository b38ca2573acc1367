/*
 * Supplies two fixed catalogues of PixelPhoto recommendations held in code: a dated daily list and
 * a list of default pictures. Both static methods build a fresh ArrayList through an
 * anonymous-subclass instance initializer. For each entry they pass Constants.buildRecommend an
 * id, a PNG file name, a yyyyMMdd-style integer date and a small integer. The default list stamps
 * every entry with INTERNAL_DATE_FOR_USER, while every daily date is later than that constant, so
 * comparing date arguments places each default entry before each daily one. No state is shared
 * between calls, and the two methods can be called in any order.
 */
package com.ixtafen.number.draw.share.constant;

import com.ixtafen.number.draw.firebase.entity.PixelPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置的推荐图片
 */
public class InternalRecommend {

    /**
     * 作为用户的初始推荐日期
     */
    public static final int INTERNAL_DATE_FOR_USER = 20220101;

    /**
     * 获取每日更新的图片
     *
     */
    public static List<PixelPhoto> getDailyPixelPhotos() {
        // The outer braces declare an anonymous ArrayList subclass and the inner braces its
        // instance initializer, so the add calls below run on every invocation, in the order
        // written. Each call therefore hands back a new list, and edits a caller makes to it do
        // not reach the next call. Because the method is static, the anonymous class captures no
        // enclosing instance.
        return new ArrayList<PixelPhoto>() {{
            // Entries run newest first. Groups are keyed by the four-digit segment after r_,
            // counting down from 0042 to 0001, and within a group the next segment counts down to
            // 1. The date argument of group n is n days after INTERNAL_DATE_FOR_USER: group 0042
            // lands 42 days after it (31 days to the next month's first, plus 11), and group 0001
            // lands one day after it.
            add(Constants.buildRecommend("r_0042_2_2", "r_0042_2_2.png", 20220212, 2));
            // In every entry the id equals the file name without .png, and the last underscore
            // segment of both matches the fourth argument; here that segment is 1 and so is the
            // argument, so all three must change together when an entry is added or renamed.
            add(Constants.buildRecommend("r_0042_1_1", "r_0042_1_1.png", 20220212, 1));
            // The fourth argument is not tied to position or group size: the first entry of group
            // 0041 carries 3 while its sibling carries 1.
            add(Constants.buildRecommend("r_0041_2_3", "r_0041_2_3.png", 20220211, 3));
            add(Constants.buildRecommend("r_0041_1_1", "r_0041_1_1.png", 20220211, 1));
            // Group 0040 lists its 2_1 entry before its 1_2 entry, so the descending order follows
            // the middle id segment, not the fourth argument.
            add(Constants.buildRecommend("r_0040_2_1", "r_0040_2_1.png", 20220210, 1));
            add(Constants.buildRecommend("r_0040_1_2", "r_0040_1_2.png", 20220210, 2));
            add(Constants.buildRecommend("r_0039_2_2", "r_0039_2_2.png", 20220209, 2));
            add(Constants.buildRecommend("r_0039_1_2", "r_0039_1_2.png", 20220209, 2));
            // Groups 0039 to 0037 carry 2 on both entries, so a day may have no entry whose fourth
            // argument is 1.
            add(Constants.buildRecommend("r_0038_2_2", "r_0038_2_2.png", 20220208, 2));
            add(Constants.buildRecommend("r_0038_1_2", "r_0038_1_2.png", 20220208, 2));
            add(Constants.buildRecommend("r_0037_2_2", "r_0037_2_2.png", 20220207, 2));
            add(Constants.buildRecommend("r_0037_1_2", "r_0037_1_2.png", 20220207, 2));
            add(Constants.buildRecommend("r_0036_2_2", "r_0036_2_2.png", 20220206, 2));
            // This 3 is one of four in the daily list, the others being in groups 0041, 0021 and
            // 0012; every other daily entry carries 1 or 2.
            add(Constants.buildRecommend("r_0036_1_3", "r_0036_1_3.png", 20220206, 3));
            add(Constants.buildRecommend("r_0035_2_1", "r_0035_2_1.png", 20220205, 1));
            add(Constants.buildRecommend("r_0035_1_2", "r_0035_1_2.png", 20220205, 2));
            add(Constants.buildRecommend("r_0034_2_2", "r_0034_2_2.png", 20220204, 2));
            add(Constants.buildRecommend("r_0034_1_1", "r_0034_1_1.png", 20220204, 1));
            add(Constants.buildRecommend("r_0033_2_2", "r_0033_2_2.png", 20220203, 2));
            add(Constants.buildRecommend("r_0033_1_1", "r_0033_1_1.png", 20220203, 1));
            add(Constants.buildRecommend("r_0032_2_1", "r_0032_2_1.png", 20220202, 1));
            add(Constants.buildRecommend("r_0032_1_1", "r_0032_1_1.png", 20220202, 1));
            add(Constants.buildRecommend("r_0031_2_1", "r_0031_2_1.png", 20220201, 1));
            add(Constants.buildRecommend("r_0031_1_2", "r_0031_1_2.png", 20220201, 2));
            // At this month boundary the integer date drops from the value ending in 01 to the
            // value ending in 31 instead of falling by one, so adjacent days can differ by far
            // more than 1 as integers. yyyyMMdd integers still compare in calendar order, which is
            // why plain int comparison keeps the days correctly ordered.
            add(Constants.buildRecommend("r_0030_2_1", "r_0030_2_1.png", 20220131, 1));
            add(Constants.buildRecommend("r_0030_1_2", "r_0030_1_2.png", 20220131, 2));
            add(Constants.buildRecommend("r_0029_2_2", "r_0029_2_2.png", 20220130, 2));
            add(Constants.buildRecommend("r_0029_1_1", "r_0029_1_1.png", 20220130, 1));
            // From group 0028 down to 0022 each day has three entries, while groups 0042 to 0029
            // hold two, so the number of entries per day depends on the group rather than a fixed
            // stride.
            add(Constants.buildRecommend("r_0028_3_2", "r_0028_3_2.png", 20220129, 2));
            add(Constants.buildRecommend("r_0028_2_1", "r_0028_2_1.png", 20220129, 1));
            add(Constants.buildRecommend("r_0028_1_1", "r_0028_1_1.png", 20220129, 1));
            add(Constants.buildRecommend("r_0027_3_2", "r_0027_3_2.png", 20220128, 2));
            add(Constants.buildRecommend("r_0027_2_1", "r_0027_2_1.png", 20220128, 1));
            add(Constants.buildRecommend("r_0027_1_1", "r_0027_1_1.png", 20220128, 1));
            // Among the three-entry days the 2 moves around: group 0026 puts it on entry 1, groups
            // 0028, 0027, 0025, 0024 and 0023 put it on entry 3, and group 0022 has none.
            add(Constants.buildRecommend("r_0026_3_1", "r_0026_3_1.png", 20220127, 1));
            add(Constants.buildRecommend("r_0026_2_1", "r_0026_2_1.png", 20220127, 1));
            add(Constants.buildRecommend("r_0026_1_2", "r_0026_1_2.png", 20220127, 2));
            add(Constants.buildRecommend("r_0025_3_2", "r_0025_3_2.png", 20220126, 2));
            add(Constants.buildRecommend("r_0025_2_1", "r_0025_2_1.png", 20220126, 1));
            add(Constants.buildRecommend("r_0025_1_1", "r_0025_1_1.png", 20220126, 1));
            add(Constants.buildRecommend("r_0024_3_2", "r_0024_3_2.png", 20220125, 2));
            add(Constants.buildRecommend("r_0024_2_1", "r_0024_2_1.png", 20220125, 1));
            add(Constants.buildRecommend("r_0024_1_1", "r_0024_1_1.png", 20220125, 1));
            add(Constants.buildRecommend("r_0023_3_2", "r_0023_3_2.png", 20220124, 2));
            add(Constants.buildRecommend("r_0023_2_1", "r_0023_2_1.png", 20220124, 1));
            add(Constants.buildRecommend("r_0023_1_1", "r_0023_1_1.png", 20220124, 1));
            add(Constants.buildRecommend("r_0022_3_1", "r_0022_3_1.png", 20220123, 1));
            add(Constants.buildRecommend("r_0022_2_1", "r_0022_2_1.png", 20220123, 1));
            add(Constants.buildRecommend("r_0022_1_1", "r_0022_1_1.png", 20220123, 1));
            // Groups 0021 to 0015 hold four entries each, numbered 4 down to 1; group 0021 opens
            // the run with its only 3 on entry 1.
            add(Constants.buildRecommend("r_0021_4_1", "r_0021_4_1.png", 20220122, 1));
            add(Constants.buildRecommend("r_0021_3_1", "r_0021_3_1.png", 20220122, 1));
            add(Constants.buildRecommend("r_0021_2_1", "r_0021_2_1.png", 20220122, 1));
            add(Constants.buildRecommend("r_0021_1_3", "r_0021_1_3.png", 20220122, 3));
            // Groups 0020 to 0017 share one shape, with entry 1 carrying 2 and entries 2 to 4
            // carrying 1.
            add(Constants.buildRecommend("r_0020_4_1", "r_0020_4_1.png", 20220121, 1));
            add(Constants.buildRecommend("r_0020_3_1", "r_0020_3_1.png", 20220121, 1));
            add(Constants.buildRecommend("r_0020_2_1", "r_0020_2_1.png", 20220121, 1));
            add(Constants.buildRecommend("r_0020_1_2", "r_0020_1_2.png", 20220121, 2));
            add(Constants.buildRecommend("r_0019_4_1", "r_0019_4_1.png", 20220120, 1));
            add(Constants.buildRecommend("r_0019_3_1", "r_0019_3_1.png", 20220120, 1));
            add(Constants.buildRecommend("r_0019_2_1", "r_0019_2_1.png", 20220120, 1));
            add(Constants.buildRecommend("r_0019_1_2", "r_0019_1_2.png", 20220120, 2));
            add(Constants.buildRecommend("r_0018_4_1", "r_0018_4_1.png", 20220119, 1));
            add(Constants.buildRecommend("r_0018_3_1", "r_0018_3_1.png", 20220119, 1));
            add(Constants.buildRecommend("r_0018_2_1", "r_0018_2_1.png", 20220119, 1));
            add(Constants.buildRecommend("r_0018_1_2", "r_0018_1_2.png", 20220119, 2));
            add(Constants.buildRecommend("r_0017_4_1", "r_0017_4_1.png", 20220118, 1));
            add(Constants.buildRecommend("r_0017_3_1", "r_0017_3_1.png", 20220118, 1));
            add(Constants.buildRecommend("r_0017_2_1", "r_0017_2_1.png", 20220118, 1));
            add(Constants.buildRecommend("r_0017_1_2", "r_0017_1_2.png", 20220118, 2));
            add(Constants.buildRecommend("r_0016_4_1", "r_0016_4_1.png", 20220117, 1));
            add(Constants.buildRecommend("r_0016_3_1", "r_0016_3_1.png", 20220117, 1));
            // Group 0016 breaks the four-entry shape by putting the 2 on entry 2 instead of entry
            // 1, so no rule based on position reproduces these values.
            add(Constants.buildRecommend("r_0016_2_2", "r_0016_2_2.png", 20220117, 2));
            add(Constants.buildRecommend("r_0016_1_1", "r_0016_1_1.png", 20220117, 1));
            add(Constants.buildRecommend("r_0015_4_1", "r_0015_4_1.png", 20220116, 1));
            add(Constants.buildRecommend("r_0015_3_1", "r_0015_3_1.png", 20220116, 1));
            add(Constants.buildRecommend("r_0015_2_1", "r_0015_2_1.png", 20220116, 1));
            add(Constants.buildRecommend("r_0015_1_2", "r_0015_1_2.png", 20220116, 2));
            // Groups 0014 to 0008 hold five entries each, numbered 5 down to 1.
            add(Constants.buildRecommend("r_0014_5_1", "r_0014_5_1.png", 20220115, 1));
            add(Constants.buildRecommend("r_0014_4_1", "r_0014_4_1.png", 20220115, 1));
            add(Constants.buildRecommend("r_0014_3_1", "r_0014_3_1.png", 20220115, 1));
            add(Constants.buildRecommend("r_0014_2_1", "r_0014_2_1.png", 20220115, 1));
            add(Constants.buildRecommend("r_0014_1_2", "r_0014_1_2.png", 20220115, 2));
            add(Constants.buildRecommend("r_0013_5_2", "r_0013_5_2.png", 20220114, 2));
            add(Constants.buildRecommend("r_0013_4_1", "r_0013_4_1.png", 20220114, 1));
            add(Constants.buildRecommend("r_0013_3_1", "r_0013_3_1.png", 20220114, 1));
            add(Constants.buildRecommend("r_0013_2_1", "r_0013_2_1.png", 20220114, 1));
            add(Constants.buildRecommend("r_0013_1_1", "r_0013_1_1.png", 20220114, 1));
            // Group 0012 puts a 3 on entry 5, while group 0013 just above puts a 2 there, again
            // showing the value is set per entry.
            add(Constants.buildRecommend("r_0012_5_3", "r_0012_5_3.png", 20220113, 3));
            add(Constants.buildRecommend("r_0012_4_1", "r_0012_4_1.png", 20220113, 1));
            add(Constants.buildRecommend("r_0012_3_1", "r_0012_3_1.png", 20220113, 1));
            add(Constants.buildRecommend("r_0012_2_1", "r_0012_2_1.png", 20220113, 1));
            add(Constants.buildRecommend("r_0012_1_1", "r_0012_1_1.png", 20220113, 1));
            add(Constants.buildRecommend("r_0011_5_1", "r_0011_5_1.png", 20220112, 1));
            add(Constants.buildRecommend("r_0011_4_1", "r_0011_4_1.png", 20220112, 1));
            add(Constants.buildRecommend("r_0011_3_1", "r_0011_3_1.png", 20220112, 1));
            add(Constants.buildRecommend("r_0011_2_1", "r_0011_2_1.png", 20220112, 1));
            add(Constants.buildRecommend("r_0011_1_2", "r_0011_1_2.png", 20220112, 2));
            add(Constants.buildRecommend("r_0010_5_1", "r_0010_5_1.png", 20220111, 1));
            add(Constants.buildRecommend("r_0010_4_1", "r_0010_4_1.png", 20220111, 1));
            add(Constants.buildRecommend("r_0010_3_1", "r_0010_3_1.png", 20220111, 1));
            add(Constants.buildRecommend("r_0010_2_1", "r_0010_2_1.png", 20220111, 1));
            add(Constants.buildRecommend("r_0010_1_2", "r_0010_1_2.png", 20220111, 2));
            add(Constants.buildRecommend("r_0009_5_1", "r_0009_5_1.png", 20220110, 1));
            add(Constants.buildRecommend("r_0009_4_1", "r_0009_4_1.png", 20220110, 1));
            add(Constants.buildRecommend("r_0009_3_1", "r_0009_3_1.png", 20220110, 1));
            add(Constants.buildRecommend("r_0009_2_1", "r_0009_2_1.png", 20220110, 1));
            add(Constants.buildRecommend("r_0009_1_2", "r_0009_1_2.png", 20220110, 2));
            // Group 0008 puts its 2 on the highest-numbered entry, while groups 0011 to 0009 put
            // it on entry 1.
            add(Constants.buildRecommend("r_0008_5_2", "r_0008_5_2.png", 20220109, 2));
            add(Constants.buildRecommend("r_0008_4_1", "r_0008_4_1.png", 20220109, 1));
            add(Constants.buildRecommend("r_0008_3_1", "r_0008_3_1.png", 20220109, 1));
            add(Constants.buildRecommend("r_0008_2_1", "r_0008_2_1.png", 20220109, 1));
            add(Constants.buildRecommend("r_0008_1_1", "r_0008_1_1.png", 20220109, 1));
            // Groups 0007 to 0001 hold six entries each. With 14 groups of two, 7 of three, 7 of
            // four, 7 of five and 7 of six, the list totals 28 + 21 + 28 + 35 + 42 = 154 entries.
            add(Constants.buildRecommend("r_0007_6_2", "r_0007_6_2.png", 20220108, 2));
            add(Constants.buildRecommend("r_0007_5_1", "r_0007_5_1.png", 20220108, 1));
            add(Constants.buildRecommend("r_0007_4_1", "r_0007_4_1.png", 20220108, 1));
            add(Constants.buildRecommend("r_0007_3_2", "r_0007_3_2.png", 20220108, 2));
            add(Constants.buildRecommend("r_0007_2_1", "r_0007_2_1.png", 20220108, 1));
            add(Constants.buildRecommend("r_0007_1_1", "r_0007_1_1.png", 20220108, 1));
            // Groups 0007 to 0001 repeat one shape: entries 6 and 3 carry 2 and the other four
            // carry 1.
            add(Constants.buildRecommend("r_0006_6_2", "r_0006_6_2.png", 20220107, 2));
            add(Constants.buildRecommend("r_0006_5_1", "r_0006_5_1.png", 20220107, 1));
            add(Constants.buildRecommend("r_0006_4_1", "r_0006_4_1.png", 20220107, 1));
            add(Constants.buildRecommend("r_0006_3_2", "r_0006_3_2.png", 20220107, 2));
            add(Constants.buildRecommend("r_0006_2_1", "r_0006_2_1.png", 20220107, 1));
            add(Constants.buildRecommend("r_0006_1_1", "r_0006_1_1.png", 20220107, 1));
            add(Constants.buildRecommend("r_0005_6_2", "r_0005_6_2.png", 20220106, 2));
            add(Constants.buildRecommend("r_0005_5_1", "r_0005_5_1.png", 20220106, 1));
            add(Constants.buildRecommend("r_0005_4_1", "r_0005_4_1.png", 20220106, 1));
            add(Constants.buildRecommend("r_0005_3_2", "r_0005_3_2.png", 20220106, 2));
            add(Constants.buildRecommend("r_0005_2_1", "r_0005_2_1.png", 20220106, 1));
            add(Constants.buildRecommend("r_0005_1_1", "r_0005_1_1.png", 20220106, 1));
            add(Constants.buildRecommend("r_0004_6_2", "r_0004_6_2.png", 20220105, 2));
            add(Constants.buildRecommend("r_0004_5_1", "r_0004_5_1.png", 20220105, 1));
            add(Constants.buildRecommend("r_0004_4_1", "r_0004_4_1.png", 20220105, 1));
            add(Constants.buildRecommend("r_0004_3_2", "r_0004_3_2.png", 20220105, 2));
            add(Constants.buildRecommend("r_0004_2_1", "r_0004_2_1.png", 20220105, 1));
            add(Constants.buildRecommend("r_0004_1_1", "r_0004_1_1.png", 20220105, 1));
            add(Constants.buildRecommend("r_0003_6_2", "r_0003_6_2.png", 20220104, 2));
            add(Constants.buildRecommend("r_0003_5_1", "r_0003_5_1.png", 20220104, 1));
            add(Constants.buildRecommend("r_0003_4_1", "r_0003_4_1.png", 20220104, 1));
            add(Constants.buildRecommend("r_0003_3_2", "r_0003_3_2.png", 20220104, 2));
            add(Constants.buildRecommend("r_0003_2_1", "r_0003_2_1.png", 20220104, 1));
            add(Constants.buildRecommend("r_0003_1_1", "r_0003_1_1.png", 20220104, 1));
            add(Constants.buildRecommend("r_0002_6_2", "r_0002_6_2.png", 20220103, 2));
            add(Constants.buildRecommend("r_0002_5_1", "r_0002_5_1.png", 20220103, 1));
            add(Constants.buildRecommend("r_0002_4_1", "r_0002_4_1.png", 20220103, 1));
            add(Constants.buildRecommend("r_0002_3_2", "r_0002_3_2.png", 20220103, 2));
            add(Constants.buildRecommend("r_0002_2_1", "r_0002_2_1.png", 20220103, 1));
            add(Constants.buildRecommend("r_0002_1_1", "r_0002_1_1.png", 20220103, 1));
            add(Constants.buildRecommend("r_0001_6_2", "r_0001_6_2.png", 20220102, 2));
            add(Constants.buildRecommend("r_0001_5_1", "r_0001_5_1.png", 20220102, 1));
            add(Constants.buildRecommend("r_0001_4_1", "r_0001_4_1.png", 20220102, 1));
            add(Constants.buildRecommend("r_0001_3_2", "r_0001_3_2.png", 20220102, 2));
            add(Constants.buildRecommend("r_0001_2_1", "r_0001_2_1.png", 20220102, 1));
            // Group 0001 ends the list one day after INTERNAL_DATE_FOR_USER, so no daily entry
            // shares that constant, and even the lowest daily date is greater than the date of
            // every default entry.
            add(Constants.buildRecommend("r_0001_1_1", "r_0001_1_1.png", 20220102, 1));
        }};
    }


    /**
     * 获取默认的图片
     *
     */
    public static List<PixelPhoto> getInternalPixelPhotos() {
        // Built the same way as the daily list, so each call returns a new mutable list whose
        // order is the order written below.
        return new ArrayList<PixelPhoto>() {{
            // Ids follow internal_, then a number, then a suffix, listed from the highest number
            // down. Every entry uses INTERNAL_DATE_FOR_USER as its date, so sorting by date cannot
            // separate default entries from one another; their written order is the only order
            // this method gives them.
            add(Constants.buildRecommend("internal_129_1", "internal_129_1.png", INTERNAL_DATE_FOR_USER, 1));
            // Because each entry reads the constant rather than a literal, changing
            // INTERNAL_DATE_FOR_USER moves every default entry together. Raising it by one day or
            // more would make it equal to or later than the date of daily group 0001.
            add(Constants.buildRecommend("internal_128_1", "internal_128_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_127_1", "internal_127_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_126_1", "internal_126_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_125_1", "internal_125_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_124_1", "internal_124_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_123_1", "internal_123_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_122_1", "internal_122_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_121_1", "internal_121_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_120_1", "internal_120_1.png", INTERNAL_DATE_FOR_USER, 1));
            // The numbering steps from 120 straight to 108, so the numbers are not contiguous. The
            // list holds 10 entries numbered 129 to 120 plus 108 numbered 108 to 1, which makes
            // 118 entries.
            add(Constants.buildRecommend("internal_108_1", "internal_108_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_107_1", "internal_107_1.png", INTERNAL_DATE_FOR_USER, 1));
            // As in the daily list, the suffix after the last underscore equals the fourth
            // argument, here 2, and the id is the file name without .png.
            add(Constants.buildRecommend("internal_106_2", "internal_106_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_105_1", "internal_105_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_104_1", "internal_104_1.png", INTERNAL_DATE_FOR_USER, 1));
            // Entries carrying 3 are spread through this list, at numbers 103, 91, 85, 73, 51, 40,
            // 36 and 20. All other default entries carry 1 or 2, so across both lists the fourth
            // argument takes only the values 1, 2 and 3.
            add(Constants.buildRecommend("internal_103_3", "internal_103_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_102_1", "internal_102_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_101_1", "internal_101_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_100_2", "internal_100_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_99_1", "internal_99_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_98_1", "internal_98_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_97_2", "internal_97_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_96_2", "internal_96_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_95_1", "internal_95_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_94_2", "internal_94_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_93_1", "internal_93_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_92_1", "internal_92_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_91_3", "internal_91_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_90_1", "internal_90_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_89_1", "internal_89_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_88_2", "internal_88_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_87_1", "internal_87_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_86_2", "internal_86_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_85_3", "internal_85_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_84_1", "internal_84_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_83_1", "internal_83_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_82_2", "internal_82_2.png", INTERNAL_DATE_FOR_USER, 2));
            // From here downward, 1 and 2 largely alternate as the number falls, with 3 replacing
            // a 2 at some steps. Neighbours such as 45 and 44 both carry 2, so the alternation is
            // not a rule the data keeps.
            add(Constants.buildRecommend("internal_81_1", "internal_81_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_80_1", "internal_80_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_79_2", "internal_79_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_78_1", "internal_78_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_77_1", "internal_77_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_76_2", "internal_76_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_75_1", "internal_75_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_74_1", "internal_74_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_73_3", "internal_73_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_72_1", "internal_72_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_71_1", "internal_71_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_70_2", "internal_70_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_69_1", "internal_69_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_68_1", "internal_68_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_67_2", "internal_67_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_66_1", "internal_66_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_65_1", "internal_65_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_64_2", "internal_64_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_63_1", "internal_63_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_62_1", "internal_62_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_61_2", "internal_61_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_60_1", "internal_60_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_59_2", "internal_59_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_58_1", "internal_58_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_57_2", "internal_57_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_56_1", "internal_56_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_55_2", "internal_55_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_54_1", "internal_54_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_53_2", "internal_53_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_52_1", "internal_52_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_51_3", "internal_51_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_50_1", "internal_50_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_49_2", "internal_49_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_48_1", "internal_48_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_47_2", "internal_47_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_46_1", "internal_46_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_45_2", "internal_45_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_44_2", "internal_44_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_43_1", "internal_43_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_42_2", "internal_42_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_41_1", "internal_41_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_40_3", "internal_40_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_39_1", "internal_39_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_38_2", "internal_38_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_37_1", "internal_37_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_36_3", "internal_36_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_35_1", "internal_35_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_34_2", "internal_34_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_33_1", "internal_33_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_32_2", "internal_32_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_31_1", "internal_31_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_30_2", "internal_30_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_29_1", "internal_29_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_28_2", "internal_28_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_27_1", "internal_27_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_26_2", "internal_26_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_25_1", "internal_25_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_24_2", "internal_24_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_23_1", "internal_23_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_22_2", "internal_22_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_21_1", "internal_21_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_20_3", "internal_20_3.png", INTERNAL_DATE_FOR_USER, 3));
            add(Constants.buildRecommend("internal_19_1", "internal_19_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_18_2", "internal_18_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_17_1", "internal_17_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_16_2", "internal_16_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_15_1", "internal_15_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_14_2", "internal_14_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_13_1", "internal_13_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_12_2", "internal_12_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_11_1", "internal_11_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_10_2", "internal_10_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_9_1", "internal_9_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_8_2", "internal_8_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_7_1", "internal_7_1.png", INTERNAL_DATE_FOR_USER, 1));
            add(Constants.buildRecommend("internal_6_2", "internal_6_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_5_1", "internal_5_1.png", INTERNAL_DATE_FOR_USER, 1));
            // The four lowest-numbered entries all carry 2, unlike the alternating pattern higher
            // up.
            add(Constants.buildRecommend("internal_4_2", "internal_4_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_3_2", "internal_3_2.png", INTERNAL_DATE_FOR_USER, 2));
            add(Constants.buildRecommend("internal_2_2", "internal_2_2.png", INTERNAL_DATE_FOR_USER, 2));
            // internal_1_2 is the final entry, so the returned list ends with the lowest number,
            // and its first element is internal_129_1.
            add(Constants.buildRecommend("internal_1_2", "internal_1_2.png", INTERNAL_DATE_FOR_USER, 2));
        }};
    }
}
