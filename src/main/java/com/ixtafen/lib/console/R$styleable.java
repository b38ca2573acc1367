/*
 * Builds 143 int arrays of attribute resource IDs once, in the static initializer, when the class
 * is first initialized; each final field is assigned exactly once there, as the language requires.
 * Each non-empty array lists its values in strictly ascending order, so values from the platform
 * range starting at 16842752 (0x01010000) come before those from the 0x7F04 range above
 * 2130706432. Many arrays are empty, and some hold the same values as others while being separate
 * objects. Reading a field yields the shared array itself.
 */
package com.ixtafen.lib.console;

public final class R$styleable {
  /**
   * Has no initializer; the static block below assigns it, and leaving any of these fields
   * unassigned there would fail compilation.
   */
  public static final int[] attrIdsLowerA;

  public static final int[] attrIdsLowerB;

  public static final int[] attrIdsLowerC;

  public static final int[] attrIdsLowerD;

  public static final int[] attrIdsLowerE;

  public static final int[] attrIdsLowerF;

  public static final int[] attrIdsLowerG;

  public static final int[] attrIdsLowerH;

  public static final int[] attrIdsLowerI;

  public static final int[] attrIdsLowerJ;

  public static final int[] attrIdsLowerK;

  public static final int[] attrIdsLowerL;

  public static final int[] attrIdsLowerM;

  public static final int[] attrIdsLowerN;

  public static final int[] attrIdsLowerO;

  public static final int[] attrIdsLowerP;

  public static final int[] attrIdsLowerQ;

  public static final int[] attrIdsLowerR;

  public static final int[] attrIdsLowerS;

  public static final int[] attrIdsLowerT;

  public static final int[] attrIdsLowerU;

  public static final int[] attrIdsLowerV;

  public static final int[] attrIdsLowerW;

  public static final int[] attrIdsLowerX;

  public static final int[] attrIdsLowerY;

  public static final int[] attrIdsLowerZ;

  public static final int[] attrIdsUpperA;

  public static final int[] attrIdsUpperB;

  public static final int[] attrIdsUpperC;

  public static final int[] attrIdsUpperD;

  public static final int[] attrIdsUpperE;

  public static final int[] attrIdsUpperF;

  public static final int[] attrIdsUpperG;

  public static final int[] attrIdsUpperH;

  public static final int[] attrIdsUpperI;

  public static final int[] attrIdsUpperJ;

  public static final int[] attrIdsUpperK;

  public static final int[] attrIdsUpperL;

  public static final int[] attrIdsUpperM;

  public static final int[] attrIdsUpperN;

  public static final int[] attrIdsUpperO;

  public static final int[] attrIdsUpperP;

  public static final int[] attrIdsUpperQ;

  public static final int[] attrIdsUpperR;

  public static final int[] attrIdsUpperS;

  public static final int[] attrIdsUpperT;

  public static final int[] attrIdsUpperU;

  public static final int[] attrIdsUpperV;

  public static final int[] attrIdsUpperW;

  public static final int[] attrIdsUpperX;

  public static final int[] attrIdsUpperY;

  public static final int[] attrIdsUpperZ;

  /**
   * A second run of 26 lower and 26 upper names begins here. Nothing in the shown values ties a
   * suffixed field to its unsuffixed namesake: attrIdsLowerB holds one value, attrIdsLowerB2
   * three.
   */
  public static final int[] attrIdsLowerA2;

  public static final int[] attrIdsLowerB2;

  public static final int[] attrIdsLowerC2;

  public static final int[] attrIdsLowerD2;

  public static final int[] attrIdsLowerE2;

  public static final int[] attrIdsLowerF2;

  public static final int[] attrIdsLowerG2;

  public static final int[] attrIdsLowerH2;

  public static final int[] attrIdsLowerI2;

  public static final int[] attrIdsLowerJ2;

  public static final int[] attrIdsLowerK2;

  public static final int[] attrIdsLowerL2;

  public static final int[] attrIdsLowerM2;

  public static final int[] attrIdsLowerN2;

  public static final int[] attrIdsLowerO2;

  public static final int[] attrIdsLowerP2;

  public static final int[] attrIdsLowerQ2;

  public static final int[] attrIdsLowerR2;

  public static final int[] attrIdsLowerS2;

  public static final int[] attrIdsLowerT2;

  public static final int[] attrIdsLowerU2;

