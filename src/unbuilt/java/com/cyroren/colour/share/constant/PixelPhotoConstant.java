/*
 * Builds the full photo catalogue by placing the items read from InternalCacheJson first and then
 * a fixed list of bundled entries made through PixelPhotoFactory. Each call to getAllPhotos builds
 * a new list, so adding or removing items in the result does not change what later calls return.
 * The bundled entries reach callers in exactly the order of the add calls in createLocalPhotos,
 * after all cached ones. That order is partly numeric and partly string-sorted by name, so moving
 * or appending an entry changes where it appears to callers.
 */
package com.cyroren.colour.share.constant;

import com.cyroren.colour.firebase.entity.PixelPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and keeps no fields, so every call works from scratch and nothing is
 * shared between calls.
 */
public final class PixelPhotoConstant {


    /**
     * Returns the cached photos followed by every bundled entry, in a list built anew on each
     * call.
     */
    public static List<PixelPhoto> getAllPhotos(){
        // Built first because it is a new mutable list of its own, which the cached items can be
        // inserted into without touching any list held elsewhere.
        List<PixelPhoto> localPhotos = createLocalPhotos();
        // The cache result is only read here and never kept. It must not be null, because
        // ArrayList.addAll throws when given a null collection.
        List<PixelPhoto> cachedPhotos = InternalCacheJson.getCachedPhotos();
        // Index 0 places all cached items ahead of the bundled ones and keeps the cache's own
        // order among them. For example, a cache holding photos A and B yields A, B, local_110,
        // local_111 and so on. An empty cache leaves the bundled list as it is.
        localPhotos.addAll(0, cachedPhotos);
        return localPhotos;
    }


