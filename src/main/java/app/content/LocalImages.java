/*
 * Supplies a fixed list of 174 image entries. Each entry comes from one
 * PhotoFactory.createAssetPhoto call that takes an int, a name, a long and a file name. getImages
 * is the only public entry point and delegates to buildImages, which adds entries to a new
 * ArrayList one after another. The returned order is therefore exactly the order of the add calls
 * below. No state survives between calls: each call rebuilds every entry and hands back a raw,
 * mutable List that the caller can change without affecting later calls.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and given only static members, so it cannot be instantiated directly and is
 * reached through getImages.
 */
public abstract class LocalImages {

  /**
   * Returns a newly built list on every call and caches nothing, so two calls give two separate
   * lists, each costing 174 factory calls. The raw List type means elements come back as Object,
   * and callers must cast them to whatever createAssetPhoto returns.
   */
  public static List getImages() {
    // The built list is returned as is, without copying or wrapping, so the caller owns it
    // outright.
    return buildImages();
  }


  /**
   * Uses double-brace initialization: an anonymous ArrayList subclass whose instance initializer
   * runs the add calls right after construction. Because the enclosing method is static, the
   * anonymous class holds no reference to an enclosing instance. If any createAssetPhoto call
   * throws, the exception leaves this method, and getImages returns no partial list.
   */
  private static List buildImages() {
    return new ArrayList() {{
      // In every entry the fourth argument is the second with ".png" appended, so renaming an
      // entry means changing both strings together. The first argument takes only the values 0, 4
      // and 8 in this list. The long third argument is passed through as written and repeats
      // across entries; for example, 12363L appears here and again for local_135, local_146 and
      // local_157.
      add(PhotoFactory.createAssetPhoto(0, "local_110", 12363L, "local_110.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_111", 32836L, "local_111.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_114", 32836L, "local_114.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_115", 32836L, "local_115.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_116", 8L, "local_116.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_117", 32836L, "local_117.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_118", 32836L, "local_118.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_119", 32836L, "local_119.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_120", 32836L, "local_120.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_121", 32836L, "local_121.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_122", 84066608L, "local_122.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_123", 84070706L, "local_123.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_124", 32835L, "local_124.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_125", 20525L, "local_125.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_126", 32835L, "local_126.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_127", 32835L, "local_127.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_128", 84066601L, "local_128.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_129", 32835L, "local_129.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_130", 20523L, "local_130.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_131", 24631L, "local_131.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_132", 84070715L, "local_132.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_133", 28753L, "local_133.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_134", 8265L, "local_134.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_135", 12363L, "local_135.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_136", 84058397L, "local_136.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_137", 117600515L, "local_137.png"));
      // The names skip local_138 here and local_145 further down. Each entry carries its own name
      // and file, and nothing in this method depends on the numbering being contiguous.
      add(PhotoFactory.createAssetPhoto(0, "local_139", 20525L, "local_139.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_140", 20523L, "local_140.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_141", 33849680L, "local_141.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_142", 24631L, "local_142.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_143", 84062498L, "local_143.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_144", 33849679L, "local_144.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_146", 12363L, "local_146.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_147", 28754L, "local_147.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_148", 28753L, "local_148.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_149", 7L, "local_149.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_150", 20523L, "local_150.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_151", 24631L, "local_151.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_152", 33849680L, "local_152.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_153", 84066604L, "local_153.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_154", 28753L, "local_154.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_155", 7L, "local_155.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_157", 12363L, "local_157.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_158", 24631L, "local_158.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_159", 12363L, "local_159.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_160", 84058389L, "local_160.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_161", 12363L, "local_161.png"));
      // From here on the first argument changes among 0, 4 and 8 far more often than above, where
      // only local_114 (4) and local_122 (8) differ from 0.
      add(PhotoFactory.createAssetPhoto(4, "local_162", 32836L, "local_162.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_163", 32836L, "local_163.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_164", 32836L, "local_164.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_165", 32836L, "local_165.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_166", 32836L, "local_166.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_167", 32836L, "local_167.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_168", 12363L, "local_168.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_169", 12363L, "local_169.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_170", 12363L, "local_170.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_171", 12363L, "local_171.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_172", 12363L, "local_172.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_173", 12363L, "local_173.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_174", 12363L, "local_174.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_175", 12363L, "local_175.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_176", 12364L, "local_176.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_177", 12363L, "local_177.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_178", 12363L, "local_178.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_179", 12364L, "local_179.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_180", 36954L, "local_180.png"));
      // local_181 and local_188 pass 151363932L while their neighbours pass 36954L. Each value is
      // a separate literal, so editing one entry never changes another.
      add(PhotoFactory.createAssetPhoto(8, "local_181", 151363932L, "local_181.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_184", 36954L, "local_184.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_185", 36954L, "local_185.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_186", 36954L, "local_186.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_187", 36954L, "local_187.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_188", 151363932L, "local_188.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_191", 24632L, "local_191.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_192", 24631L, "local_192.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_193", 24632L, "local_193.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_194", 24631L, "local_194.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_195", 24632L, "local_195.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_196", 24631L, "local_196.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_197", 24631L, "local_197.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_198", 24631L, "local_198.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_199", 24632L, "local_199.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_200", 24632L, "local_200.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_201", 24632L, "local_201.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_202", 24631L, "local_202.png"));
      // local_112 and local_113 sit here, after local_202, instead of between local_111 and
      // local_114 at the top. Because the list keeps insertion order, they land at indices 84 and
      // 85 of the returned list. A caller that relies on position has to allow for this.
      add(PhotoFactory.createAssetPhoto(0, "local_112", 12363L, "local_112.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_113", 32836L, "local_113.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_203", 24632L, "local_203.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_204", 24632L, "local_204.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_205", 16463L, "local_205.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_206", 16463L, "local_206.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_207", 16462L, "local_207.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_208", 16462L, "local_208.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_209", 16464L, "local_209.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_210", 16464L, "local_210.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_211", 16461L, "local_211.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_212", 16464L, "local_212.png"));
      // local_213 and local_214 pass 4L where their neighbours pass 16464L; this method applies no
      // range check to the long argument.
      add(PhotoFactory.createAssetPhoto(8, "local_213", 4L, "local_213.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_214", 4L, "local_214.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_215", 16464L, "local_215.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_216", 16464L, "local_216.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_217", 16464L, "local_217.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_218", 16462L, "local_218.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_219", 16462L, "local_219.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_224", 33849679L, "local_224.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_225", 33857876L, "local_225.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_226", 8265L, "local_226.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_227", 8265L, "local_227.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_230", 33849680L, "local_230.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_231", 33849679L, "local_231.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_232", 8265L, "local_232.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_234", 84058389L, "local_234.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_235", 84058388L, "local_235.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_236", 20525L, "local_236.png"));
      add(PhotoFactory.createAssetPhoto(4, "local_237", 20525L, "local_237.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_238", 20525L, "local_238.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_239", 84070707L, "local_239.png"));
      // The block that starts with local_01 at index 116 follows string order, not numeric order.
      // For example, "local_10" comes before "local_100" because it is a prefix of it. "local_100"
      // comes before "local_13" because, after the shared "local_1", '0' sorts before '3'. Nothing
      // in this method enforces that order, but an entry inserted at its numeric position would
      // break the pattern.
      add(PhotoFactory.createAssetPhoto(0, "local_01", 151359833L, "local_01.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_03", 151359833L, "local_03.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_04", 151359833L, "local_04.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_05", 28711L, "local_05.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_08", 16912600L, "local_08.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_09", 16912600L, "local_09.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_10", 16912601L, "local_10.png"));
      // local_100 through local_106 sit between local_10 and local_13 for that string-order
      // reason, apart from the local_110 to local_202 range that opens the list.
      add(PhotoFactory.createAssetPhoto(8, "local_100", 4308L, "local_100.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_101", 28753L, "local_101.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_102", 28753L, "local_102.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_103", 28755L, "local_103.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_104", 24632L, "local_104.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_105", 24632L, "local_105.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_106", 28753L, "local_106.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_13", 16904394L, "local_13.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_14", 16920803L, "local_14.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_15", 16912599L, "local_15.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_17", 1L, "local_17.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_19", 16912600L, "local_19.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_21", 4308L, "local_21.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_26", 16912600L, "local_26.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_30", 16912600L, "local_30.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_31", 16912599L, "local_31.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_35", 16462L, "local_35.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_38", 16912600L, "local_38.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_41", 16912600L, "local_41.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_47", 16920803L, "local_47.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_50", 28753L, "local_50.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_53", 16912599L, "local_53.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_54", 84066606L, "local_54.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_56", 151359833L, "local_56.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_57", 151359833L, "local_57.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_60", 1L, "local_60.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_61", 84070712L, "local_61.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_65", 16912599L, "local_65.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_67", 16912599L, "local_67.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_68", 16912600L, "local_68.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_69", 28755L, "local_69.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_70", 16462L, "local_70.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_75", 16912599L, "local_75.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_76", 16912599L, "local_76.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_77", 16912599L, "local_77.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_78", 16912601L, "local_78.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_80", 28754L, "local_80.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_81", 24631L, "local_81.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_82", 16462L, "local_82.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_84", 28753L, "local_84.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_85", 28753L, "local_85.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_86", 24632L, "local_86.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_87", 28753L, "local_87.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_89", 28753L, "local_89.png"));
      // local_90 passes 28732L while most of its neighbours pass 28753L or 28755L. When copying a
      // nearby line as a template for a new entry, check all four arguments.
      add(PhotoFactory.createAssetPhoto(0, "local_90", 28732L, "local_90.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_91", 28755L, "local_91.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_95", 28753L, "local_95.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_96", 28755L, "local_96.png"));
      add(PhotoFactory.createAssetPhoto(8, "local_97", 28753L, "local_97.png"));
      add(PhotoFactory.createAssetPhoto(0, "local_98", 12363L, "local_98.png"));
      // This is the last entry, at index 173, so the list holds 174 elements.
      add(PhotoFactory.createAssetPhoto(8, "local_99", 28755L, "local_99.png"));

    }};
  }
}
