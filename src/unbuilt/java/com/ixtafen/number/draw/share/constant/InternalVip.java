/*
 * Builds two fixed, ordered catalogues of PixelPhoto entries and returns each as a newly allocated
 * list on every call, so a caller may change its copy without affecting later results. Each entry
 * comes from the statically imported buildSubscribe, which gets an id of the form vip_N, an image
 * name made of that id plus .png, and an integer. One method yields numbers 258 down to 101, with
 * each integer shared by two neighbouring entries. The other yields 100 down to 1, all with one
 * shared integer. Together the two lists cover vip_1 through vip_258 with no number repeated or
 * skipped, and neither method reads or writes shared state.
 */
package com.ixtafen.number.draw.share.constant;

import com.ixtafen.number.draw.firebase.entity.PixelPhoto;

import java.util.ArrayList;
import java.util.List;

import static com.ixtafen.number.draw.share.constant.Constants.buildSubscribe;

/**
 * There are no fields or instance state, so both methods can be called in any order and any number
 * of times. Each call feeds the same literal arguments to buildSubscribe.
 */
public class InternalVip {
    /**
     * Returns 158 entries, with vip_258 at index 0 and vip_101 last. The integer argument never
     * increases from one entry to the next, and each value appears on exactly two consecutive
     * entries, 79 pairs in all. For example, vip_258 and vip_257 share one value, and vip_256 and
     * vip_255 share the next lower one.
     */
    public static List<PixelPhoto> getDailyVipPixelPhotos(){
        // The outer braces declare an anonymous ArrayList subclass, and the inner braces are its
        // instance initializer. The add calls below therefore run during construction, in source
        // order, before the list is returned. Because the enclosing method is static, the
        // anonymous class holds no reference to an InternalVip instance. The runtime class is that
        // anonymous subclass rather than ArrayList itself, which only matters to code that
        // compares classes exactly.
        return new ArrayList<PixelPhoto>(){{
            // This is the highest-numbered entry. The number is written twice, once in the id and
            // once in the file name, and nothing derives one from the other, so changing an entry
            // means editing both strings. A new highest entry goes above this line to keep the
            // highest-first order and the two-per-value pairing.
            add(buildSubscribe("vip_258", "vip_258.png", 20250406));
            add(buildSubscribe("vip_257", "vip_257.png", 20250406));
            add(buildSubscribe("vip_256", "vip_256.png", 20250405));
            add(buildSubscribe("vip_255", "vip_255.png", 20250405));
            add(buildSubscribe("vip_254", "vip_254.png", 20250404));
            add(buildSubscribe("vip_253", "vip_253.png", 20250404));
            add(buildSubscribe("vip_252", "vip_252.png", 20250403));
            add(buildSubscribe("vip_251", "vip_251.png", 20250403));
            add(buildSubscribe("vip_250", "vip_250.png", 20250402));
            add(buildSubscribe("vip_249", "vip_249.png", 20250402));
            add(buildSubscribe("vip_248", "vip_248.png", 20250401));
            add(buildSubscribe("vip_247", "vip_247.png", 20250401));
            // The integer drops here by more than one between adjacent pairs, so the spacing
            // between pairs is not a fixed step. Only the non-increasing order holds across the
            // whole list. The same kind of larger drop recurs between the vip_185 and vip_184
            // pairs and between the vip_129 and vip_128 pairs.
            add(buildSubscribe("vip_246", "vip_246.png", 20250331));
            add(buildSubscribe("vip_245", "vip_245.png", 20250331));
            add(buildSubscribe("vip_244", "vip_244.png", 20250330));
            add(buildSubscribe("vip_243", "vip_243.png", 20250330));
            add(buildSubscribe("vip_242", "vip_242.png", 20250329));
            add(buildSubscribe("vip_241", "vip_241.png", 20250329));
            add(buildSubscribe("vip_240", "vip_240.png", 20250328));
            add(buildSubscribe("vip_239", "vip_239.png", 20250328));
            add(buildSubscribe("vip_238", "vip_238.png", 20250327));
            add(buildSubscribe("vip_237", "vip_237.png", 20250327));
            add(buildSubscribe("vip_236", "vip_236.png", 20250326));
            add(buildSubscribe("vip_235", "vip_235.png", 20250326));
            add(buildSubscribe("vip_234", "vip_234.png", 20250325));
            add(buildSubscribe("vip_233", "vip_233.png", 20250325));
            add(buildSubscribe("vip_232", "vip_232.png", 20250324));
            add(buildSubscribe("vip_231", "vip_231.png", 20250324));
            add(buildSubscribe("vip_230", "vip_230.png", 20250323));
            add(buildSubscribe("vip_229", "vip_229.png", 20250323));
            add(buildSubscribe("vip_228", "vip_228.png", 20250322));
            add(buildSubscribe("vip_227", "vip_227.png", 20250322));
            add(buildSubscribe("vip_226", "vip_226.png", 20250321));
            add(buildSubscribe("vip_225", "vip_225.png", 20250321));
            add(buildSubscribe("vip_224", "vip_224.png", 20250320));
            add(buildSubscribe("vip_223", "vip_223.png", 20250320));
            add(buildSubscribe("vip_222", "vip_222.png", 20250319));
            add(buildSubscribe("vip_221", "vip_221.png", 20250319));
            add(buildSubscribe("vip_220", "vip_220.png", 20250318));
            add(buildSubscribe("vip_219", "vip_219.png", 20250318));
            add(buildSubscribe("vip_218", "vip_218.png", 20250317));
            add(buildSubscribe("vip_217", "vip_217.png", 20250317));
            add(buildSubscribe("vip_216", "vip_216.png", 20250316));
            add(buildSubscribe("vip_215", "vip_215.png", 20250316));
            add(buildSubscribe("vip_214", "vip_214.png", 20250315));
            add(buildSubscribe("vip_213", "vip_213.png", 20250315));
            add(buildSubscribe("vip_212", "vip_212.png", 20250314));
            add(buildSubscribe("vip_211", "vip_211.png", 20250314));
            add(buildSubscribe("vip_210", "vip_210.png", 20250313));
            add(buildSubscribe("vip_209", "vip_209.png", 20250313));
            add(buildSubscribe("vip_208", "vip_208.png", 20250312));
            add(buildSubscribe("vip_207", "vip_207.png", 20250312));
            add(buildSubscribe("vip_206", "vip_206.png", 20250311));
            add(buildSubscribe("vip_205", "vip_205.png", 20250311));
            add(buildSubscribe("vip_204", "vip_204.png", 20250310));
            add(buildSubscribe("vip_203", "vip_203.png", 20250310));
            add(buildSubscribe("vip_202", "vip_202.png", 20250309));
            add(buildSubscribe("vip_201", "vip_201.png", 20250309));
            // An entry's index equals 258 minus its number. vip_200 sits at index 58, and vip_101
            // at index 157, which is the list size minus one.
            add(buildSubscribe("vip_200", "vip_200.png", 20250308));
            add(buildSubscribe("vip_199", "vip_199.png", 20250308));
            add(buildSubscribe("vip_198", "vip_198.png", 20250307));
            add(buildSubscribe("vip_197", "vip_197.png", 20250307));
            add(buildSubscribe("vip_196", "vip_196.png", 20250306));
            add(buildSubscribe("vip_195", "vip_195.png", 20250306));
            add(buildSubscribe("vip_194", "vip_194.png", 20250305));
            add(buildSubscribe("vip_193", "vip_193.png", 20250305));
            add(buildSubscribe("vip_192", "vip_192.png", 20250304));
            add(buildSubscribe("vip_191", "vip_191.png", 20250304));
            add(buildSubscribe("vip_190", "vip_190.png", 20250303));
            add(buildSubscribe("vip_189", "vip_189.png", 20250303));
            add(buildSubscribe("vip_188", "vip_188.png", 20250302));
            add(buildSubscribe("vip_187", "vip_187.png", 20250302));
            add(buildSubscribe("vip_186", "vip_186.png", 20250301));
            add(buildSubscribe("vip_185", "vip_185.png", 20250301));
            add(buildSubscribe("vip_184", "vip_184.png", 20250228));
            add(buildSubscribe("vip_183", "vip_183.png", 20250228));
            add(buildSubscribe("vip_182", "vip_182.png", 20250227));
            add(buildSubscribe("vip_181", "vip_181.png", 20250227));
            add(buildSubscribe("vip_180", "vip_180.png", 20250226));
            add(buildSubscribe("vip_179", "vip_179.png", 20250226));
            add(buildSubscribe("vip_178", "vip_178.png", 20250225));
            add(buildSubscribe("vip_177", "vip_177.png", 20250225));
            add(buildSubscribe("vip_176", "vip_176.png", 20250224));
            add(buildSubscribe("vip_175", "vip_175.png", 20250224));
            add(buildSubscribe("vip_174", "vip_174.png", 20250223));
            add(buildSubscribe("vip_173", "vip_173.png", 20250223));
            add(buildSubscribe("vip_172", "vip_172.png", 20250222));
            add(buildSubscribe("vip_171", "vip_171.png", 20250222));
            add(buildSubscribe("vip_170", "vip_170.png", 20250221));
            add(buildSubscribe("vip_169", "vip_169.png", 20250221));
            add(buildSubscribe("vip_168", "vip_168.png", 20250220));
            add(buildSubscribe("vip_167", "vip_167.png", 20250220));
            add(buildSubscribe("vip_166", "vip_166.png", 20250219));
            add(buildSubscribe("vip_165", "vip_165.png", 20250219));
            add(buildSubscribe("vip_164", "vip_164.png", 20250218));
            add(buildSubscribe("vip_163", "vip_163.png", 20250218));
            add(buildSubscribe("vip_162", "vip_162.png", 20250217));
            add(buildSubscribe("vip_161", "vip_161.png", 20250217));
            add(buildSubscribe("vip_160", "vip_160.png", 20250216));
            add(buildSubscribe("vip_159", "vip_159.png", 20250216));
            add(buildSubscribe("vip_158", "vip_158.png", 20250215));
            // Within a pair the higher number always comes first: vip_157 precedes vip_156 while
            // both carry the same integer. Sorting by that integer alone therefore cannot fix
            // their relative order; only list position does.
            add(buildSubscribe("vip_157", "vip_157.png", 20250215));
            add(buildSubscribe("vip_156", "vip_156.png", 20250214));
            add(buildSubscribe("vip_155", "vip_155.png", 20250214));
            add(buildSubscribe("vip_154", "vip_154.png", 20250213));
            add(buildSubscribe("vip_153", "vip_153.png", 20250213));
            add(buildSubscribe("vip_152", "vip_152.png", 20250212));
            add(buildSubscribe("vip_151", "vip_151.png", 20250212));
            add(buildSubscribe("vip_150", "vip_150.png", 20250211));
            add(buildSubscribe("vip_149", "vip_149.png", 20250211));
            add(buildSubscribe("vip_148", "vip_148.png", 20250210));
            add(buildSubscribe("vip_147", "vip_147.png", 20250210));
            add(buildSubscribe("vip_146", "vip_146.png", 20250209));
            add(buildSubscribe("vip_145", "vip_145.png", 20250209));
            add(buildSubscribe("vip_144", "vip_144.png", 20250208));
            add(buildSubscribe("vip_143", "vip_143.png", 20250208));
            add(buildSubscribe("vip_142", "vip_142.png", 20250207));
            add(buildSubscribe("vip_141", "vip_141.png", 20250207));
            add(buildSubscribe("vip_140", "vip_140.png", 20250206));
            add(buildSubscribe("vip_139", "vip_139.png", 20250206));
            add(buildSubscribe("vip_138", "vip_138.png", 20250205));
            // Removing one entry from the middle shifts every later index down by one. It also
            // leaves its partner alone with its integer, which breaks the two-per-value pattern
            // that holds everywhere else in this list.
            add(buildSubscribe("vip_137", "vip_137.png", 20250205));
            add(buildSubscribe("vip_136", "vip_136.png", 20250204));
            add(buildSubscribe("vip_135", "vip_135.png", 20250204));
            add(buildSubscribe("vip_134", "vip_134.png", 20250203));
            add(buildSubscribe("vip_133", "vip_133.png", 20250203));
            add(buildSubscribe("vip_132", "vip_132.png", 20250202));
            add(buildSubscribe("vip_131", "vip_131.png", 20250202));
            add(buildSubscribe("vip_130", "vip_130.png", 20250201));
            add(buildSubscribe("vip_129", "vip_129.png", 20250201));
            add(buildSubscribe("vip_128", "vip_128.png", 20250131));
            add(buildSubscribe("vip_127", "vip_127.png", 20250131));
            add(buildSubscribe("vip_126", "vip_126.png", 20250130));
            add(buildSubscribe("vip_125", "vip_125.png", 20250130));
            add(buildSubscribe("vip_124", "vip_124.png", 20250129));
            add(buildSubscribe("vip_123", "vip_123.png", 20250129));
            add(buildSubscribe("vip_122", "vip_122.png", 20250128));
            add(buildSubscribe("vip_121", "vip_121.png", 20250128));
            add(buildSubscribe("vip_120", "vip_120.png", 20250127));
            add(buildSubscribe("vip_119", "vip_119.png", 20250127));
            add(buildSubscribe("vip_118", "vip_118.png", 20250126));
            add(buildSubscribe("vip_117", "vip_117.png", 20250126));
            add(buildSubscribe("vip_116", "vip_116.png", 20250125));
            add(buildSubscribe("vip_115", "vip_115.png", 20250125));
            add(buildSubscribe("vip_114", "vip_114.png", 20250124));
            add(buildSubscribe("vip_113", "vip_113.png", 20250124));
            add(buildSubscribe("vip_112", "vip_112.png", 20250123));
            add(buildSubscribe("vip_111", "vip_111.png", 20250123));
            add(buildSubscribe("vip_110", "vip_110.png", 20250122));
            add(buildSubscribe("vip_109", "vip_109.png", 20250122));
            add(buildSubscribe("vip_108", "vip_108.png", 20250121));
            add(buildSubscribe("vip_107", "vip_107.png", 20250121));
            add(buildSubscribe("vip_106", "vip_106.png", 20250120));
            add(buildSubscribe("vip_105", "vip_105.png", 20250120));
            add(buildSubscribe("vip_104", "vip_104.png", 20250119));
            add(buildSubscribe("vip_103", "vip_103.png", 20250119));
            add(buildSubscribe("vip_102", "vip_102.png", 20250118));
            // This is the last daily entry. Its integer is the smallest in this list and exactly
            // one more than the single value shared by every entry of getInternalVipPixelPhotos,
            // so every daily value sorts strictly after every internal value.
            add(buildSubscribe("vip_101", "vip_101.png", 20250118));
        }};
    }

