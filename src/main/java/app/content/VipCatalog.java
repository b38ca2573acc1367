/*
 * Builds two fixed catalogues of VIP photo entries on demand, each by calling
 * PhotoFactory.createVipPhoto once per entry and collecting the results in a new list.
 * getRecentVips covers ids vip_258 down to vip_101, and getBaseVips covers vip_100 down to vip_1,
 * so together they hold 258 entries whose numeric suffixes run without a gap and with no id in
 * both lists. Every entry passes an id, a file name equal to that id plus ".png", and an integer
 * third argument. The two methods share no state and each call rebuilds its list from scratch, so
 * they need no call order and callers may modify, merge or re-sort what they get back.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holding only static methods, so it can't be created with new and is used
 * only through the class name, for example VipCatalog.getRecentVips().
 */
public abstract class VipCatalog {

    /**
     * Returns 158 entries in strictly descending suffix order, so index i holds vip_(258 - i):
     * index 0 is vip_258 and index 157 is vip_101. The return type is a raw List, so elements come
     * back typed as Object and callers must cast them to whatever PhotoFactory.createVipPhoto
     * returns. The third argument never rises from one entry to the next down this list, so the
     * list is ordered by suffix and, loosely, by that argument at the same time.
     */
    public static List getRecentVips() {
        // Uses double-brace initialisation, an anonymous ArrayList subclass whose instance
        // initialiser runs the add calls below while the list is being constructed, so the method
        // hands back a list that is already filled. The method is static, so the anonymous class
        // holds no reference to an enclosing instance. Each call creates a new list object, so a
        // caller who removes or adds items doesn't affect what the next caller receives. The order
        // of the add calls is exactly the order of the returned list.
        return new ArrayList() {{

            // The entry with the highest suffix comes first. A new entry added above this one
            // keeps the pattern only if its file name is the id plus ".png", its suffix is one
            // above the current top, and its third argument is no smaller than this line's. For
            // example, vip_259 inserted here becomes index 0 and pushes vip_258 to index 1, making
            // the list 159 long.
            add(PhotoFactory.createVipPhoto("vip_258", "vip_258.png", 20250406));
            // Shares its third argument with the entry above it. The whole recent list is grouped
            // this way in consecutive pairs: positions 2k and 2k+1 carry the same value, for
            // example indices 0 and 1 here and indices 156 and 157 at the end. The value only
            // changes between one pair and the next.
            add(PhotoFactory.createVipPhoto("vip_257", "vip_257.png", 20250406));
            add(PhotoFactory.createVipPhoto("vip_256", "vip_256.png", 20250405));
            add(PhotoFactory.createVipPhoto("vip_255", "vip_255.png", 20250405));
            add(PhotoFactory.createVipPhoto("vip_254", "vip_254.png", 20250404));
            add(PhotoFactory.createVipPhoto("vip_253", "vip_253.png", 20250404));
            add(PhotoFactory.createVipPhoto("vip_252", "vip_252.png", 20250403));
            add(PhotoFactory.createVipPhoto("vip_251", "vip_251.png", 20250403));
            add(PhotoFactory.createVipPhoto("vip_250", "vip_250.png", 20250402));
            add(PhotoFactory.createVipPhoto("vip_249", "vip_249.png", 20250402));
            add(PhotoFactory.createVipPhoto("vip_248", "vip_248.png", 20250401));
            add(PhotoFactory.createVipPhoto("vip_247", "vip_247.png", 20250401));
            add(PhotoFactory.createVipPhoto("vip_246", "vip_246.png", 20250331));
            add(PhotoFactory.createVipPhoto("vip_245", "vip_245.png", 20250331));
            add(PhotoFactory.createVipPhoto("vip_244", "vip_244.png", 20250330));
            add(PhotoFactory.createVipPhoto("vip_243", "vip_243.png", 20250330));
            add(PhotoFactory.createVipPhoto("vip_242", "vip_242.png", 20250329));
            add(PhotoFactory.createVipPhoto("vip_241", "vip_241.png", 20250329));
            add(PhotoFactory.createVipPhoto("vip_240", "vip_240.png", 20250328));
            add(PhotoFactory.createVipPhoto("vip_239", "vip_239.png", 20250328));
            add(PhotoFactory.createVipPhoto("vip_238", "vip_238.png", 20250327));
            add(PhotoFactory.createVipPhoto("vip_237", "vip_237.png", 20250327));
            add(PhotoFactory.createVipPhoto("vip_236", "vip_236.png", 20250326));
            add(PhotoFactory.createVipPhoto("vip_235", "vip_235.png", 20250326));
            add(PhotoFactory.createVipPhoto("vip_234", "vip_234.png", 20250325));
            add(PhotoFactory.createVipPhoto("vip_233", "vip_233.png", 20250325));
            add(PhotoFactory.createVipPhoto("vip_232", "vip_232.png", 20250324));
            add(PhotoFactory.createVipPhoto("vip_231", "vip_231.png", 20250324));
            add(PhotoFactory.createVipPhoto("vip_230", "vip_230.png", 20250323));
            add(PhotoFactory.createVipPhoto("vip_229", "vip_229.png", 20250323));
            add(PhotoFactory.createVipPhoto("vip_228", "vip_228.png", 20250322));
            add(PhotoFactory.createVipPhoto("vip_227", "vip_227.png", 20250322));
            add(PhotoFactory.createVipPhoto("vip_226", "vip_226.png", 20250321));
            add(PhotoFactory.createVipPhoto("vip_225", "vip_225.png", 20250321));
            add(PhotoFactory.createVipPhoto("vip_224", "vip_224.png", 20250320));
            add(PhotoFactory.createVipPhoto("vip_223", "vip_223.png", 20250320));
            add(PhotoFactory.createVipPhoto("vip_222", "vip_222.png", 20250319));
            add(PhotoFactory.createVipPhoto("vip_221", "vip_221.png", 20250319));
            add(PhotoFactory.createVipPhoto("vip_220", "vip_220.png", 20250318));
            add(PhotoFactory.createVipPhoto("vip_219", "vip_219.png", 20250318));
            add(PhotoFactory.createVipPhoto("vip_218", "vip_218.png", 20250317));
            add(PhotoFactory.createVipPhoto("vip_217", "vip_217.png", 20250317));
            add(PhotoFactory.createVipPhoto("vip_216", "vip_216.png", 20250316));
            add(PhotoFactory.createVipPhoto("vip_215", "vip_215.png", 20250316));
            add(PhotoFactory.createVipPhoto("vip_214", "vip_214.png", 20250315));
            add(PhotoFactory.createVipPhoto("vip_213", "vip_213.png", 20250315));
            add(PhotoFactory.createVipPhoto("vip_212", "vip_212.png", 20250314));
            add(PhotoFactory.createVipPhoto("vip_211", "vip_211.png", 20250314));
            add(PhotoFactory.createVipPhoto("vip_210", "vip_210.png", 20250313));
            add(PhotoFactory.createVipPhoto("vip_209", "vip_209.png", 20250313));
            add(PhotoFactory.createVipPhoto("vip_208", "vip_208.png", 20250312));
            add(PhotoFactory.createVipPhoto("vip_207", "vip_207.png", 20250312));
            add(PhotoFactory.createVipPhoto("vip_206", "vip_206.png", 20250311));
            add(PhotoFactory.createVipPhoto("vip_205", "vip_205.png", 20250311));
            add(PhotoFactory.createVipPhoto("vip_204", "vip_204.png", 20250310));
            add(PhotoFactory.createVipPhoto("vip_203", "vip_203.png", 20250310));
            add(PhotoFactory.createVipPhoto("vip_202", "vip_202.png", 20250309));
            add(PhotoFactory.createVipPhoto("vip_201", "vip_201.png", 20250309));
            add(PhotoFactory.createVipPhoto("vip_200", "vip_200.png", 20250308));
            add(PhotoFactory.createVipPhoto("vip_199", "vip_199.png", 20250308));
            add(PhotoFactory.createVipPhoto("vip_198", "vip_198.png", 20250307));
            add(PhotoFactory.createVipPhoto("vip_197", "vip_197.png", 20250307));
            add(PhotoFactory.createVipPhoto("vip_196", "vip_196.png", 20250306));
            add(PhotoFactory.createVipPhoto("vip_195", "vip_195.png", 20250306));
            add(PhotoFactory.createVipPhoto("vip_194", "vip_194.png", 20250305));
            add(PhotoFactory.createVipPhoto("vip_193", "vip_193.png", 20250305));
            add(PhotoFactory.createVipPhoto("vip_192", "vip_192.png", 20250304));
            add(PhotoFactory.createVipPhoto("vip_191", "vip_191.png", 20250304));
            add(PhotoFactory.createVipPhoto("vip_190", "vip_190.png", 20250303));
            add(PhotoFactory.createVipPhoto("vip_189", "vip_189.png", 20250303));
            add(PhotoFactory.createVipPhoto("vip_188", "vip_188.png", 20250302));
            add(PhotoFactory.createVipPhoto("vip_187", "vip_187.png", 20250302));
            add(PhotoFactory.createVipPhoto("vip_186", "vip_186.png", 20250301));
            add(PhotoFactory.createVipPhoto("vip_185", "vip_185.png", 20250301));
            add(PhotoFactory.createVipPhoto("vip_184", "vip_184.png", 20250228));
            add(PhotoFactory.createVipPhoto("vip_183", "vip_183.png", 20250228));
            add(PhotoFactory.createVipPhoto("vip_182", "vip_182.png", 20250227));
            add(PhotoFactory.createVipPhoto("vip_181", "vip_181.png", 20250227));
            add(PhotoFactory.createVipPhoto("vip_180", "vip_180.png", 20250226));
            add(PhotoFactory.createVipPhoto("vip_179", "vip_179.png", 20250226));
            // The entries keep the index rule vip_(258 - i) in the middle of the list as well.
            // This pair, vip_178 and vip_177, sits at indices 80 and 81, because 258 - 178 = 80,
            // and it shares one third-argument value like every other pair.
            add(PhotoFactory.createVipPhoto("vip_178", "vip_178.png", 20250225));
            add(PhotoFactory.createVipPhoto("vip_177", "vip_177.png", 20250225));
            add(PhotoFactory.createVipPhoto("vip_176", "vip_176.png", 20250224));
            add(PhotoFactory.createVipPhoto("vip_175", "vip_175.png", 20250224));
            add(PhotoFactory.createVipPhoto("vip_174", "vip_174.png", 20250223));
            add(PhotoFactory.createVipPhoto("vip_173", "vip_173.png", 20250223));
            add(PhotoFactory.createVipPhoto("vip_172", "vip_172.png", 20250222));
            add(PhotoFactory.createVipPhoto("vip_171", "vip_171.png", 20250222));
            add(PhotoFactory.createVipPhoto("vip_170", "vip_170.png", 20250221));
            add(PhotoFactory.createVipPhoto("vip_169", "vip_169.png", 20250221));
            add(PhotoFactory.createVipPhoto("vip_168", "vip_168.png", 20250220));
            add(PhotoFactory.createVipPhoto("vip_167", "vip_167.png", 20250220));
            add(PhotoFactory.createVipPhoto("vip_166", "vip_166.png", 20250219));
            add(PhotoFactory.createVipPhoto("vip_165", "vip_165.png", 20250219));
            add(PhotoFactory.createVipPhoto("vip_164", "vip_164.png", 20250218));
            add(PhotoFactory.createVipPhoto("vip_163", "vip_163.png", 20250218));
            add(PhotoFactory.createVipPhoto("vip_162", "vip_162.png", 20250217));
            add(PhotoFactory.createVipPhoto("vip_161", "vip_161.png", 20250217));
            add(PhotoFactory.createVipPhoto("vip_160", "vip_160.png", 20250216));
            add(PhotoFactory.createVipPhoto("vip_159", "vip_159.png", 20250216));
            add(PhotoFactory.createVipPhoto("vip_158", "vip_158.png", 20250215));
            add(PhotoFactory.createVipPhoto("vip_157", "vip_157.png", 20250215));
            add(PhotoFactory.createVipPhoto("vip_156", "vip_156.png", 20250214));
            add(PhotoFactory.createVipPhoto("vip_155", "vip_155.png", 20250214));
            add(PhotoFactory.createVipPhoto("vip_154", "vip_154.png", 20250213));
            add(PhotoFactory.createVipPhoto("vip_153", "vip_153.png", 20250213));
            add(PhotoFactory.createVipPhoto("vip_152", "vip_152.png", 20250212));
            add(PhotoFactory.createVipPhoto("vip_151", "vip_151.png", 20250212));
            add(PhotoFactory.createVipPhoto("vip_150", "vip_150.png", 20250211));
            add(PhotoFactory.createVipPhoto("vip_149", "vip_149.png", 20250211));
            add(PhotoFactory.createVipPhoto("vip_148", "vip_148.png", 20250210));
            add(PhotoFactory.createVipPhoto("vip_147", "vip_147.png", 20250210));
            add(PhotoFactory.createVipPhoto("vip_146", "vip_146.png", 20250209));
            add(PhotoFactory.createVipPhoto("vip_145", "vip_145.png", 20250209));
            add(PhotoFactory.createVipPhoto("vip_144", "vip_144.png", 20250208));
            add(PhotoFactory.createVipPhoto("vip_143", "vip_143.png", 20250208));
            add(PhotoFactory.createVipPhoto("vip_142", "vip_142.png", 20250207));
            add(PhotoFactory.createVipPhoto("vip_141", "vip_141.png", 20250207));
            add(PhotoFactory.createVipPhoto("vip_140", "vip_140.png", 20250206));
            add(PhotoFactory.createVipPhoto("vip_139", "vip_139.png", 20250206));
            add(PhotoFactory.createVipPhoto("vip_138", "vip_138.png", 20250205));
            add(PhotoFactory.createVipPhoto("vip_137", "vip_137.png", 20250205));
            add(PhotoFactory.createVipPhoto("vip_136", "vip_136.png", 20250204));
            add(PhotoFactory.createVipPhoto("vip_135", "vip_135.png", 20250204));
            add(PhotoFactory.createVipPhoto("vip_134", "vip_134.png", 20250203));
            add(PhotoFactory.createVipPhoto("vip_133", "vip_133.png", 20250203));
            add(PhotoFactory.createVipPhoto("vip_132", "vip_132.png", 20250202));
            add(PhotoFactory.createVipPhoto("vip_131", "vip_131.png", 20250202));
            add(PhotoFactory.createVipPhoto("vip_130", "vip_130.png", 20250201));
            add(PhotoFactory.createVipPhoto("vip_129", "vip_129.png", 20250201));
            add(PhotoFactory.createVipPhoto("vip_128", "vip_128.png", 20250131));
            add(PhotoFactory.createVipPhoto("vip_127", "vip_127.png", 20250131));
            add(PhotoFactory.createVipPhoto("vip_126", "vip_126.png", 20250130));
            add(PhotoFactory.createVipPhoto("vip_125", "vip_125.png", 20250130));
            add(PhotoFactory.createVipPhoto("vip_124", "vip_124.png", 20250129));
            add(PhotoFactory.createVipPhoto("vip_123", "vip_123.png", 20250129));
            add(PhotoFactory.createVipPhoto("vip_122", "vip_122.png", 20250128));
            add(PhotoFactory.createVipPhoto("vip_121", "vip_121.png", 20250128));
            add(PhotoFactory.createVipPhoto("vip_120", "vip_120.png", 20250127));
            add(PhotoFactory.createVipPhoto("vip_119", "vip_119.png", 20250127));
            add(PhotoFactory.createVipPhoto("vip_118", "vip_118.png", 20250126));
            add(PhotoFactory.createVipPhoto("vip_117", "vip_117.png", 20250126));
            add(PhotoFactory.createVipPhoto("vip_116", "vip_116.png", 20250125));
            add(PhotoFactory.createVipPhoto("vip_115", "vip_115.png", 20250125));
            add(PhotoFactory.createVipPhoto("vip_114", "vip_114.png", 20250124));
            add(PhotoFactory.createVipPhoto("vip_113", "vip_113.png", 20250124));
            add(PhotoFactory.createVipPhoto("vip_112", "vip_112.png", 20250123));
            add(PhotoFactory.createVipPhoto("vip_111", "vip_111.png", 20250123));
            add(PhotoFactory.createVipPhoto("vip_110", "vip_110.png", 20250122));
            add(PhotoFactory.createVipPhoto("vip_109", "vip_109.png", 20250122));
            add(PhotoFactory.createVipPhoto("vip_108", "vip_108.png", 20250121));
            add(PhotoFactory.createVipPhoto("vip_107", "vip_107.png", 20250121));
            add(PhotoFactory.createVipPhoto("vip_106", "vip_106.png", 20250120));
            add(PhotoFactory.createVipPhoto("vip_105", "vip_105.png", 20250120));
            add(PhotoFactory.createVipPhoto("vip_104", "vip_104.png", 20250119));
            add(PhotoFactory.createVipPhoto("vip_103", "vip_103.png", 20250119));
            add(PhotoFactory.createVipPhoto("vip_102", "vip_102.png", 20250118));
            // The last entry of the recent list is at index 157. Its third argument is still
            // larger than the single value that every entry of getBaseVips passes, so ordering all
            // 258 entries by that argument puts every recent entry before every base entry. Its
            // suffix, 101, sits directly above vip_100, which opens getBaseVips, so the two lists
            // neither overlap nor leave a gap.
            add(PhotoFactory.createVipPhoto("vip_101", "vip_101.png", 20250118));

        }};
    }