  public static final int[] attrIdsLowerV2;

  public static final int[] attrIdsLowerW2;

  public static final int[] attrIdsLowerX2;

  public static final int[] attrIdsLowerY2;

  public static final int[] attrIdsLowerZ2;

  public static final int[] attrIdsUpperA2;

  public static final int[] attrIdsUpperB2;

  public static final int[] attrIdsUpperC2;

  public static final int[] attrIdsUpperD2;

  public static final int[] attrIdsUpperE2;

  public static final int[] attrIdsUpperF2;

  public static final int[] attrIdsUpperG2;

  public static final int[] attrIdsUpperH2;

  public static final int[] attrIdsUpperI2;

  public static final int[] attrIdsUpperJ2;

  public static final int[] attrIdsUpperK2;

  public static final int[] attrIdsUpperL2;

  public static final int[] attrIdsUpperM2;

  public static final int[] attrIdsUpperN2;

  public static final int[] attrIdsUpperO2;

  public static final int[] attrIdsUpperP2;

  public static final int[] attrIdsUpperQ2;

  public static final int[] attrIdsUpperR2;

  public static final int[] attrIdsUpperS2;

  public static final int[] attrIdsUpperT2;

  public static final int[] attrIdsUpperU2;

  public static final int[] attrIdsUpperV2;

  public static final int[] attrIdsUpperW2;

  public static final int[] attrIdsUpperX2;

  public static final int[] attrIdsUpperY2;

  public static final int[] attrIdsUpperZ2;

  /**
   * The third run stops at attrIdsUpperM3, so 26 × 5 + 13 gives the 143 arrays.
   */
  public static final int[] attrIdsLowerA3;

  public static final int[] attrIdsLowerB3;

  public static final int[] attrIdsLowerC3;

  public static final int[] attrIdsLowerD3;

  public static final int[] attrIdsLowerE3;

  public static final int[] attrIdsLowerF3;

  public static final int[] attrIdsLowerG3;

  public static final int[] attrIdsLowerH3;

  public static final int[] attrIdsLowerI3;

  public static final int[] attrIdsLowerJ3;

  public static final int[] attrIdsLowerK3;

  public static final int[] attrIdsLowerL3;

  public static final int[] attrIdsLowerM3;

  public static final int[] attrIdsLowerN3;

  public static final int[] attrIdsLowerO3;

  public static final int[] attrIdsLowerP3;

  public static final int[] attrIdsLowerQ3;

  public static final int[] attrIdsLowerR3;

  public static final int[] attrIdsLowerS3;

  public static final int[] attrIdsLowerT3;

  public static final int[] attrIdsLowerU3;

  public static final int[] attrIdsLowerV3;

  public static final int[] attrIdsLowerW3;

  public static final int[] attrIdsLowerX3;

  public static final int[] attrIdsLowerY3;

  public static final int[] attrIdsLowerZ3;

  public static final int[] attrIdsUpperA3;

  public static final int[] attrIdsUpperB3;

  public static final int[] attrIdsUpperC3;

  public static final int[] attrIdsUpperD3;

  public static final int[] attrIdsUpperE3;

  public static final int[] attrIdsUpperF3;

  public static final int[] attrIdsUpperG3;

  public static final int[] attrIdsUpperH3;

  public static final int[] attrIdsUpperI3;

  public static final int[] attrIdsUpperJ3;

  public static final int[] attrIdsUpperK3;

  public static final int[] attrIdsUpperL3;

  public static final int[] attrIdsUpperM3;

