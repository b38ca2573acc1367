/*
 * Groups attribute resource ids into int arrays; a caller passes one array to
 * obtainStyledAttributes and reads the returned TypedArray by position, so the value for the k-th
 * listed id sits at index k. No index constants are declared, so callers use raw positions:
 * attrs_6 has three ids, making 0 to 2 the valid indexes and 3 out of range. Within every array
 * the ids are in ascending order, and ids starting 1684 come before those starting 2130. Unlike
 * the int ids in the sibling classes these arrays are not compile-time constants, and final fixes
 * only each reference, so callers must treat the contents as read-only.
 */
package com.ixtafen.lib.billing;

// Attribute id arrays, numbered in declaration order.
public final class R$styleable {
  /**
   * An empty array makes obtainStyledAttributes return a TypedArray of length 0, so there is no
   * valid index to read.
   */
  public static final int[] attrs_0 = {};

  /**
   * A single id means the only valid index is 0; the same id also opens attrs_45 and attrs_74.
   */
  public static final int[] attrs_1 = {16842931};

  public static final int[] attrs_2 = {16843071};

  /**
   * new int[0] and {} both build a zero-length array, so attrs_3 behaves like attrs_0.
   */
  public static final int[] attrs_3 = new int[0];

  /**
   * Six ids give indexes 0 to 5; index 2 reads the attribute 2130968888.
   */
  public static final int[] attrs_4 = {2130968667, 2130968674, 2130968888, 2130969321, 2130969958, 2130970121};

  public static final int[] attrs_5 = {2130969209, 2130969373};

  public static final int[] attrs_6 = {2130968622, 2130968623, 2130968624};

  public static final int[] attrs_7 = {};

  public static final int[] attrs_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  public static final int[] attrs_9 = {16842960, 16843161};

  public static final int[] attrs_10 = {16843161, 16843849, 16843850, 16843851};

  public static final int[] attrs_11 = {};

  public static final int[] attrs_12 = {2130969934, 2130969935, 2130969939, 2130969940};

  public static final int[] attrs_13 = {2130969507, 2130969508, 2130969509};

  /**
   * One id starting 1684 then three starting 2130: index 0 reads the first group, indexes 1 to 3
   * the second.
   */
  public static final int[] attrs_14 = {16843033, 2130969923, 2130970103, 2130970104};

  public static final int[] attrs_15 = {16843074, 2130970096, 2130970097, 2130970098};

  public static final int[] attrs_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

  public static final int[] attrs_17 = {};

  public static final int[] attrs_18 = {};

  public static final int[] attrs_19 = {2130968992, 2130969801};

  public static final int[] attrs_20 = {};

  public static final int[] attrs_21 = {};

  public static final int[] attrs_22 = {};

  public static final int[] attrs_23 = {16843072, 2130969031, 2130969384, 2130969840, 2130969848};

  public static final int[] attrs_24 = {};

  public static final int[] attrs_25 = {2130968636};

  public static final int[] attrs_26 = {2130969783, 2130969851};

  public static final int[] attrs_27 = {};

  /**
   * Eleven consecutive ids, 2130968815 through 2130968825, so index k reads id 2130968815 plus k.
   */
  public static final int[] attrs_28 = {2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821,
      2130968822, 2130968823, 2130968824, 2130968825};

  public static final int[] attrs_29 = {};

  public static final int[] attrs_30 = {2130968835, 2130968856, 2130968857, 2130968858, 2130969837, 2130969896, 2130969897};

  public static final int[] attrs_31 = {2130969368, 2130969370, 2130969371};

  public static final int[] attrs_32 = {2130968877, 2130968880};

  public static final int[] attrs_33 = {2130968878, 2130969589, 2130969838};

  public static final int[] attrs_34 = {};

  public static final int[] attrs_35 = {2130969430, 2130969431};

  public static final int[] attrs_36 = {16843173, 16843551, 16844359, 2130968637, 2130969415};

  public static final int[] attrs_37 = {16843015, 2130968794, 2130968804, 2130968805};

  public static final int[] attrs_38 = {};

  public static final int[] attrs_39 = {};

  /**
   * Four consecutive ids from 2130969790, indexes 0 to 3.
   */
  public static final int[] attrs_40 = {2130969790, 2130969791, 2130969792, 2130969793};

