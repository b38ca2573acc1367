/*
 * Holds int arrays of attribute IDs, each listing the attributes one group reads, in the array
 * form that Android's obtainStyledAttributes accepts. Every non-empty array is sorted ascending,
 * so where an array mixes values it lists the smaller numbers, around 16.8 million, before those
 * above two billion. Arrays are distinct objects even when their contents match, and final fixes
 * only each reference, so writing an element here would change it for every reader.
 */
package com.ixtafen.lib.ui.event;

public final class R$styleable {
  /**
   * An empty array; reading any element of it throws ArrayIndexOutOfBoundsException, since it has
   * length zero.
   */
  public static final int[] attrIdsA = {};

  /**
   * A single entry; the same value 16842931 also opens attrIdsUpperT and attrIdsY0.
   */
  public static final int[] attrIdsB = {16842931};

  public static final int[] attrIdsC = {16843071};

  public static final int[] attrIdsD = {};

  /**
   * Six entries, all in the upper range, ascending from 2130968667 to 2130970121.
   */
  public static final int[] attrIdsE = {2130968667, 2130968674, 2130968888, 2130969321, 2130969958, 2130970121};

  public static final int[] attrIdsF = {2130969209, 2130969373};

  public static final int[] attrIdsG = {2130968622, 2130968623, 2130968624};

  public static final int[] attrIdsH = {};

  /**
   * Same six values as attrIdsUpperD1, in the same order, yet a separate array; changing one
   * leaves the other as is.
   */
  public static final int[] attrIdsI = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  public static final int[] attrIdsJ = {16842960, 16843161};

  /**
   * Starts with 16843161, the lone value of attrIdsUpperE1, then three consecutive numbers
   * 16843849 to 16843851.
   */
  public static final int[] attrIdsK = {16843161, 16843849, 16843850, 16843851};

  public static final int[] attrIdsL = {};

  public static final int[] attrIdsM = {2130969934, 2130969935, 2130969939, 2130969940};

  public static final int[] attrIdsN = {2130969507, 2130969508, 2130969509};

  /**
   * A mixed array: one value below the upper range, 16843033, comes first, then three upper-range
   * values, keeping the ascending order.
   */
  public static final int[] attrIdsO = {16843033, 2130969923, 2130970103, 2130970104};

  public static final int[] attrIdsP = {16843074, 2130970096, 2130970097, 2130970098};

  /**
   * Seven entries; 16843117 through 16843120 are consecutive, then 16843666 and 16843667.
   */
  public static final int[] attrIdsQ = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

  public static final int[] attrIdsR = {};

  public static final int[] attrIdsS = {};

  public static final int[] attrIdsT = {2130968992, 2130969801};

  public static final int[] attrIdsU = {};

  public static final int[] attrIdsV = {};

  public static final int[] attrIdsW = {};

  /**
   * Ends with 2130969840 and 2130969848, the same pair that forms attrIdsUpperM0.
   */
  public static final int[] attrIdsX = {16843072, 2130969031, 2130969384, 2130969840, 2130969848};

  public static final int[] attrIdsY = {};

  public static final int[] attrIdsZ = {2130968636};

  public static final int[] attrIdsUpperA = {2130969783, 2130969851};

  public static final int[] attrIdsUpperB = {};

  /**
   * Eleven consecutive values, 2130968815 to 2130968825, the longest array here.
   */
  public static final int[] attrIdsUpperC = {2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825};

  public static final int[] attrIdsUpperD = {};

  /**
   * Shares 2130969837 and 2130969897 with attrIdsUpperG0, which pairs them with different leading
   * values.
   */
  public static final int[] attrIdsUpperE = {2130968835, 2130968856, 2130968857, 2130968858, 2130969837, 2130969896, 2130969897};

  public static final int[] attrIdsUpperF = {2130969368, 2130969370, 2130969371};

  public static final int[] attrIdsUpperG = {2130968877, 2130968880};

  public static final int[] attrIdsUpperH = {2130968878, 2130969589, 2130969838};

  public static final int[] attrIdsUpperI = {};

  public static final int[] attrIdsUpperJ = {2130969430, 2130969431};

  /**
   * Three small values precede two upper-range ones; 16843551 recurs in attrIdsL1.
   */
  public static final int[] attrIdsUpperK = {16843173, 16843551, 16844359, 2130968637, 2130969415};

  public static final int[] attrIdsUpperL = {16843015, 2130968794, 2130968804, 2130968805};

  public static final int[] attrIdsUpperM = {};

  public static final int[] attrIdsUpperN = {};

  public static final int[] attrIdsUpperO = {2130969790, 2130969791, 2130969792, 2130969793};

  public static final int[] attrIdsUpperP = {2130969039, 2130969758};

  public static final int[] attrIdsUpperQ = {};

  public static final int[] attrIdsUpperR = {};

  public static final int[] attrIdsUpperS = {2130969414, 2130969942};