  static {
    // new int[0] and new int[] { } both yield length-zero arrays; each expression creates its own
    // object, so two empty fields are never == to each other.
    attrIdsLowerA = new int[0];
    // A one-element array; attrIdsUpperP and attrIdsLowerS2 also begin with 16842931.
    attrIdsLowerB = new int[] {
        16842931
    };
    attrIdsLowerC = new int[] {
        16843071
    };
    attrIdsLowerD = new int[] { };
    // All six values are above 2130706432, so each lies in the 0x7F04 range; 2130968667 minus
    // 2130706432 is 262235, that is 0x7F04005B.
    attrIdsLowerE = new int[] {
        2130968667, 2130968674, 2130968888, 2130969321, 2130969958, 2130970121
    };
    attrIdsLowerF = new int[] {
        2130969209, 2130969373
    };
    // Three consecutive values, 2130968622 to 2130968624; 2130968622, or 0x7F04002E, is the
    // smallest 0x7F04 value in the class.
    attrIdsLowerG = new int[] {
        2130968622, 2130968623, 2130968624
    };
    attrIdsLowerH = new int[0];
    // Holds the same six values as attrIdsLowerQ3, but as a separate object, so Arrays.equals on
    // the two is true while == is false.
    attrIdsLowerI = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    // 16843161 also appears as the first value of attrIdsLowerK and as the only value of
    // attrIdsLowerR3.
    attrIdsLowerJ = new int[] {
        16842960, 16843161
    };
    attrIdsLowerK = new int[] {
        16843161, 16843849, 16843850, 16843851
    };
    attrIdsLowerL = new int[] { };
    attrIdsLowerM = new int[] {
        2130969934, 2130969935, 2130969939, 2130969940
    };
    attrIdsLowerN = new int[] {
        2130969507, 2130969508, 2130969509
    };
    // One platform-range value, 16843033, and three from the 0x7F04 range; ascending order puts
    // the platform value at index 0.
    attrIdsLowerO = new int[] {
        16843033, 2130969923, 2130970103, 2130970104
    };
    attrIdsLowerP = new int[] {
        16843074, 2130970096, 2130970097, 2130970098
    };
    // Seven values, all from the platform range; 16843117 to 16843120 are consecutive.
    attrIdsLowerQ = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    attrIdsLowerR = new int[] { };
    attrIdsLowerS = new int[] { };
    attrIdsLowerT = new int[] {
        2130968992, 2130969801
    };
    attrIdsLowerU = new int[] { };
    attrIdsLowerV = new int[0];
    // The last two values, 2130969840 and 2130969848, make up all of attrIdsUpperF2.
    attrIdsLowerW = new int[] {
        16843072, 2130969031, 2130969384, 2130969840, 2130969848
    };
    attrIdsLowerX = new int[] { };
    attrIdsLowerY = new int[] {
        2130968636
    };
    attrIdsLowerZ = new int[] {
        2130969783, 2130969851
    };
    attrIdsUpperA = new int[0];
    // Eleven consecutive values, so index i holds 2130968815 + i; for i = 4 that is 2130968819.
    attrIdsUpperB = new int[] {
        2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822,
        2130968823, 2130968824, 2130968825
    };
    attrIdsUpperC = new int[0];
    // 2130969837 and 2130969897 here also end attrIdsLowerZ2.
    attrIdsUpperD = new int[] {
        2130968835, 2130968856, 2130968857, 2130968858, 2130969837, 2130969896, 2130969897
    };
    attrIdsUpperE = new int[] { };
    attrIdsUpperF = new int[] {
        2130969430, 2130969431
    };
    // 16843551 also appears in attrIdsLowerA3, and 16843173 in attrIdsLowerF2.
    attrIdsUpperG = new int[] {
        16843173, 16843551, 16844359, 2130968637, 2130969415
    };
    // 2130968804 here also begins attrIdsUpperE2.
    attrIdsUpperH = new int[] {
        16843015, 2130968794, 2130968804, 2130968805
    };
    attrIdsUpperI = new int[] { };
    attrIdsUpperJ = new int[] { };
    attrIdsUpperK = new int[] {
        2130969790, 2130969791, 2130969792, 2130969793
    };
    attrIdsUpperL = new int[] {
        2130969039, 2130969758
    };
    attrIdsUpperM = new int[0];
    attrIdsUpperN = new int[] { };
    attrIdsUpperO = new int[] {
        2130969414, 2130969942
    };
    // Only index 0, 16842931, is from the platform range; indexes 1 to 6 are from the 0x7F04
    // range.
    attrIdsUpperP = new int[] {
        16842931, 2130969427, 2130969428, 2130969429, 2130969481, 2130969495, 2130969496
    };
    attrIdsUpperQ = new int[0];
    attrIdsUpperR = new int[] { };
    attrIdsUpperS = new int[0];
    attrIdsUpperT = new int[] { };
    attrIdsUpperU = new int[] {
        2130968891, 2130969176, 2130969220, 2130969221, 2130969331, 2130969861, 2130969874
    };
    // attrIdsUpperX below holds only 2130968701, this array's first value, as its own one-element
    // array.
    attrIdsUpperV = new int[] {
        2130968701, 2130968702
    };
    attrIdsUpperW = new int[] { };
    attrIdsUpperX = new int[] {
        2130968701
    };
    attrIdsUpperY = new int[] {
        2130969401, 2130969517
    };
    // Eight consecutive values; index 7 is 2130969298 + 7 = 2130969305.
    attrIdsUpperZ = new int[] {
        2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305
    };
    attrIdsLowerA2 = new int[] { };
    attrIdsLowerB2 = new int[] {
        16843017, 16843264, 2130969312
    };
    // attrIdsLowerD2 below equals this array with its middle value, 16842960, removed.
    attrIdsLowerC2 = new int[] {
        16842755, 16842960, 16842961
    };
    attrIdsLowerD2 = new int[] {
        16842755, 16842961
    };
    // From attrIdsLowerE2 through attrIdsLowerR2, every array is empty except attrIdsLowerF2.
    attrIdsLowerE2 = new int[] { };
    attrIdsLowerF2 = new int[] {
        16843173, 16844052
    };
    attrIdsLowerG2 = new int[] { };
    attrIdsLowerH2 = new int[] { };
    attrIdsLowerI2 = new int[] { };
    attrIdsLowerJ2 = new int[] { };
    attrIdsLowerK2 = new int[0];
    attrIdsLowerL2 = new int[0];
    attrIdsLowerM2 = new int[0];
    attrIdsLowerN2 = new int[] { };
    attrIdsLowerO2 = new int[] { };
    attrIdsLowerP2 = new int[] { };
    attrIdsLowerQ2 = new int[] { };
    attrIdsLowerR2 = new int[] { };
    // Begins with 16842931, the only value of attrIdsLowerB; then 16842996 and 16842997 are
    // consecutive.
    attrIdsLowerS2 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };
    attrIdsLowerT2 = new int[] {
        16843436, 16843437
    };
    attrIdsLowerU2 = new int[] {
        2130968865, 2130969358, 2130969359
    };
    // 2130968669 to 2130968672 run consecutively, then 2130968676 skips three; 2130968676 also
    // appears in attrIdsUpperI3.
    attrIdsLowerV2 = new int[] {
        2130968669, 2130968670, 2130968671, 2130968672, 2130968676
    };
    attrIdsLowerW2 = new int[] {
        2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566
    };
    // Two platform-range values, then five from the 0x7F04 range, of which 2130969891 to
    // 2130969894 are consecutive.
    attrIdsLowerX2 = new int[] {
        16843296, 16843916, 2130969168, 2130969891, 2130969892, 2130969893, 2130969894
    };
    attrIdsLowerY2 = new int[] { };
    attrIdsLowerZ2 = new int[] {
        16842766, 2130968834, 2130969837, 2130969897
    };
    attrIdsUpperA2 = new int[] { };
    attrIdsUpperB2 = new int[] { };
    attrIdsUpperC2 = new int[] { };
    attrIdsUpperD2 = new int[] { };
    attrIdsUpperE2 = new int[] {
        2130968804, 2130970168
    };
    attrIdsUpperF2 = new int[] {
        2130969840, 2130969848
    };
    // This array and attrIdsUpperH2 differ only in their first value; both end with 16844159 and
    // 2130969516.
    attrIdsUpperG2 = new int[] {
        16843958, 16844159, 2130969516
    };
    attrIdsUpperH2 = new int[] {
        16842804, 16844159, 2130969516
    };
    // Six platform-range values; the last three, 16843230 to 16843232, are consecutive.
    attrIdsUpperI2 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    attrIdsUpperJ2 = new int[] { };
    attrIdsUpperK2 = new int[] { };
    // Six consecutive values, 2130969636 to 2130969641, so index n is 2130969636 + n.
    attrIdsUpperL2 = new int[] {
        2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641
    };
    attrIdsUpperM2 = new int[] { };
    // Eight consecutive values; index n holds 2130969686 + n, up to 2130969693 at n = 7.
    attrIdsUpperN2 = new int[] {
        2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693
    };
    attrIdsUpperO2 = new int[] {
        2130969720, 2130969723
    };
    attrIdsUpperP2 = new int[] { };
    // 2130969697 here is shared with attrIdsLowerA3.
    attrIdsUpperQ2 = new int[] {
        2130968649, 2130969080, 2130969423, 2130969657, 2130969697, 2130969862
    };
    attrIdsUpperR2 = new int[] {
        2130969109, 2130969424
    };
    attrIdsUpperS2 = new int[] {
        2130970008, 2130970009, 2130970010
    };
    attrIdsUpperT2 = new int[] { };
    attrIdsUpperU2 = new int[] {
        2130968876, 2130970007
    };
    attrIdsUpperV2 = new int[] { };
    attrIdsUpperW2 = new int[] { };
    attrIdsUpperX2 = new int[] { };
    // 16843126 here also appears in attrIdsLowerO3.
    attrIdsUpperY2 = new int[] {
        16843126, 16843465, 2130969727
    };
    attrIdsUpperZ2 = new int[] {
        2130969933
    };
    // 2130970179, the last value, is the largest in the class: 0x7F040643.
    attrIdsLowerA3 = new int[] {
        16842972, 16843551, 2130969469, 2130969697, 2130970179
    };
    attrIdsLowerB3 = new int[] {
        2130969633, 2130970171
    };
    attrIdsLowerC3 = new int[] {
        2130969729, 2130969736
    };
    attrIdsLowerD3 = new int[] { };
    // The single value, 2130969060, is one below the first value of attrIdsLowerI3.
    attrIdsLowerE3 = new int[] {
        2130969060
    };
    attrIdsLowerF3 = new int[] {
        2130969374
    };
    attrIdsLowerG3 = new int[] {
        2130968708
    };
    attrIdsLowerH3 = new int[] { };
    // Ten values from 2130969061 to 2130969071 with 2130969066 absent, so index and offset part
    // after index 4: index 5 holds 2130969067, not 2130969066.
    attrIdsLowerI3 = new int[] {
        2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068, 2130969069,
        2130969070, 2130969071
    };
    attrIdsLowerJ3 = new int[] { };
    attrIdsLowerK3 = new int[] {
        2130968801, 2130968942, 2130969814
    };
    attrIdsLowerL3 = new int[] { };
    attrIdsLowerM3 = new int[] {
        2130969903, 2130969904, 2130969905
    };
    attrIdsLowerN3 = new int[] { };
    attrIdsLowerO3 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969766
    };
    // 2130969038 also begins attrIdsUpperG3.
    attrIdsLowerP3 = new int[] {
        16842960, 2130969038
    };
    // Same six values as attrIdsLowerI, as a distinct array object.
    attrIdsLowerQ3 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    attrIdsLowerR3 = new int[] {
        16843161
    };
    attrIdsLowerS3 = new int[] {
        2130969113
    };
    attrIdsLowerT3 = new int[] { };
    attrIdsLowerU3 = new int[] {
        2130970168
    };
    attrIdsLowerV3 = new int[] {
        16842754, 16842994, 16843087
    };
    attrIdsLowerW3 = new int[] { };
    attrIdsLowerX3 = new int[] { };
    attrIdsLowerY3 = new int[] { };
    attrIdsLowerZ3 = new int[] {
        2130970061
    };
    attrIdsUpperA3 = new int[0];
    // Begins with 16842804, as attrIdsLowerQ and attrIdsUpperH2 do.
    attrIdsUpperB3 = new int[] {
        16842804, 2130969195, 2130969196
    };
    attrIdsUpperC3 = new int[0];
    attrIdsUpperD3 = new int[0];
    attrIdsUpperE3 = new int[] { };
    attrIdsUpperF3 = new int[] { };
    // After 2130969038 come four consecutive values, 2130969795 to 2130969798.
    attrIdsUpperG3 = new int[] {
        2130969038, 2130969795, 2130969796, 2130969797, 2130969798
    };
    // 16842752, at index 0, is the smallest value in the class and equals 0x01010000, the start of
    // the platform range.
    attrIdsUpperH3 = new int[] {
        16842752, 16842970, 2130969731, 2130969734, 2130970076
    };
    attrIdsUpperI3 = new int[] {
        16842964, 2130968676, 2130968677
    };
    attrIdsUpperJ3 = new int[] {
        16842948
    };
    // 16842960 also appears in attrIdsLowerJ, attrIdsLowerC2, attrIdsUpperI2 and attrIdsLowerP3.
    attrIdsUpperK3 = new int[] {
        16842960, 16842994, 16842995
    };
    attrIdsUpperL3 = new int[0];
    // The final assignment; attrIdsUpperM3 is the last field declared, so all 143 fields are set
    // once the block ends.
    attrIdsUpperM3 = new int[] {
        2130969033
    };
  }
}
