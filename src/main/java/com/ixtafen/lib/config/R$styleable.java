/*
 * Holds 151 public static final int arrays, styleableAttrs1 through styleableAttrs151. All of them
 * are built in declaration order the first time the class is initialized, and a read of any one of
 * them triggers that. 64 of the arrays are empty; in every other one the values are distinct and
 * strictly ascending, and several values occur in more than one array. Because final fixes only
 * the reference, none of these arrays is a compile-time constant: callers load the array at run
 * time and share the single instance, so a write to an element is seen by every reader.
 */
package com.ixtafen.lib.config;

public final class R$styleable {

    /**
     * An empty initializer yields a zero-length array: its length is 0, and reading index 0 throws
     * ArrayIndexOutOfBoundsException. Each empty initializer below creates a separate object of
     * its own.
     */
    public static final int[] styleableAttrs1 = {
    };

    /**
     * Single element 16842931, the same value that opens styleableAttrs46 and styleableAttrs75;
     * editing it here changes neither of those arrays.
     */
    public static final int[] styleableAttrs2 = {
            16842931,
    };

    public static final int[] styleableAttrs3 = {
            16843071,
    };

    public static final int[] styleableAttrs4 = {
    };

    /**
     * Six ascending values, so index 0 holds 2130968667 and index 5 holds 2130970121; inserting a
     * value would move every later element up one index for any code that reads by position.
     */
    public static final int[] styleableAttrs5 = {
            2130968667,
            2130968674,
            2130968888,
            2130969321,
            2130969958,
            2130970121,
    };

    public static final int[] styleableAttrs6 = {
            2130969209,
            2130969373,
    };

    /**
     * Three consecutive values, 2130968622 to 2130968624, each one more than the last.
     */
    public static final int[] styleableAttrs7 = {
            2130968622,
            2130968623,
            2130968624,
    };

    public static final int[] styleableAttrs8 = {
    };