  /**
   * Seven entries: 16842931 first, then 2130969427 to 2130969429 consecutively, then 2130969481,
   * 2130969495 and 2130969496.
   */
  public static final int[] attrIdsUpperT = {16842931, 2130969427, 2130969428, 2130969429, 2130969481, 2130969495, 2130969496};

  public static final int[] attrIdsUpperU = {};

  public static final int[] attrIdsUpperV = {};

  public static final int[] attrIdsUpperW = {};

  public static final int[] attrIdsUpperX = {};

  public static final int[] attrIdsUpperY = {2130968891, 2130969176, 2130969220, 2130969221, 2130969331, 2130969861, 2130969874};

  /**
   * attrIdsD0 holds only this array's first value, 2130968701.
   */
  public static final int[] attrIdsUpperZ = {2130968701, 2130968702};

  public static final int[] attrIdsA0 = {};

  public static final int[] attrIdsB0 = {};

  public static final int[] attrIdsC0 = {};

  public static final int[] attrIdsD0 = {2130968701};

  public static final int[] attrIdsE0 = {2130969401, 2130969517};

  /**
   * Eight consecutive values, 2130969298 through 2130969305.
   */
  public static final int[] attrIdsF0 = {2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305};

  public static final int[] attrIdsG0 = {};

  public static final int[] attrIdsH0 = {16843017, 16843264, 2130969312};

  /**
   * attrIdsJ0 is this array without its middle value 16842960.
   */
  public static final int[] attrIdsI0 = {16842755, 16842960, 16842961};

  public static final int[] attrIdsJ0 = {16842755, 16842961};

  public static final int[] attrIdsK0 = {};

  /**
   * Shares its first value, 16843173, with attrIdsUpperK.
   */
  public static final int[] attrIdsL0 = {16843173, 16844052};

  public static final int[] attrIdsM0 = {};

  public static final int[] attrIdsN0 = {};

  public static final int[] attrIdsO0 = {};

  public static final int[] attrIdsP0 = {};

  public static final int[] attrIdsQ0 = {};

  public static final int[] attrIdsR0 = {};

  public static final int[] attrIdsS0 = {};

  public static final int[] attrIdsT0 = {};

  public static final int[] attrIdsU0 = {};

  public static final int[] attrIdsV0 = {};

  public static final int[] attrIdsW0 = {};

  public static final int[] attrIdsX0 = {};

  public static final int[] attrIdsY0 = {16842931, 16842996, 16842997, 16843137};

  public static final int[] attrIdsZ0 = {2130969365, 2130969369, 2130970147};

  public static final int[] attrIdsUpperA0 = {16843436, 16843437};

  public static final int[] attrIdsUpperB0 = {2130968865, 2130969358, 2130969359};

  public static final int[] attrIdsUpperC0 = {2130968669, 2130968670, 2130968671, 2130968672, 2130968676};

  /**
   * Six consecutive values, 2130969561 to 2130969566.
   */
  public static final int[] attrIdsUpperD0 = {2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566};

  public static final int[] attrIdsUpperE0 = {16843296, 16843916, 2130969168, 2130969891, 2130969892, 2130969893, 2130969894};

  public static final int[] attrIdsUpperF0 = {};

  public static final int[] attrIdsUpperG0 = {16842766, 2130968834, 2130969837, 2130969897};

  public static final int[] attrIdsUpperH0 = {};

  public static final int[] attrIdsUpperI0 = {};

  public static final int[] attrIdsUpperJ0 = {};

  public static final int[] attrIdsUpperK0 = {};

  public static final int[] attrIdsUpperL0 = {2130968804, 2130970168};

  public static final int[] attrIdsUpperM0 = {2130969840, 2130969848};

  /**
   * attrIdsUpperN0 and attrIdsUpperO0 differ only in their first value and share 16844159 and
   * 2130969516.
   */
  public static final int[] attrIdsUpperN0 = {16843958, 16844159, 2130969516};

  public static final int[] attrIdsUpperO0 = {16842804, 16844159, 2130969516};

  /**
   * 2130968676 here also ends attrIdsUpperC0 and sits in attrIdsUpperX1.
   */
  public static final int[] attrIdsUpperP0 = {2130968676, 2130968879, 2130969413};

  public static final int[] attrIdsUpperQ0 = {2130969536, 2130969538, 2130969709, 2130969955, 2130970108};

  /**
   * Six values, all in the lower range, opening with 16842766 like attrIdsUpperG0.
   */
  public static final int[] attrIdsUpperR0 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

  public static final int[] attrIdsUpperS0 = {};

  public static final int[] attrIdsUpperT0 = {};

  /**
   * Six consecutive values, 2130969636 to 2130969641.
   */
  public static final int[] attrIdsUpperU0 = {2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641};

  public static final int[] attrIdsUpperV0 = {};

  /**
   * Eight consecutive values, 2130969686 to 2130969693.
   */
  public static final int[] attrIdsUpperW0 = {2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693};