  public static final int[] attrs_41 = {2130969039, 2130969758};

  public static final int[] attrs_42 = {};

  public static final int[] attrs_43 = {};

  public static final int[] attrs_44 = {2130969414, 2130969942};

  public static final int[] attrs_45 = {16842931, 2130969427, 2130969428, 2130969429, 2130969481, 2130969495, 2130969496};

  public static final int[] attrs_46 = {};

  public static final int[] attrs_47 = {};

  public static final int[] attrs_48 = {};

  public static final int[] attrs_49 = {};

  public static final int[] attrs_50 = {2130968891, 2130969176, 2130969220, 2130969221, 2130969331, 2130969861, 2130969874};

  public static final int[] attrs_51 = {2130968701, 2130968702};

  public static final int[] attrs_52 = {};

  public static final int[] attrs_53 = {2130968701};

  public static final int[] attrs_54 = {2130969401, 2130969517};

  /**
   * Eight consecutive ids from 2130969298, so index 7 reads 2130969305.
   */
  public static final int[] attrs_55 = {2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
      2130969305};

  public static final int[] attrs_56 = {};

  public static final int[] attrs_57 = {16843017, 16843264, 2130969312};

  public static final int[] attrs_58 = {16842755, 16842960, 16842961};

  public static final int[] attrs_59 = {16842755, 16842961};

  public static final int[] attrs_60 = {};

  public static final int[] attrs_61 = {16843173, 16844052};

  public static final int[] attrs_62 = {};

  public static final int[] attrs_63 = {};

  public static final int[] attrs_64 = {};

  public static final int[] attrs_65 = {};

  /**
   * attrs_66 to attrs_68 are zero-length like the {} arrays, but each is its own array object, so
   * comparing any two of them with == gives false even though both are empty.
   */
  public static final int[] attrs_66 = new int[0];

  public static final int[] attrs_67 = new int[0];

  public static final int[] attrs_68 = new int[0];

  public static final int[] attrs_69 = {};

  public static final int[] attrs_70 = {};

  public static final int[] attrs_71 = {};

  public static final int[] attrs_72 = {};

  public static final int[] attrs_73 = {};

  /**
   * Four ids, all starting 1684, with the attrs_1 id at index 0.
   */
  public static final int[] attrs_74 = {16842931, 16842996, 16842997, 16843137};

  public static final int[] attrs_75 = {2130969365, 2130969369, 2130970147};

  public static final int[] attrs_76 = {16843436, 16843437};

  public static final int[] attrs_77 = {2130968865, 2130969358, 2130969359};

  public static final int[] attrs_78 = {2130968669, 2130968670, 2130968671, 2130968672, 2130968676};

  /**
   * Six consecutive ids, 2130969561 to 2130969566.
   */
  public static final int[] attrs_79 = {2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566};

  public static final int[] attrs_80 = {16843296, 16843916, 2130969168, 2130969891, 2130969892, 2130969893, 2130969894};

  public static final int[] attrs_81 = {};

  /**
   * Index 0 reads 16842766; indexes 1 to 3 read ids starting 2130, two of which, 2130969837 and
   * 2130969897, also appear in attrs_30 at indexes 4 and 6.
   */
  public static final int[] attrs_82 = {16842766, 2130968834, 2130969837, 2130969897};

  public static final int[] attrs_83 = {};

  public static final int[] attrs_84 = {};

  public static final int[] attrs_85 = {};

  public static final int[] attrs_86 = {};

  public static final int[] attrs_87 = {2130968804, 2130970168};

  public static final int[] attrs_88 = {2130969840, 2130969848};

  /**
   * attrs_89 and attrs_90 share their last two ids, which sit at indexes 1 and 2 in both.
   */
  public static final int[] attrs_89 = {16843958, 16844159, 2130969516};

  public static final int[] attrs_90 = {16842804, 16844159, 2130969516};

  public static final int[] attrs_91 = {2130968676, 2130968879, 2130969413};

  public static final int[] attrs_92 = {2130969536, 2130969538, 2130969709, 2130969955, 2130970108};

  public static final int[] attrs_93 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

  public static final int[] attrs_94 = {};

  public static final int[] attrs_95 = {};