    /**
     * Returns 100 entries, vip_100 down to vip_1, so index i holds vip_(100 - i): index 0 is
     * vip_100 and index 99 is vip_1. Unlike getRecentVips, every entry here passes the same third
     * argument, so that argument can't tell entries in this list apart and only their position
     * orders them. The return type is the same raw List, with the same need to cast on read.
     */
    public static List getBaseVips() {
        // Uses the same double-brace pattern as getRecentVips: an anonymous ArrayList subclass
        // filled during construction, a new list on every call, and no captured enclosing instance
        // because the method is static.
        return new ArrayList() {{
            // Holds the highest suffix in this list, one below vip_101, which ends getRecentVips.
            // Appending this list to the end of the recent one therefore gives a single run from
            // vip_258 down to vip_1, 258 entries long, with index i holding vip_(258 - i). For
            // example, vip_100 would land at index 158 of the combined list.
            add(PhotoFactory.createVipPhoto("vip_100", "vip_100.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_99", "vip_99.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_98", "vip_98.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_97", "vip_97.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_96", "vip_96.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_95", "vip_95.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_94", "vip_94.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_93", "vip_93.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_92", "vip_92.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_91", "vip_91.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_90", "vip_90.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_89", "vip_89.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_88", "vip_88.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_87", "vip_87.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_86", "vip_86.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_85", "vip_85.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_84", "vip_84.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_83", "vip_83.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_82", "vip_82.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_81", "vip_81.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_80", "vip_80.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_79", "vip_79.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_78", "vip_78.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_77", "vip_77.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_76", "vip_76.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_75", "vip_75.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_74", "vip_74.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_73", "vip_73.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_72", "vip_72.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_71", "vip_71.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_70", "vip_70.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_69", "vip_69.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_68", "vip_68.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_67", "vip_67.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_66", "vip_66.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_65", "vip_65.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_64", "vip_64.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_63", "vip_63.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_62", "vip_62.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_61", "vip_61.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_60", "vip_60.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_59", "vip_59.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_58", "vip_58.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_57", "vip_57.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_56", "vip_56.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_55", "vip_55.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_54", "vip_54.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_53", "vip_53.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_52", "vip_52.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_51", "vip_51.png", 20250117));
            // Halfway down, the index rule still holds: vip_50 is at index 100 - 50 = 50. Every
            // entry before and after it passes the same third argument, so dropping or reordering
            // lines here changes only the position of entries, not any value that would sort them
            // apart.
            add(PhotoFactory.createVipPhoto("vip_50", "vip_50.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_49", "vip_49.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_48", "vip_48.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_47", "vip_47.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_46", "vip_46.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_45", "vip_45.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_44", "vip_44.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_43", "vip_43.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_42", "vip_42.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_41", "vip_41.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_40", "vip_40.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_39", "vip_39.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_38", "vip_38.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_37", "vip_37.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_36", "vip_36.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_35", "vip_35.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_34", "vip_34.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_33", "vip_33.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_32", "vip_32.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_31", "vip_31.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_30", "vip_30.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_29", "vip_29.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_28", "vip_28.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_27", "vip_27.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_26", "vip_26.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_25", "vip_25.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_24", "vip_24.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_23", "vip_23.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_22", "vip_22.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_21", "vip_21.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_20", "vip_20.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_19", "vip_19.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_18", "vip_18.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_17", "vip_17.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_16", "vip_16.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_15", "vip_15.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_14", "vip_14.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_13", "vip_13.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_12", "vip_12.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_11", "vip_11.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_10", "vip_10.png", 20250117));
            // The order here follows the number in the id, not its text. A plain ascending string
            // sort of the ids in this list would give vip_1, vip_10, vip_100, vip_11 and so on,
            // and a descending string sort would put vip_9 ahead of vip_10. To keep this order
            // when re-sorting, compare the number after the underscore rather than the whole id
            // string.
            add(PhotoFactory.createVipPhoto("vip_9", "vip_9.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_8", "vip_8.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_7", "vip_7.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_6", "vip_6.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_5", "vip_5.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_4", "vip_4.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_3", "vip_3.png", 20250117));
            add(PhotoFactory.createVipPhoto("vip_2", "vip_2.png", 20250117));
            // The last entry, at index 99, has the smallest suffix in either list. Nothing in this
            // class checks for duplicate or skipped ids, so the unbroken run from 1 to 258, and
            // the rule that the file name equals the id plus ".png", hold only as long as edits
            // keep them by hand.
            add(PhotoFactory.createVipPhoto("vip_1", "vip_1.png", 20250117));
        }};
    }
}