    /**
     * Same six values in the same order as styleableAttrs129, yet the two initializers create two
     * distinct arrays, so == between them is false while Arrays.equals returns true.
     */
    public static final int[] styleableAttrs9 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };

    /**
     * 16842960 here also appears in styleableAttrs59, 94, 128 and 149, and 16843161 reappears in
     * styleableAttrs11 and styleableAttrs130.
     */
    public static final int[] styleableAttrs10 = {
            16842960,
            16843161,
    };

    /**
     * Starts with 16843161, followed by a run of three consecutive values from 16843849 to
     * 16843851.
     */
    public static final int[] styleableAttrs11 = {
            16843161,
            16843849,
            16843850,
            16843851,
    };

    public static final int[] styleableAttrs12 = {
    };

    public static final int[] styleableAttrs13 = {
            2130969934,
            2130969935,
            2130969939,
            2130969940,
    };

    public static final int[] styleableAttrs14 = {
            2130969507,
            2130969508,
            2130969509,
    };

    /**
     * Mixed magnitudes: the one value near 16.8 million sorts ahead of the three near 2.13
     * billion, which follows from the ascending order and holds for every mixed array here.
     */
    public static final int[] styleableAttrs15 = {
            16843033,
            2130969923,
            2130970103,
            2130970104,
    };

    public static final int[] styleableAttrs16 = {
            16843074,
            2130970096,
            2130970097,
            2130970098,
    };

    /**
     * Seven values; 16843117 through 16843120 form a consecutive run, and 16843666 and 16843667
     * form a second pair.
     */
    public static final int[] styleableAttrs17 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
    };

    public static final int[] styleableAttrs18 = {
    };

    public static final int[] styleableAttrs19 = {
    };

    public static final int[] styleableAttrs20 = {
            2130968992,
            2130969801,
    };

    public static final int[] styleableAttrs21 = {
    };

    public static final int[] styleableAttrs22 = {
    };

    public static final int[] styleableAttrs23 = {
    };

    /**
     * Its last two values, 2130969840 and 2130969848, are exactly the contents of
     * styleableAttrs89.
     */
    public static final int[] styleableAttrs24 = {
            16843072,
            2130969031,
            2130969384,
            2130969840,
            2130969848,
    };

    public static final int[] styleableAttrs25 = {
    };

    public static final int[] styleableAttrs26 = {
            2130968636,
    };

    public static final int[] styleableAttrs27 = {
            2130969783,
            2130969851,
    };

    public static final int[] styleableAttrs28 = {
    };

    /**
     * Eleven consecutive values, so index i holds 2130968815 + i; for example, index 10 holds
     * 2130968825, the last element.
     */
    public static final int[] styleableAttrs29 = {
            2130968815,
            2130968816,
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130968821,
            2130968822,
            2130968823,
            2130968824,
            2130968825,
    };

    public static final int[] styleableAttrs30 = {
    };

    /**
     * Seven values; 2130969837 and 2130969897 also appear, in the same relative order, in
     * styleableAttrs83.
     */
    public static final int[] styleableAttrs31 = {
            2130968835,
            2130968856,
            2130968857,
            2130968858,
            2130969837,
            2130969896,
            2130969897,
    };

    public static final int[] styleableAttrs32 = {
            2130969368,
            2130969370,
            2130969371,
    };

    public static final int[] styleableAttrs33 = {
            2130968877,
            2130968880,
    };

    public static final int[] styleableAttrs34 = {
            2130968878,
            2130969589,
            2130969838,
    };

    public static final int[] styleableAttrs35 = {
    };

    public static final int[] styleableAttrs36 = {
            2130969430,
            2130969431,
    };

    /**
     * 16843173 is shared with styleableAttrs62 and 16843551 with styleableAttrs112, while 16844359
     * occurs only here.
     */
    public static final int[] styleableAttrs37 = {
            16843173,
            16843551,
            16844359,
            2130968637,
            2130969415,
    };

    public static final int[] styleableAttrs38 = {
            16843015,
            2130968794,
            2130968804,
            2130968805,
    };

    public static final int[] styleableAttrs39 = {
    };

    public static final int[] styleableAttrs40 = {
    };

    public static final int[] styleableAttrs41 = {
            2130969790,
            2130969791,
            2130969792,
            2130969793,
    };

    public static final int[] styleableAttrs42 = {
            2130969039,
            2130969758,
    };

    public static final int[] styleableAttrs43 = {
    };

    public static final int[] styleableAttrs44 = {
    };

    public static final int[] styleableAttrs45 = {
            2130969414,
            2130969942,
    };

    /**
     * Seven values: 16842931 first, then 2130969427 to 2130969429 consecutive, then three more
     * with gaps.
     */
    public static final int[] styleableAttrs46 = {
            16842931,
            2130969427,
            2130969428,
            2130969429,
            2130969481,
            2130969495,
            2130969496,
    };

    public static final int[] styleableAttrs47 = {
    };

    public static final int[] styleableAttrs48 = {
    };

    public static final int[] styleableAttrs49 = {
    };

    public static final int[] styleableAttrs50 = {
    };

    public static final int[] styleableAttrs51 = {
            2130968891,
            2130969176,
            2130969220,
            2130969221,
            2130969331,
            2130969861,
            2130969874,
    };

    /**
     * Two consecutive values; the first, 2130968701, is also the only element of styleableAttrs54.
     */
    public static final int[] styleableAttrs52 = {
            2130968701,
            2130968702,
    };

    public static final int[] styleableAttrs53 = {
    };

    public static final int[] styleableAttrs54 = {
            2130968701,
    };

    public static final int[] styleableAttrs55 = {
            2130969401,
            2130969517,
    };

    /**
     * Eight consecutive values from 2130969298 to 2130969305, so index 7 holds 2130969305.
     */
    public static final int[] styleableAttrs56 = {
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
    };

    public static final int[] styleableAttrs57 = {
    };

    public static final int[] styleableAttrs58 = {
            16843017,
            16843264,
            2130969312,
    };

    /**
     * styleableAttrs60 below equals this array with its middle element 16842960 removed, so index
     * 1 holds 16842960 here but 16842961 there.
     */
    public static final int[] styleableAttrs59 = {
            16842755,
            16842960,
            16842961,
    };

    public static final int[] styleableAttrs60 = {
            16842755,
            16842961,
    };

    public static final int[] styleableAttrs61 = {
    };

    public static final int[] styleableAttrs62 = {
            16843173,
            16844052,
    };

    public static final int[] styleableAttrs63 = {
    };

    public static final int[] styleableAttrs64 = {
    };

    public static final int[] styleableAttrs65 = {
    };

    public static final int[] styleableAttrs66 = {
    };

    public static final int[] styleableAttrs67 = {
    };

    public static final int[] styleableAttrs68 = {
    };

    public static final int[] styleableAttrs69 = {
    };

    public static final int[] styleableAttrs70 = {
    };

    public static final int[] styleableAttrs71 = {
    };

    public static final int[] styleableAttrs72 = {
    };

    public static final int[] styleableAttrs73 = {
    };

    public static final int[] styleableAttrs74 = {
    };

    public static final int[] styleableAttrs75 = {
            16842931,
            16842996,
            16842997,
            16843137,
    };

    public static final int[] styleableAttrs76 = {
            2130969365,
            2130969369,
            2130970147,
    };

    public static final int[] styleableAttrs77 = {
            16843436,
            16843437,
    };

    public static final int[] styleableAttrs78 = {
            2130968865,
            2130969358,
            2130969359,
    };

    /**
     * Runs 2130968669 to 2130968672, then skips to 2130968676, a value also found in
     * styleableAttrs92 and styleableAttrs147.
     */
    public static final int[] styleableAttrs79 = {
            2130968669,
            2130968670,
            2130968671,
            2130968672,
            2130968676,
    };

    /**
     * Six consecutive values, 2130969561 through 2130969566.
     */
    public static final int[] styleableAttrs80 = {
            2130969561,
            2130969562,
            2130969563,
            2130969564,
            2130969565,
            2130969566,
    };

    /**
     * Seven values ending in the consecutive run 2130969891 to 2130969894 at indices 3 to 6.
     */
    public static final int[] styleableAttrs81 = {
            16843296,
            16843916,
            2130969168,
            2130969891,
            2130969892,
            2130969893,
            2130969894,
    };

    public static final int[] styleableAttrs82 = {
    };

    public static final int[] styleableAttrs83 = {
            16842766,
            2130968834,
            2130969837,
            2130969897,
    };

    public static final int[] styleableAttrs84 = {
    };

    public static final int[] styleableAttrs85 = {
    };

    public static final int[] styleableAttrs86 = {
    };

    public static final int[] styleableAttrs87 = {
    };

    public static final int[] styleableAttrs88 = {
            2130968804,
            2130970168,
    };

    public static final int[] styleableAttrs89 = {
            2130969840,
            2130969848,
    };

    /**
     * Shares its last two values, 16844159 and 2130969516, with styleableAttrs91 and differs from
     * it only at index 0.
     */
    public static final int[] styleableAttrs90 = {
            16843958,
            16844159,
            2130969516,
    };

    public static final int[] styleableAttrs91 = {
            16842804,
            16844159,
            2130969516,
    };

    public static final int[] styleableAttrs92 = {
            2130968676,
            2130968879,
            2130969413,
    };

    public static final int[] styleableAttrs93 = {
            2130969536,
            2130969538,
            2130969709,
            2130969955,
            2130970108,
    };

    public static final int[] styleableAttrs94 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232,
    };

    public static final int[] styleableAttrs95 = {
    };

    public static final int[] styleableAttrs96 = {
    };

    /**
     * Six consecutive values, 2130969636 to 2130969641.
     */
    public static final int[] styleableAttrs97 = {
            2130969636,
            2130969637,
            2130969638,
            2130969639,
            2130969640,
            2130969641,
    };

    public static final int[] styleableAttrs98 = {
    };

    /**
     * Eight consecutive values; index i holds 2130969686 + i, up to 2130969693 at index 7.
     */
    public static final int[] styleableAttrs99 = {
            2130969686,
            2130969687,
            2130969688,
            2130969689,
            2130969690,
            2130969691,
            2130969692,
            2130969693,
    };

    public static final int[] styleableAttrs100 = {
            2130969720,
            2130969723,
    };

    public static final int[] styleableAttrs101 = {
    };

    /**
     * Six values; 2130969697 at index 4 also appears in styleableAttrs112.
     */
    public static final int[] styleableAttrs102 = {
            2130968649,
            2130969080,
            2130969423,
            2130969657,
            2130969697,
            2130969862,
    };

    public static final int[] styleableAttrs103 = {
            2130969109,
            2130969424,
    };

    public static final int[] styleableAttrs104 = {
            2130970008,
            2130970009,
            2130970010,
    };

    public static final int[] styleableAttrs105 = {
    };

    public static final int[] styleableAttrs106 = {
            2130968876,
            2130970007,
    };

    public static final int[] styleableAttrs107 = {
    };

    public static final int[] styleableAttrs108 = {
    };

    public static final int[] styleableAttrs109 = {
    };

    public static final int[] styleableAttrs110 = {
            16843126,
            16843465,
            2130969727,
    };

    public static final int[] styleableAttrs111 = {
            2130969933,
    };

    public static final int[] styleableAttrs112 = {
            16842972,
            16843551,
            2130969469,
            2130969697,
            2130970179,
    };

    public static final int[] styleableAttrs113 = {
            2130969589,
    };

    public static final int[] styleableAttrs114 = {
            2130969633,
            2130970171,
    };

    public static final int[] styleableAttrs115 = {
            2130969729,
            2130969736,
    };

    public static final int[] styleableAttrs116 = {
    };

    public static final int[] styleableAttrs117 = {
            2130969060,
    };

    public static final int[] styleableAttrs118 = {
            2130969374,
    };

    public static final int[] styleableAttrs119 = {
            2130968708,
    };

    public static final int[] styleableAttrs120 = {
    };

    /**
     * Ten values from 2130969061 to 2130969071 with 2130969066 missing, so index 4 holds
     * 2130969065 and index 5 holds 2130969067, not 2130969066.
     */
    public static final int[] styleableAttrs121 = {
            2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969065,
            2130969067,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
    };

    public static final int[] styleableAttrs122 = {
    };

    public static final int[] styleableAttrs123 = {
            2130968801,
            2130968942,
            2130969814,
    };

    public static final int[] styleableAttrs124 = {
    };

    public static final int[] styleableAttrs125 = {
            2130969903,
            2130969904,
            2130969905,
    };

    public static final int[] styleableAttrs126 = {
    };

    public static final int[] styleableAttrs127 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969766,
    };

    public static final int[] styleableAttrs128 = {
            16842960,
            2130969038,
    };

    public static final int[] styleableAttrs129 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };

    public static final int[] styleableAttrs130 = {
            16843161,
    };

    public static final int[] styleableAttrs131 = {
            2130969113,
    };

    public static final int[] styleableAttrs132 = {
    };

    public static final int[] styleableAttrs133 = {
            2130970168,
    };

    public static final int[] styleableAttrs134 = {
            16842754,
            16842994,
            16843087,
    };

    public static final int[] styleableAttrs135 = {
    };

    public static final int[] styleableAttrs136 = {
    };

    public static final int[] styleableAttrs137 = {
    };

    public static final int[] styleableAttrs138 = {
            2130970061,
    };

    public static final int[] styleableAttrs139 = {
    };

    public static final int[] styleableAttrs140 = {
            16842804,
            2130969195,
            2130969196,
    };

    public static final int[] styleableAttrs141 = {
    };

    public static final int[] styleableAttrs142 = {
    };

    public static final int[] styleableAttrs143 = {
    };

    public static final int[] styleableAttrs144 = {
    };

    /**
     * 2130969038 at index 0 is shared with styleableAttrs128, followed by the consecutive run
     * 2130969795 to 2130969798.
     */
    public static final int[] styleableAttrs145 = {
            2130969038,
            2130969795,
            2130969796,
            2130969797,
            2130969798,
    };

    /**
     * Five values: two near 16.8 million, then three near 2.13 billion.
     */
    public static final int[] styleableAttrs146 = {
            16842752,
            16842970,
            2130969731,
            2130969734,
            2130970076,
    };

    public static final int[] styleableAttrs147 = {
            16842964,
            2130968676,
            2130968677,
    };

    public static final int[] styleableAttrs148 = {
            16842948,
    };

    public static final int[] styleableAttrs149 = {
            16842960,
            16842994,
            16842995,
    };

    public static final int[] styleableAttrs150 = {
    };

    /**
     * Last array, holding only 2130969033; class initialization builds it after all 150 arrays
     * declared above it.
     */
    public static final int[] styleableAttrs151 = {
            2130969033,
    };
}