  /**
   * Six consecutive ids from 2130969636, indexes 0 to 5.
   */
  public static final int[] attrs_96 = {2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641};

  public static final int[] attrs_97 = {};

  /**
   * Eight consecutive ids, 2130969686 to 2130969693, indexes 0 to 7.
   */
  public static final int[] attrs_98 = {2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692,
      2130969693};

  public static final int[] attrs_99 = {2130969720, 2130969723};

  public static final int[] attrs_100 = {};

  public static final int[] attrs_101 = {2130968649, 2130969080, 2130969423, 2130969657, 2130969697, 2130969862};

  public static final int[] attrs_102 = {2130969109, 2130969424};

  public static final int[] attrs_103 = {2130970008, 2130970009, 2130970010};

  public static final int[] attrs_104 = {};

  public static final int[] attrs_105 = {2130968876, 2130970007};

  public static final int[] attrs_106 = {};

  public static final int[] attrs_107 = {};

  public static final int[] attrs_108 = {};

  public static final int[] attrs_109 = {16843126, 16843465, 2130969727};

  public static final int[] attrs_110 = {2130969933};

  public static final int[] attrs_111 = {16842972, 16843551, 2130969469, 2130969697, 2130970179};

  public static final int[] attrs_112 = {2130969589};

  public static final int[] attrs_113 = {2130969633, 2130970171};

  public static final int[] attrs_114 = {2130969729, 2130969736};

  public static final int[] attrs_115 = {};

  public static final int[] attrs_116 = {2130969060};

  public static final int[] attrs_117 = {2130969374};

  public static final int[] attrs_118 = {2130968708};

  public static final int[] attrs_119 = {};

  /**
   * Ten ids that skip 2130969066, so index 5 reads 2130969067, not 2130969066.
   */
  public static final int[] attrs_120 = {2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068,
      2130969069, 2130969070, 2130969071};

  public static final int[] attrs_121 = {};

  public static final int[] attrs_122 = {2130968801, 2130968942, 2130969814};

  public static final int[] attrs_123 = {};

  public static final int[] attrs_124 = {2130969903, 2130969904, 2130969905};

  public static final int[] attrs_125 = {};

  public static final int[] attrs_126 = {16842930, 16843126, 16843131, 16843362, 2130969766};

  public static final int[] attrs_127 = {16842960, 2130969038};

  /**
   * Holds the same six ids in the same order as attrs_8, yet is a separate array, so each index
   * reads the same attribute from either.
   */
  public static final int[] attrs_128 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  public static final int[] attrs_129 = {16843161};

  public static final int[] attrs_130 = {2130969113};

  public static final int[] attrs_131 = {};

  /**
   * Its one id is also the last entry of attrs_87, where it sits at index 1 instead of 0.
   */
  public static final int[] attrs_132 = {2130970168};

  public static final int[] attrs_133 = {16842754, 16842994, 16843087};

  public static final int[] attrs_134 = {};

  public static final int[] attrs_135 = {};

  public static final int[] attrs_136 = {};

  public static final int[] attrs_137 = {2130970061};

  public static final int[] attrs_138 = {};

  public static final int[] attrs_139 = {16842804, 2130969195, 2130969196};

  public static final int[] attrs_140 = {};

  public static final int[] attrs_141 = {};

  public static final int[] attrs_142 = {};

  public static final int[] attrs_143 = {};

  public static final int[] attrs_144 = {2130969038, 2130969795, 2130969796, 2130969797, 2130969798};

  /**
   * Two ids starting 1684 take indexes 0 and 1, so the three starting 2130 sit at 2 to 4.
   */
  public static final int[] attrs_145 = {16842752, 16842970, 2130969731, 2130969734, 2130970076};

  public static final int[] attrs_146 = {16842964, 2130968676, 2130968677};

  public static final int[] attrs_147 = {16842948};

  /**
   * Three ids starting 1684; the first, 16842960, also opens attrs_9 and attrs_127 at index 0.
   */
  public static final int[] attrs_148 = {16842960, 16842994, 16842995};

  public static final int[] attrs_149 = {};

  /**
   * Last array; numbering runs from attrs_0 to attrs_150 with no gap, 151 arrays in all.
   */
  public static final int[] attrs_150 = {2130969033};
}
