/*
 * Groups int values into public arrays named attrSet plus a number, declared in string order of
 * the name, so attrSet10 follows attrSet1 and attrSet100 follows attrSet10. Many arrays are empty,
 * either from an empty initializer or from new int[0], and both forms give a zero-length array.
 * Every non-empty array lists its values in ascending order, which fixes each entry's position.
 * Unlike the int constants in the sibling holders, these arrays are built when the class
 * initializes and are not inlined. Final stops only reassignment of each field, not writes to its
 * elements, which all readers share.
 */
package com.ixtafen.lib.ui.billing;

public final class R$styleable {
    /**
     * The empty initializer makes attrSet1.length 0, so reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSet1 = {
    };
    /**
     * The value 16843161 here is also the first of the four values in attrSet11 and the only value
     * in attrSet135.
     */
    public static final int[] attrSet10 = {
      16842960, 16843161
    };
    public static final int[] attrSet100 = {
    };
    /**
     * Eight consecutive values, so an entry's index is its value minus 2130969686; for example,
     * index 3 holds 2130969689.
     */
    public static final int[] attrSet101 = {
      2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 
      2130969691, 2130969692, 2130969693
    };
    public static final int[] attrSet102 = {
      2130969720, 2130969723
    };
    public static final int[] attrSet103 = {
    };
    /**
     * The value 2130969697 sits at index 4 here but at index 3 in attrSet116. An index into one
     * array is not an index into the other.
     */
    public static final int[] attrSet104 = {
      2130968649, 2130969080, 2130969423, 2130969657, 2130969697, 
      2130969862
    };
    public static final int[] attrSet105 = {
      2130969109, 2130969424
    };
    public static final int[] attrSet106 = {
      2130970008, 2130970009, 2130970010
    };
    public static final int[] attrSet107 = {
    };
    public static final int[] attrSet108 = {
    };
    public static final int[] attrSet109 = {
    };
    public static final int[] attrSet11 = {
      16843161, 16843849, 16843850, 16843851
    };
    public static final int[] attrSet110 = {
      2130968876, 2130970007
    };
    public static final int[] attrSet111 = {
    };
    public static final int[] attrSet112 = {
    };
    public static final int[] attrSet113 = {
    };
    /**
     * Mixes two numeric ranges: the two smaller values sort ahead of 2130969727, which keeps the
     * ascending order.
     */
    public static final int[] attrSet114 = {
      16843126, 
      16843465, 
      2130969727
    };
    public static final int[] attrSet115 = {
      2130969933
    };
    public static final int[] attrSet116 = {
      16842972, 
      16843551, 
      2130969469, 
      2130969697, 
      2130970179
    };
    /**
     * The single entry 2130969589 is also the middle entry of attrSet34.
     */
    public static final int[] attrSet117 = {
      2130969589
    };
    public static final int[] attrSet118 = {
      2130969633, 
      2130970171
    };
    public static final int[] attrSet119 = {
      2130969729, 
      2130969736
    };
    public static final int[] attrSet12 = {
    };
    public static final int[] attrSet120 = {
    };
    public static final int[] attrSet121 = {
      2130969060
    };
    public static final int[] attrSet122 = {
      2130969374
    };
    public static final int[] attrSet123 = {
      2130968708
    };
    public static final int[] attrSet124 = {
    };
    /**
     * Ten values from 2130969061 to 2130969071 with 2130969066 absent. From index 5 on, the index
     * is one less than the offset from the first value, so index 5 holds 2130969067.
     */
    public static final int[] attrSet125 = {
      2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 
      2130969067, 2130969068, 2130969069, 2130969070, 2130969071
    };
    public static final int[] attrSet126 = {
    };
    public static final int[] attrSet127 = {
      2130968801, 2130968942, 2130969814
    };
    public static final int[] attrSet128 = {
    };
    public static final int[] attrSet129 = {
      2130969903, 2130969904, 2130969905
    };
    /**
     * The values 2130969936 to 2130969938 are absent, so after index 1 the values jump and index 2
     * holds 2130969939.
     */
    public static final int[] attrSet13 = {
      2130969934, 2130969935, 2130969939, 2130969940
    };
    public static final int[] attrSet130 = {
    };
    public static final int[] attrSet131 = {
      16842930, 
      16843126, 
      16843131, 
      16843362, 
      2130969766
    };
    public static final int[] attrSet132 = {
      16842960, 
      2130969038
    };
    /**
     * attrSet133, attrSet137 and attrSet139 each hold only 16843087, which is also the last entry
     * of attrSet141.
     */
    public static final int[] attrSet133 = {
      16843087
    };
    /**
     * Holds the same six values in the same order as attrSet9. Each initializer creates its own
     * array object, so writing to one leaves the other unchanged.
     */
    public static final int[] attrSet134 = {
      16843036, 
      16843156, 
      16843157, 
      16843158, 
      16843532, 
      16843533
    };
    public static final int[] attrSet135 = {
      16843161
    };
    public static final int[] attrSet136 = {
      2130969113
    };
    public static final int[] attrSet137 = {
      16843087
    };
    public static final int[] attrSet138 = {
    };
    public static final int[] attrSet139 = {
      16843087
    };
    public static final int[] attrSet14 = {
      2130969507, 2130969508, 2130969509
    };
    public static final int[] attrSet140 = {
      2130970168
    };
    public static final int[] attrSet141 = {
      16842754, 
      16842994, 
      16843087
    };
    public static final int[] attrSet142 = {
    };
    public static final int[] attrSet143 = {
    };
    public static final int[] attrSet144 = {
    };
    public static final int[] attrSet145 = {
      2130970061
    };
    public static final int[] attrSet146 = {
    };
    public static final int[] attrSet147 = {
      16842804, 
      2130969195, 
      2130969196
    };
    public static final int[] attrSet148 = {
    };
    public static final int[] attrSet149 = {
    };
    public static final int[] attrSet15 = {
      16843033, 
      2130969923, 
      2130970103, 
      2130970104
    };
    public static final int[] attrSet150 = {
    };
    public static final int[] attrSet151 = {
    };
    /**
     * The leading value 2130969038 is also the second entry of attrSet132. Four consecutive values
     * from 2130969795 to 2130969798 follow it here.
     */
    public static final int[] attrSet152 = {
      2130969038, 
      2130969795, 
      2130969796, 
      2130969797, 
      2130969798
    };
    public static final int[] attrSet153 = {
      16842752, 
      16842970, 
      2130969731, 
      2130969734, 
      2130970076
    };
    /**
     * The value 2130968676 here is also the last entry of attrSet81 and the first entry of
     * attrSet94.
     */
    public static final int[] attrSet154 = {
      16842964, 
      2130968676, 
      2130968677
    };
    public static final int[] attrSet155 = {
      16842948
    };
    public static final int[] attrSet156 = {
      16842960, 
      16842994, 
      16842995
    };
    public static final int[] attrSet157 = {
    };
    public static final int[] attrSet158 = {
      2130969033
    };
    public static final int[] attrSet16 = {
      16843074, 
      2130970096, 
      2130970097, 
      2130970098
    };
    public static final int[] attrSet17 = {
      16842804, 
      16843117, 
      16843118, 
      16843119, 
      16843120, 
      16843666, 
      16843667
    };
    public static final int[] attrSet18 = {
    };
    public static final int[] attrSet19 = {
    };
    public static final int[] attrSet2 = {
      16842931
    };
    public static final int[] attrSet20 = {
      2130968992, 2130969801
    };
    public static final int[] attrSet21 = {
    };
    public static final int[] attrSet22 = {
    };
    public static final int[] attrSet23 = {
    };
    public static final int[] attrSet24 = {
      16843072, 
      2130969031, 
      2130969384, 
      2130969840, 
      2130969848
    };
    public static final int[] attrSet25 = {
    };
    public static final int[] attrSet26 = {
      2130968636
    };
    public static final int[] attrSet27 = {
      2130969783, 
      2130969851
    };
    public static final int[] attrSet28 = {
    };
    /**
     * Eleven consecutive values from 2130968815 to 2130968825, the longest array in the class.
     */
    public static final int[] attrSet29 = {
      2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 
      2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 
      2130968825
    };
    public static final int[] attrSet3 = {
      16843071
    };
    public static final int[] attrSet30 = {
    };
    /**
     * The last two entries, 2130969837 and 2130969897, are also the third and fourth entries of
     * attrSet85.
     */
    public static final int[] attrSet31 = {
      2130968835, 
      2130968856, 
      2130968857, 
      2130968858, 
      2130969837, 
      2130969896, 
      2130969897
    };
    public static final int[] attrSet32 = {
      2130969368, 2130969370, 2130969371
    };
    public static final int[] attrSet33 = {
      2130968877, 2130968880
    };
    public static final int[] attrSet34 = {
      2130968878, 2130969589, 2130969838
    };
    public static final int[] attrSet35 = {
    };
    public static final int[] attrSet36 = {
      2130969430, 2130969431
    };
    public static final int[] attrSet37 = {
      16843173, 
      16843551, 
      16844359, 
      2130968637, 
      2130969415
    };
    public static final int[] attrSet38 = {
      16843015, 
      2130968794, 
      2130968804, 
      2130968805
    };
    public static final int[] attrSet39 = {
    };
    /**
     * Built with new int[0] rather than an empty initializer, as are attrSet69, attrSet70 and
     * attrSet71. The result is the same zero-length array.
     */
    public static final int[] attrSet4 = new int[0];
    public static final int[] attrSet40 = {
    };
    public static final int[] attrSet41 = {
      2130969790, 2130969791, 2130969792, 2130969793
    };
    public static final int[] attrSet42 = {
      2130969039, 2130969758
    };
    public static final int[] attrSet43 = {
    };
    public static final int[] attrSet44 = {
    };
    public static final int[] attrSet45 = {
      2130969414, 2130969942
    };
    /**
     * The smallest value, 16842931, comes first. It is also the only entry of attrSet2 and the
     * first entry of attrSet77.
     */
    public static final int[] attrSet46 = {
      16842931, 
      2130969427, 2130969428, 2130969429, 
      2130969481, 2130969495, 2130969496
    };
    public static final int[] attrSet47 = {
    };
    public static final int[] attrSet48 = {
    };
    public static final int[] attrSet49 = {
    };
    public static final int[] attrSet5 = {
      2130968667, 2130968674, 2130968888, 2130969321, 2130969958, 
      2130970121
    };
    public static final int[] attrSet50 = {
    };
    public static final int[] attrSet51 = {
      2130968891, 2130969176, 2130969220, 2130969221, 
      2130969331, 2130969861, 2130969874
    };
    public static final int[] attrSet52 = {
      2130968701, 2130968702
    };
    public static final int[] attrSet53 = {
    };
    public static final int[] attrSet54 = {
    };
    public static final int[] attrSet55 = {
    };
    /**
     * Holds only 2130968701, which is also the first of the two values in attrSet52.
     */
    public static final int[] attrSet56 = {
      2130968701
    };
    public static final int[] attrSet57 = {
      2130969401, 2130969517
    };
    public static final int[] attrSet58 = {
      2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 
      2130969303, 2130969304, 2130969305
    };
    public static final int[] attrSet59 = {
    };
    public static final int[] attrSet6 = {
      2130969209, 2130969373
    };
    public static final int[] attrSet60 = {
      16843017, 
      16843264, 
      2130969312
    };
    public static final int[] attrSet61 = {
      16842755, 
      16842960, 
      16842961
    };
    /**
     * Drops the middle value 16842960 of attrSet61, so 16842961 sits at index 1 here but at index
     * 2 there.
     */
    public static final int[] attrSet62 = {
      16842755, 
      16842961
    };
    public static final int[] attrSet63 = {
    };
    public static final int[] attrSet64 = {
      16843173, 
      16844052
    };
    public static final int[] attrSet65 = {
    };
    public static final int[] attrSet66 = {
    };
    public static final int[] attrSet67 = {
    };
    public static final int[] attrSet68 = {
    };
    public static final int[] attrSet69 = new int[0];
    public static final int[] attrSet7 = {
      2130968622, 2130968623, 2130968624
    };
    public static final int[] attrSet70 = new int[0];
    public static final int[] attrSet71 = new int[0];
    public static final int[] attrSet72 = {
    };
    public static final int[] attrSet73 = {
    };
    public static final int[] attrSet74 = {
    };
    public static final int[] attrSet75 = {
    };
    public static final int[] attrSet76 = {
    };
    public static final int[] attrSet77 = {
      16842931, 
      16842996, 
      16842997, 
      16843137
    };
    public static final int[] attrSet78 = {
      2130969365, 2130969369, 2130970147
    };
    public static final int[] attrSet79 = {
      16843436, 
      16843437
    };
    public static final int[] attrSet8 = {
    };
    public static final int[] attrSet80 = {
      2130968865, 2130969358, 2130969359
    };
    public static final int[] attrSet81 = {
      2130968669, 2130968670, 2130968671, 2130968672, 2130968676
    };
    public static final int[] attrSet82 = {
      2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 
      2130969566
    };
    /**
     * 2130969168 sits on its own line ahead of the consecutive run from 2130969891 to 2130969894.
     * The line breaks and comma placement do not change the array.
     */
    public static final int[] attrSet83 = {
      16843296, 
      16843916, 
      2130969168,
      2130969891, 2130969892, 2130969893, 2130969894
    };
    public static final int[] attrSet84 = {
    };
    public static final int[] attrSet85 = {
      16842766, 
      2130968834, 
      2130969837, 
      2130969897
    };
    public static final int[] attrSet86 = {
    };
    public static final int[] attrSet87 = {
    };
    public static final int[] attrSet88 = {
    };
    public static final int[] attrSet89 = {
    };
    /**
     * Same contents as attrSet134: comparing the two with == shows different objects, while
     * Arrays.equals reports them equal.
     */
    public static final int[] attrSet9 = {
      16843036, 
      16843156, 
      16843157, 
      16843158, 
      16843532, 
      16843533
    };
    /**
     * The value 2130970168 is also the only entry of attrSet140, and 2130968804 is the third entry
     * of attrSet38.
     */
    public static final int[] attrSet90 = {
      2130968804, 2130970168
    };
    /**
     * Both values are also the last two entries of attrSet24, in the same order.
     */
    public static final int[] attrSet91 = {
      2130969840, 2130969848
    };
    public static final int[] attrSet92 = {
      16843958, 
      16844159, 
      2130969516
    };
    /**
     * attrSet92 and attrSet93 differ only in their first value, so their entries at index 1 and
     * index 2 line up.
     */
    public static final int[] attrSet93 = {
      16842804, 
      16844159, 
      2130969516
    };
    public static final int[] attrSet94 = {
      2130968676, 
      2130968879, 
      2130969413
    };
    public static final int[] attrSet95 = {
      2130969536, 2130969538, 2130969709, 2130969955, 2130970108
    };
    /**
     * All six values lie in the smaller range, and the last three run consecutively from 16843230.
     */
    public static final int[] attrSet96 = {
      16842766, 
      16842960, 
      16843156, 
      16843230, 
      16843231, 
      16843232
    };
    public static final int[] attrSet97 = {
    };
    public static final int[] attrSet98 = {
    };
    /**
     * Six consecutive values from 2130969636 to 2130969641. This is the last array in declaration
     * order, even though attrSet158 carries the highest number.
     */
    public static final int[] attrSet99 = {
      2130969636, 2130969637, 2130969638, 2130969639, 2130969640,
      2130969641
    };
  }