  public static final int[] attrIdsUpperX0 = {2130969720, 2130969723};

  public static final int[] attrIdsUpperY0 = {};

  public static final int[] attrIdsUpperZ0 = {2130968649, 2130969080, 2130969423, 2130969657, 2130969697, 2130969862};

  public static final int[] attrIdsA1 = {2130969109, 2130969424};

  /**
   * Three consecutive values, 2130970008 to 2130970010; attrIdsF1 ends with 2130970007, one below
   * the first.
   */
  public static final int[] attrIdsB1 = {2130970008, 2130970009, 2130970010};

  public static final int[] attrIdsC1 = {};

  public static final int[] attrIdsD1 = {};

  public static final int[] attrIdsE1 = {};

  public static final int[] attrIdsF1 = {2130968876, 2130970007};

  public static final int[] attrIdsG1 = {};

  public static final int[] attrIdsH1 = {};

  public static final int[] attrIdsI1 = {};

  public static final int[] attrIdsJ1 = {16843126, 16843465, 2130969727};

  public static final int[] attrIdsK1 = {2130969933};

  public static final int[] attrIdsL1 = {16842972, 16843551, 2130969469, 2130969697, 2130970179};

  public static final int[] attrIdsM1 = {2130969589};

  public static final int[] attrIdsN1 = {2130969633, 2130970171};

  public static final int[] attrIdsO1 = {2130969729, 2130969736};

  public static final int[] attrIdsP1 = {};

  public static final int[] attrIdsQ1 = {2130969060};

  public static final int[] attrIdsR1 = {2130969374};

  public static final int[] attrIdsS1 = {2130968708};

  public static final int[] attrIdsT1 = {};

  /**
   * Ten values running up from 2130969061 with 2130969066 absent, so each later entry sits one
   * index lower than a gapless run would give; for example 2130969067 is at index 5, not 6.
   */
  public static final int[] attrIdsU1 = {2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071};

  public static final int[] attrIdsV1 = {};

  public static final int[] attrIdsW1 = {2130968801, 2130968942, 2130969814};

  public static final int[] attrIdsX1 = {};

  public static final int[] attrIdsY1 = {2130969903, 2130969904, 2130969905};

  public static final int[] attrIdsZ1 = {};

  public static final int[] attrIdsUpperA1 = {16842930, 16843126, 16843131, 16843362, 2130969766};

  public static final int[] attrIdsUpperB1 = {16842960, 2130969038};

  /**
   * attrIdsUpperC1, attrIdsUpperG1 and attrIdsUpperI1 each hold only 16843087, which also ends
   * attrIdsUpperK1.
   */
  public static final int[] attrIdsUpperC1 = {16843087};

  /**
   * Holds the same values as attrIdsI.
   */
  public static final int[] attrIdsUpperD1 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  /**
   * A one-entry array holding 16843161, the value attrIdsJ and attrIdsK also contain.
   */
  public static final int[] attrIdsUpperE1 = {16843161};

  public static final int[] attrIdsUpperF1 = {2130969113};

  public static final int[] attrIdsUpperG1 = {16843087};

  public static final int[] attrIdsUpperH1 = {};

  public static final int[] attrIdsUpperI1 = {16843087};

  /**
   * Its only value, 2130970168, also ends attrIdsUpperL0.
   */
  public static final int[] attrIdsUpperJ1 = {2130970168};

  public static final int[] attrIdsUpperK1 = {16842754, 16842994, 16843087};

  public static final int[] attrIdsUpperL1 = {};

  public static final int[] attrIdsUpperM1 = {};

  public static final int[] attrIdsUpperN1 = {};

  public static final int[] attrIdsUpperO1 = {2130970061};

  public static final int[] attrIdsUpperP1 = {};

  public static final int[] attrIdsUpperQ1 = {16842804, 2130969195, 2130969196};

  public static final int[] attrIdsUpperR1 = {};

  public static final int[] attrIdsUpperS1 = {};

  public static final int[] attrIdsUpperT1 = {};

  public static final int[] attrIdsUpperU1 = {};

  /**
   * Opens with 2130969038, which attrIdsUpperB1 also ends with, then four consecutive values.
   */
  public static final int[] attrIdsUpperV1 = {2130969038, 2130969795, 2130969796, 2130969797, 2130969798};

  public static final int[] attrIdsUpperW1 = {16842752, 16842970, 2130969731, 2130969734, 2130970076};

  public static final int[] attrIdsUpperX1 = {16842964, 2130968676, 2130968677};

  public static final int[] attrIdsUpperY1 = {16842948};

  /**
   * All three values lie in the lower range; 16842994 and 16842995 are consecutive.
   */
  public static final int[] attrIdsUpperZ1 = {16842960, 16842994, 16842995};

  public static final int[] attrIdsA2 = {};

  /**
   * One entry, 2130969033, the last array declared here.
   */
  public static final int[] attrIdsB2 = {2130969033};
}