    /**
     * Calls the factory once for every bundled entry on every call, so the cost grows with the
     * length of this list, and getAllPhotos pays it each time it runs.
     */
    private static List<PixelPhoto> createLocalPhotos(){
        // Double-brace initialisation creates an anonymous ArrayList subclass whose instance
        // initialiser runs the add calls below in sequence. The order of these calls is the order
        // callers see.
        return new ArrayList<PixelPhoto>(){
            {
                // Each entry passes a small int, a name, a long and a file name to
                // PixelPhotoFactory.create. Throughout the list the file name is the name followed
                // by .png, so renaming an entry means changing both strings together.
                this.add(PixelPhotoFactory.create(0, "local_110", 12363L, "local_110.png"));
                this.add(PixelPhotoFactory.create(0, "local_111", 32836L, "local_111.png"));
                // Among local_110 to local_161, only this entry and local_122 pass a non-zero
                // first argument. Every other entry in that stretch passes 0.
                this.add(PixelPhotoFactory.create(4, "local_114", 32836L, "local_114.png"));
                this.add(PixelPhotoFactory.create(0, "local_115", 32836L, "local_115.png"));
                // The long argument is not unique to an entry. Many entries share a value such as
                // 32836, and some pass values as small as the 8 here.
                this.add(PixelPhotoFactory.create(0, "local_116", 8L, "local_116.png"));
                this.add(PixelPhotoFactory.create(0, "local_117", 32836L, "local_117.png"));
                this.add(PixelPhotoFactory.create(0, "local_118", 32836L, "local_118.png"));
                this.add(PixelPhotoFactory.create(0, "local_119", 32836L, "local_119.png"));
                this.add(PixelPhotoFactory.create(0, "local_120", 32836L, "local_120.png"));
                this.add(PixelPhotoFactory.create(0, "local_121", 32836L, "local_121.png"));
                // The other non-zero first argument in the local_110 to local_161 stretch. Its
                // value of 8 is one of only three values the first argument takes anywhere in the
                // list.
                this.add(PixelPhotoFactory.create(8, "local_122", 84066608L, "local_122.png"));
                this.add(PixelPhotoFactory.create(0, "local_123", 84070706L, "local_123.png"));
                this.add(PixelPhotoFactory.create(0, "local_124", 32835L, "local_124.png"));
                this.add(PixelPhotoFactory.create(0, "local_125", 20525L, "local_125.png"));
                this.add(PixelPhotoFactory.create(0, "local_126", 32835L, "local_126.png"));
                this.add(PixelPhotoFactory.create(0, "local_127", 32835L, "local_127.png"));
                this.add(PixelPhotoFactory.create(0, "local_128", 84066601L, "local_128.png"));
                this.add(PixelPhotoFactory.create(0, "local_129", 32835L, "local_129.png"));
                this.add(PixelPhotoFactory.create(0, "local_130", 20523L, "local_130.png"));
                this.add(PixelPhotoFactory.create(0, "local_131", 24631L, "local_131.png"));
                this.add(PixelPhotoFactory.create(0, "local_132", 84070715L, "local_132.png"));
                this.add(PixelPhotoFactory.create(0, "local_133", 28753L, "local_133.png"));
                this.add(PixelPhotoFactory.create(0, "local_134", 8265L, "local_134.png"));
                this.add(PixelPhotoFactory.create(0, "local_135", 12363L, "local_135.png"));
                this.add(PixelPhotoFactory.create(0, "local_136", 84058397L, "local_136.png"));
                // Values in this column range from single digits to nine digits; each is written
                // with an L suffix to match the long parameter.
                this.add(PixelPhotoFactory.create(0, "local_137", 117600515L, "local_137.png"));
                this.add(PixelPhotoFactory.create(0, "local_138", 8263L, "local_138.png"));
                this.add(PixelPhotoFactory.create(0, "local_139", 20525L, "local_139.png"));
                this.add(PixelPhotoFactory.create(0, "local_140", 20523L, "local_140.png"));
                this.add(PixelPhotoFactory.create(0, "local_141", 33849680L, "local_141.png"));
                this.add(PixelPhotoFactory.create(0, "local_142", 24631L, "local_142.png"));
                this.add(PixelPhotoFactory.create(0, "local_143", 84062498L, "local_143.png"));
                this.add(PixelPhotoFactory.create(0, "local_144", 33849679L, "local_144.png"));
                this.add(PixelPhotoFactory.create(0, "local_145", 28753L, "local_145.png"));
                this.add(PixelPhotoFactory.create(0, "local_146", 12363L, "local_146.png"));
                this.add(PixelPhotoFactory.create(0, "local_147", 28754L, "local_147.png"));
                this.add(PixelPhotoFactory.create(0, "local_148", 28753L, "local_148.png"));
                this.add(PixelPhotoFactory.create(0, "local_149", 7L, "local_149.png"));
                this.add(PixelPhotoFactory.create(0, "local_150", 20523L, "local_150.png"));
                this.add(PixelPhotoFactory.create(0, "local_151", 24631L, "local_151.png"));
                this.add(PixelPhotoFactory.create(0, "local_152", 33849680L, "local_152.png"));
                this.add(PixelPhotoFactory.create(0, "local_153", 84066604L, "local_153.png"));
                this.add(PixelPhotoFactory.create(0, "local_154", 28753L, "local_154.png"));
                this.add(PixelPhotoFactory.create(0, "local_155", 7L, "local_155.png"));
                this.add(PixelPhotoFactory.create(0, "local_156", 8263L, "local_156.png"));
                this.add(PixelPhotoFactory.create(0, "local_157", 12363L, "local_157.png"));
                this.add(PixelPhotoFactory.create(0, "local_158", 24631L, "local_158.png"));
                this.add(PixelPhotoFactory.create(0, "local_159", 12363L, "local_159.png"));
                this.add(PixelPhotoFactory.create(0, "local_160", 84058389L, "local_160.png"));
                this.add(PixelPhotoFactory.create(0, "local_161", 12363L, "local_161.png"));
                // From local_162 onward the first argument mixes 0, 4 and 8 much more often.
                // Across the whole list it never takes any other value.
                this.add(PixelPhotoFactory.create(4, "local_162", 32836L, "local_162.png"));
                this.add(PixelPhotoFactory.create(0, "local_163", 32836L, "local_163.png"));
                this.add(PixelPhotoFactory.create(0, "local_164", 32836L, "local_164.png"));
                this.add(PixelPhotoFactory.create(8, "local_165", 32836L, "local_165.png"));
                this.add(PixelPhotoFactory.create(8, "local_166", 32836L, "local_166.png"));
                this.add(PixelPhotoFactory.create(4, "local_167", 32836L, "local_167.png"));
                this.add(PixelPhotoFactory.create(4, "local_168", 12363L, "local_168.png"));
                this.add(PixelPhotoFactory.create(8, "local_169", 12363L, "local_169.png"));
                this.add(PixelPhotoFactory.create(8, "local_170", 12363L, "local_170.png"));
                this.add(PixelPhotoFactory.create(4, "local_171", 12363L, "local_171.png"));
                this.add(PixelPhotoFactory.create(0, "local_172", 12363L, "local_172.png"));
                this.add(PixelPhotoFactory.create(8, "local_173", 12363L, "local_173.png"));
                this.add(PixelPhotoFactory.create(0, "local_174", 12363L, "local_174.png"));
                this.add(PixelPhotoFactory.create(4, "local_175", 12363L, "local_175.png"));
                this.add(PixelPhotoFactory.create(8, "local_176", 12364L, "local_176.png"));
                this.add(PixelPhotoFactory.create(0, "local_177", 12363L, "local_177.png"));
                this.add(PixelPhotoFactory.create(0, "local_178", 12363L, "local_178.png"));
                this.add(PixelPhotoFactory.create(4, "local_179", 12364L, "local_179.png"));
                this.add(PixelPhotoFactory.create(4, "local_180", 36954L, "local_180.png"));
                // Equal long values recur in runs, such as 36954 and 151363932 here, so entries
                // cannot be told apart by that argument alone. The name is what differs.
                this.add(PixelPhotoFactory.create(8, "local_181", 151363932L, "local_181.png"));
                this.add(PixelPhotoFactory.create(0, "local_182", 36954L, "local_182.png"));
                this.add(PixelPhotoFactory.create(0, "local_183", 151363932L, "local_183.png"));
                this.add(PixelPhotoFactory.create(4, "local_184", 36954L, "local_184.png"));
                this.add(PixelPhotoFactory.create(0, "local_185", 36954L, "local_185.png"));
                this.add(PixelPhotoFactory.create(8, "local_186", 36954L, "local_186.png"));
                this.add(PixelPhotoFactory.create(8, "local_187", 36954L, "local_187.png"));
                this.add(PixelPhotoFactory.create(4, "local_188", 151363932L, "local_188.png"));
                this.add(PixelPhotoFactory.create(0, "local_189", 151363932L, "local_189.png"));
                this.add(PixelPhotoFactory.create(0, "local_190", 151359833L, "local_190.png"));
                this.add(PixelPhotoFactory.create(0, "local_191", 24632L, "local_191.png"));
                this.add(PixelPhotoFactory.create(8, "local_192", 24631L, "local_192.png"));
                this.add(PixelPhotoFactory.create(0, "local_193", 24632L, "local_193.png"));
                this.add(PixelPhotoFactory.create(8, "local_194", 24631L, "local_194.png"));
                this.add(PixelPhotoFactory.create(0, "local_195", 24632L, "local_195.png"));
                this.add(PixelPhotoFactory.create(8, "local_196", 24631L, "local_196.png"));
                this.add(PixelPhotoFactory.create(4, "local_197", 24631L, "local_197.png"));
                this.add(PixelPhotoFactory.create(8, "local_198", 24631L, "local_198.png"));
                this.add(PixelPhotoFactory.create(8, "local_199", 24632L, "local_199.png"));
                this.add(PixelPhotoFactory.create(0, "local_200", 24632L, "local_200.png"));
                this.add(PixelPhotoFactory.create(4, "local_201", 24632L, "local_201.png"));
                this.add(PixelPhotoFactory.create(8, "local_202", 24631L, "local_202.png"));
                // local_112 and local_113 are added here, after local_202, rather than between
                // local_111 and local_114. The first block is therefore not in strict name order,
                // and callers receive these two later than their names suggest.
                this.add(PixelPhotoFactory.create(0, "local_112", 12363L, "local_112.png"));
                this.add(PixelPhotoFactory.create(0, "local_113", 32836L, "local_113.png"));
                // Numbering resumes at local_203 and rises in order from here to local_239.
                this.add(PixelPhotoFactory.create(8, "local_203", 24632L, "local_203.png"));
                this.add(PixelPhotoFactory.create(8, "local_204", 24632L, "local_204.png"));
                this.add(PixelPhotoFactory.create(4, "local_205", 16463L, "local_205.png"));
                this.add(PixelPhotoFactory.create(8, "local_206", 16463L, "local_206.png"));
                this.add(PixelPhotoFactory.create(0, "local_207", 16462L, "local_207.png"));
                this.add(PixelPhotoFactory.create(0, "local_208", 16462L, "local_208.png"));
                this.add(PixelPhotoFactory.create(8, "local_209", 16464L, "local_209.png"));
                this.add(PixelPhotoFactory.create(8, "local_210", 16464L, "local_210.png"));
                this.add(PixelPhotoFactory.create(4, "local_211", 16461L, "local_211.png"));
                this.add(PixelPhotoFactory.create(8, "local_212", 16464L, "local_212.png"));
                this.add(PixelPhotoFactory.create(8, "local_213", 4L, "local_213.png"));
                this.add(PixelPhotoFactory.create(0, "local_214", 4L, "local_214.png"));
                this.add(PixelPhotoFactory.create(8, "local_215", 16464L, "local_215.png"));
                this.add(PixelPhotoFactory.create(8, "local_216", 16464L, "local_216.png"));
                this.add(PixelPhotoFactory.create(8, "local_217", 16464L, "local_217.png"));
                this.add(PixelPhotoFactory.create(0, "local_218", 16462L, "local_218.png"));
                this.add(PixelPhotoFactory.create(4, "local_219", 16462L, "local_219.png"));
                // The names jump from local_219 straight to local_221; no entry in this list uses
                // the name between them.
                this.add(PixelPhotoFactory.create(8, "local_221", 8263L, "local_221.png"));
                this.add(PixelPhotoFactory.create(0, "local_222", 8263L, "local_222.png"));
                this.add(PixelPhotoFactory.create(0, "local_223", 8263L, "local_223.png"));
                this.add(PixelPhotoFactory.create(4, "local_224", 33849679L, "local_224.png"));
                this.add(PixelPhotoFactory.create(0, "local_225", 33857876L, "local_225.png"));
                this.add(PixelPhotoFactory.create(8, "local_226", 8265L, "local_226.png"));
                this.add(PixelPhotoFactory.create(8, "local_227", 8265L, "local_227.png"));
                this.add(PixelPhotoFactory.create(4, "local_228", 33849680L, "local_228.png"));
                this.add(PixelPhotoFactory.create(0, "local_229", 8263L, "local_229.png"));
                this.add(PixelPhotoFactory.create(0, "local_230", 33849680L, "local_230.png"));
                this.add(PixelPhotoFactory.create(8, "local_231", 33849679L, "local_231.png"));
                this.add(PixelPhotoFactory.create(8, "local_232", 8265L, "local_232.png"));
                this.add(PixelPhotoFactory.create(0, "local_233", 33849679L, "local_233.png"));
                this.add(PixelPhotoFactory.create(4, "local_234", 84058389L, "local_234.png"));
                this.add(PixelPhotoFactory.create(8, "local_235", 84058388L, "local_235.png"));
                this.add(PixelPhotoFactory.create(0, "local_236", 20525L, "local_236.png"));
                this.add(PixelPhotoFactory.create(4, "local_237", 20525L, "local_237.png"));
                this.add(PixelPhotoFactory.create(0, "local_238", 20525L, "local_238.png"));
                this.add(PixelPhotoFactory.create(8, "local_239", 84070707L, "local_239.png"));
                // From here to the end the names are in string order rather than numeric order and
                // use numbers below 110. No name in this block matches one in the earlier block,
                // which starts at local_110, so no name is repeated in the list. In this block the
                // first argument is only 0 or 8.
                this.add(PixelPhotoFactory.create(0, "local_01", 151359833L, "local_01.png"));
                this.add(PixelPhotoFactory.create(8, "local_03", 151359833L, "local_03.png"));
                this.add(PixelPhotoFactory.create(0, "local_04", 151359833L, "local_04.png"));
                this.add(PixelPhotoFactory.create(0, "local_05", 28711L, "local_05.png"));
                this.add(PixelPhotoFactory.create(8, "local_07", 16904396L, "local_07.png"));
                this.add(PixelPhotoFactory.create(0, "local_08", 16912600L, "local_08.png"));
                this.add(PixelPhotoFactory.create(0, "local_09", 16912600L, "local_09.png"));
                this.add(PixelPhotoFactory.create(8, "local_10", 16912601L, "local_10.png"));
                // String ordering is why local_100 to local_106 sit between local_10 and local_12.
                // In character order, local_10 is a prefix of local_100, and local_106 sorts
                // before local_12.
                this.add(PixelPhotoFactory.create(8, "local_100", 4308L, "local_100.png"));
                this.add(PixelPhotoFactory.create(8, "local_101", 28753L, "local_101.png"));
                this.add(PixelPhotoFactory.create(8, "local_102", 28753L, "local_102.png"));
                this.add(PixelPhotoFactory.create(0, "local_103", 28755L, "local_103.png"));
                this.add(PixelPhotoFactory.create(8, "local_104", 24632L, "local_104.png"));
                this.add(PixelPhotoFactory.create(0, "local_105", 24632L, "local_105.png"));
                this.add(PixelPhotoFactory.create(8, "local_106", 28753L, "local_106.png"));
                // Two-digit names continue after local_106. The sequence skips numbers such as
                // local_11 and local_16, so the names do not form a contiguous range, and code
                // should not expect every number to have an entry.
                this.add(PixelPhotoFactory.create(0, "local_12", 151359833L, "local_12.png"));
                this.add(PixelPhotoFactory.create(8, "local_13", 16904394L, "local_13.png"));
                this.add(PixelPhotoFactory.create(8, "local_14", 16920803L, "local_14.png"));
                this.add(PixelPhotoFactory.create(0, "local_15", 16912599L, "local_15.png"));
                // The long argument can be as small as 1, as in this entry and local_60.
                this.add(PixelPhotoFactory.create(0, "local_17", 1L, "local_17.png"));
                this.add(PixelPhotoFactory.create(0, "local_19", 16912600L, "local_19.png"));
                this.add(PixelPhotoFactory.create(8, "local_20", 151359833L, "local_20.png"));
                this.add(PixelPhotoFactory.create(8, "local_21", 4308L, "local_21.png"));
                this.add(PixelPhotoFactory.create(0, "local_23", 16462L, "local_23.png"));
                this.add(PixelPhotoFactory.create(0, "local_26", 16912600L, "local_26.png"));
                this.add(PixelPhotoFactory.create(8, "local_27", 4308L, "local_27.png"));
                this.add(PixelPhotoFactory.create(0, "local_28", 28753L, "local_28.png"));
                this.add(PixelPhotoFactory.create(8, "local_29", 16912600L, "local_29.png"));
                this.add(PixelPhotoFactory.create(0, "local_30", 16912600L, "local_30.png"));
                this.add(PixelPhotoFactory.create(0, "local_31", 16912599L, "local_31.png"));
                this.add(PixelPhotoFactory.create(0, "local_33", 16912600L, "local_33.png"));
                this.add(PixelPhotoFactory.create(8, "local_35", 16462L, "local_35.png"));
                this.add(PixelPhotoFactory.create(0, "local_36", 151359833L, "local_36.png"));
                this.add(PixelPhotoFactory.create(0, "local_37", 151363932L, "local_37.png"));
                this.add(PixelPhotoFactory.create(8, "local_38", 16912600L, "local_38.png"));
                this.add(PixelPhotoFactory.create(8, "local_39", 151363932L, "local_39.png"));
                this.add(PixelPhotoFactory.create(0, "local_40", 16912599L, "local_40.png"));
                this.add(PixelPhotoFactory.create(8, "local_41", 16912600L, "local_41.png"));
                // The string order holds through the local_40s and local_50s as well. Keeping it
                // means a new entry in this block goes next to its string neighbours, not at a
                // numeric slot.
                this.add(PixelPhotoFactory.create(0, "local_47", 16920803L, "local_47.png"));
                this.add(PixelPhotoFactory.create(0, "local_50", 28753L, "local_50.png"));
                this.add(PixelPhotoFactory.create(0, "local_53", 16912599L, "local_53.png"));
                this.add(PixelPhotoFactory.create(8, "local_54", 84066606L, "local_54.png"));
                this.add(PixelPhotoFactory.create(0, "local_56", 151359833L, "local_56.png"));
                this.add(PixelPhotoFactory.create(8, "local_57", 151359833L, "local_57.png"));
                this.add(PixelPhotoFactory.create(0, "local_59", 151359833L, "local_59.png"));
                this.add(PixelPhotoFactory.create(8, "local_60", 1L, "local_60.png"));
                this.add(PixelPhotoFactory.create(0, "local_61", 84070712L, "local_61.png"));
                this.add(PixelPhotoFactory.create(0, "local_65", 16912599L, "local_65.png"));
                this.add(PixelPhotoFactory.create(0, "local_67", 16912599L, "local_67.png"));
                this.add(PixelPhotoFactory.create(8, "local_68", 16912600L, "local_68.png"));
                this.add(PixelPhotoFactory.create(8, "local_69", 28755L, "local_69.png"));
                this.add(PixelPhotoFactory.create(0, "local_70", 16462L, "local_70.png"));
                this.add(PixelPhotoFactory.create(8, "local_72", 8265L, "local_72.png"));
                // Equal long values also recur in this block, such as 16912599 and 16912600 across
                // many of the later entries.
                this.add(PixelPhotoFactory.create(0, "local_74", 84070706L, "local_74.png"));
                this.add(PixelPhotoFactory.create(8, "local_75", 16912599L, "local_75.png"));
                this.add(PixelPhotoFactory.create(8, "local_76", 16912599L, "local_76.png"));
                this.add(PixelPhotoFactory.create(0, "local_77", 16912599L, "local_77.png"));
                this.add(PixelPhotoFactory.create(8, "local_78", 16912601L, "local_78.png"));
                this.add(PixelPhotoFactory.create(8, "local_80", 28754L, "local_80.png"));
                this.add(PixelPhotoFactory.create(8, "local_81", 24631L, "local_81.png"));
                this.add(PixelPhotoFactory.create(8, "local_82", 16462L, "local_82.png"));
                this.add(PixelPhotoFactory.create(8, "local_84", 28753L, "local_84.png"));
                this.add(PixelPhotoFactory.create(0, "local_85", 28753L, "local_85.png"));
                this.add(PixelPhotoFactory.create(8, "local_86", 24632L, "local_86.png"));
                this.add(PixelPhotoFactory.create(8, "local_87", 28753L, "local_87.png"));
                this.add(PixelPhotoFactory.create(8, "local_88", 4308L, "local_88.png"));
                this.add(PixelPhotoFactory.create(8, "local_89", 28753L, "local_89.png"));
                this.add(PixelPhotoFactory.create(0, "local_90", 28732L, "local_90.png"));
                this.add(PixelPhotoFactory.create(8, "local_91", 28755L, "local_91.png"));
                this.add(PixelPhotoFactory.create(8, "local_95", 28753L, "local_95.png"));
                this.add(PixelPhotoFactory.create(8, "local_96", 28755L, "local_96.png"));
                this.add(PixelPhotoFactory.create(8, "local_97", 28753L, "local_97.png"));
                this.add(PixelPhotoFactory.create(0, "local_98", 12363L, "local_98.png"));
                // Last bundled entry. It also comes last in the list that getAllPhotos returns,
                // after every cached item and every entry above.
                this.add(PixelPhotoFactory.create(8, "local_99", 28755L, "local_99.png"));
            }
        };
    }


}