    /**
     * Returns 100 entries, from vip_100 first down to vip_1, all given the same integer. Unlike
     * the daily list, the third argument gives no order among these entries, and list position is
     * the only order, highest number first.
     */
    public static List<PixelPhoto> getInternalVipPixelPhotos(){
        // The list is built the same anonymous-subclass way as the daily list: a new list with
        // fresh buildSubscribe calls on every invocation. Adding to or removing from one returned
        // list leaves the next call's result unchanged.
        return new ArrayList<PixelPhoto>(){{
            // This is the highest internal number and sits directly below vip_101, the last daily
            // entry, so the two ranges meet with no gap or overlap. Numbers from 101 up are
            // already used by the daily list.
            add(buildSubscribe("vip_100", "vip_100.png", 20250117));
            add(buildSubscribe("vip_99", "vip_99.png", 20250117));
            add(buildSubscribe("vip_98", "vip_98.png", 20250117));
            add(buildSubscribe("vip_97", "vip_97.png", 20250117));
            add(buildSubscribe("vip_96", "vip_96.png", 20250117));
            add(buildSubscribe("vip_95", "vip_95.png", 20250117));
            add(buildSubscribe("vip_94", "vip_94.png", 20250117));
            add(buildSubscribe("vip_93", "vip_93.png", 20250117));
            add(buildSubscribe("vip_92", "vip_92.png", 20250117));
            add(buildSubscribe("vip_91", "vip_91.png", 20250117));
            add(buildSubscribe("vip_90", "vip_90.png", 20250117));
            add(buildSubscribe("vip_89", "vip_89.png", 20250117));
            add(buildSubscribe("vip_88", "vip_88.png", 20250117));
            add(buildSubscribe("vip_87", "vip_87.png", 20250117));
            add(buildSubscribe("vip_86", "vip_86.png", 20250117));
            add(buildSubscribe("vip_85", "vip_85.png", 20250117));
            add(buildSubscribe("vip_84", "vip_84.png", 20250117));
            add(buildSubscribe("vip_83", "vip_83.png", 20250117));
            add(buildSubscribe("vip_82", "vip_82.png", 20250117));
            add(buildSubscribe("vip_81", "vip_81.png", 20250117));
            add(buildSubscribe("vip_80", "vip_80.png", 20250117));
            add(buildSubscribe("vip_79", "vip_79.png", 20250117));
            add(buildSubscribe("vip_78", "vip_78.png", 20250117));
            add(buildSubscribe("vip_77", "vip_77.png", 20250117));
            add(buildSubscribe("vip_76", "vip_76.png", 20250117));
            add(buildSubscribe("vip_75", "vip_75.png", 20250117));
            add(buildSubscribe("vip_74", "vip_74.png", 20250117));
            add(buildSubscribe("vip_73", "vip_73.png", 20250117));
            // All 100 integers are equal, so a stable sort by that integer, such as
            // Collections.sort, leaves this list in its given order. An unstable sort could
            // reorder it.
            add(buildSubscribe("vip_72", "vip_72.png", 20250117));
            add(buildSubscribe("vip_71", "vip_71.png", 20250117));
            add(buildSubscribe("vip_70", "vip_70.png", 20250117));
            add(buildSubscribe("vip_69", "vip_69.png", 20250117));
            add(buildSubscribe("vip_68", "vip_68.png", 20250117));
            add(buildSubscribe("vip_67", "vip_67.png", 20250117));
            add(buildSubscribe("vip_66", "vip_66.png", 20250117));
            add(buildSubscribe("vip_65", "vip_65.png", 20250117));
            add(buildSubscribe("vip_64", "vip_64.png", 20250117));
            add(buildSubscribe("vip_63", "vip_63.png", 20250117));
            add(buildSubscribe("vip_62", "vip_62.png", 20250117));
            add(buildSubscribe("vip_61", "vip_61.png", 20250117));
            add(buildSubscribe("vip_60", "vip_60.png", 20250117));
            add(buildSubscribe("vip_59", "vip_59.png", 20250117));
            add(buildSubscribe("vip_58", "vip_58.png", 20250117));
            add(buildSubscribe("vip_57", "vip_57.png", 20250117));
            add(buildSubscribe("vip_56", "vip_56.png", 20250117));
            add(buildSubscribe("vip_55", "vip_55.png", 20250117));
            add(buildSubscribe("vip_54", "vip_54.png", 20250117));
            add(buildSubscribe("vip_53", "vip_53.png", 20250117));
            add(buildSubscribe("vip_52", "vip_52.png", 20250117));
            add(buildSubscribe("vip_51", "vip_51.png", 20250117));
            // The index here equals 100 minus the number, so vip_50 is at index 50 and vip_1 at
            // index 99.
            add(buildSubscribe("vip_50", "vip_50.png", 20250117));
            add(buildSubscribe("vip_49", "vip_49.png", 20250117));
            add(buildSubscribe("vip_48", "vip_48.png", 20250117));
            add(buildSubscribe("vip_47", "vip_47.png", 20250117));
            add(buildSubscribe("vip_46", "vip_46.png", 20250117));
            add(buildSubscribe("vip_45", "vip_45.png", 20250117));
            add(buildSubscribe("vip_44", "vip_44.png", 20250117));
            add(buildSubscribe("vip_43", "vip_43.png", 20250117));
            add(buildSubscribe("vip_42", "vip_42.png", 20250117));
            add(buildSubscribe("vip_41", "vip_41.png", 20250117));
            add(buildSubscribe("vip_40", "vip_40.png", 20250117));
            add(buildSubscribe("vip_39", "vip_39.png", 20250117));
            add(buildSubscribe("vip_38", "vip_38.png", 20250117));
            add(buildSubscribe("vip_37", "vip_37.png", 20250117));
            add(buildSubscribe("vip_36", "vip_36.png", 20250117));
            add(buildSubscribe("vip_35", "vip_35.png", 20250117));
            add(buildSubscribe("vip_34", "vip_34.png", 20250117));
            add(buildSubscribe("vip_33", "vip_33.png", 20250117));
            // The integer is identical across this list, so only the number in the id and the file
            // name tells one internal entry from another.
            add(buildSubscribe("vip_32", "vip_32.png", 20250117));
            add(buildSubscribe("vip_31", "vip_31.png", 20250117));
            add(buildSubscribe("vip_30", "vip_30.png", 20250117));
            add(buildSubscribe("vip_29", "vip_29.png", 20250117));
            add(buildSubscribe("vip_28", "vip_28.png", 20250117));
            add(buildSubscribe("vip_27", "vip_27.png", 20250117));
            add(buildSubscribe("vip_26", "vip_26.png", 20250117));
            add(buildSubscribe("vip_25", "vip_25.png", 20250117));
            add(buildSubscribe("vip_24", "vip_24.png", 20250117));
            add(buildSubscribe("vip_23", "vip_23.png", 20250117));
            add(buildSubscribe("vip_22", "vip_22.png", 20250117));
            add(buildSubscribe("vip_21", "vip_21.png", 20250117));
            add(buildSubscribe("vip_20", "vip_20.png", 20250117));
            add(buildSubscribe("vip_19", "vip_19.png", 20250117));
            add(buildSubscribe("vip_18", "vip_18.png", 20250117));
            add(buildSubscribe("vip_17", "vip_17.png", 20250117));
            add(buildSubscribe("vip_16", "vip_16.png", 20250117));
            add(buildSubscribe("vip_15", "vip_15.png", 20250117));
            add(buildSubscribe("vip_14", "vip_14.png", 20250117));
            add(buildSubscribe("vip_13", "vip_13.png", 20250117));
            add(buildSubscribe("vip_12", "vip_12.png", 20250117));
            add(buildSubscribe("vip_11", "vip_11.png", 20250117));
            add(buildSubscribe("vip_10", "vip_10.png", 20250117));
            add(buildSubscribe("vip_9", "vip_9.png", 20250117));
            add(buildSubscribe("vip_8", "vip_8.png", 20250117));
            add(buildSubscribe("vip_7", "vip_7.png", 20250117));
            add(buildSubscribe("vip_6", "vip_6.png", 20250117));
            add(buildSubscribe("vip_5", "vip_5.png", 20250117));
            add(buildSubscribe("vip_4", "vip_4.png", 20250117));
            add(buildSubscribe("vip_3", "vip_3.png", 20250117));
            add(buildSubscribe("vip_2", "vip_2.png", 20250117));
            // This is the last entry, at index 99. No entry is numbered 0, so numbering across
            // both methods runs from 1 to 258 inclusive, 258 entries in all.
            add(buildSubscribe("vip_1", "vip_1.png", 20250117));
        }};
    }
}
