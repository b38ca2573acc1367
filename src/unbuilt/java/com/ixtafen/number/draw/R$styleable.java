/*
 * Holds a table of integer ID arrays in public static fields and nothing else: there are no
 * methods, and nothing here reads the fields. Every array is built once, in textual order, when
 * the class is first initialized, and any access to one field creates all of them. Within every
 * non-empty array the values rise strictly, with no repeats, and many arrays are empty. Several
 * arrays repeat the contents of others, or hold a subset or a single element of another. Because
 * the fields are arrays rather than primitive constants, callers read them at run time instead of
 * having values copied into their own classes at compile time.
 */
package com.ixtafen.number.draw;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance can be created
 * but carries no state, because every field is static. Marking each field final fixes only the
 * reference. The elements can still be written by any code, and a write would be seen by every
 * later reader of that field.
 */
public final class R$styleable {
  /**
   * An empty array: its length is zero, a loop over it runs no times, and reading any index throws
   * ArrayIndexOutOfBoundsException. Each new int[0] here is a distinct object, so two empty fields
   * compare unequal with == but equal under Arrays.equals.
   */
  public static final int[] styleableAttrIds01 = new int[0];
  
  /**
   * Its single value is also index 0 of styleableAttrIds58 and styleableAttrIds100, so code that
   * indexes those arrays at 0 reads the same number.
   */
  public static final int[] styleableAttrIds02 = new int[] { 16842931 };
  
  public static final int[] styleableAttrIds03 = new int[] { 16843071 };
  
  public static final int[] styleableAttrIds04 = new int[0];
  
  /**
   * Six values, and the same six in the same order appear in styleableAttrIds182. The two are
   * separate array objects, so changing an element of one leaves the other unchanged.
   */
  public static final int[] styleableAttrIds05 = new int[] { 2130968667, 2130968674, 2130968888, 2130969321, 2130969958, 2130970121 };
  
  public static final int[] styleableAttrIds06 = new int[] { 2130969209, 2130969373 };
  
  public static final int[] styleableAttrIds07 = new int[] { 2130968619, 2130968621 };
  
  public static final int[] styleableAttrIds08 = new int[] { 2130968640, 2130970006 };
  
  public static final int[] styleableAttrIds09 = new int[] { 2130968716 };
  
  /**
   * Three values; styleableAttrIds98 holds the first and last of them without the middle one, so
   * index 1 means different values in the two arrays.
   */
  public static final int[] styleableAttrIds10 = new int[] { 2130968622, 2130968623, 2130968624 };
  
  public static final int[] styleableAttrIds11 = new int[0];
  
  public static final int[] styleableAttrIds12 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  
  /**
   * Index 1 here, index 0 of styleableAttrIds14 and the only element of styleableAttrIds183 are
   * all the same value.
   */
  public static final int[] styleableAttrIds13 = new int[] { 16842960, 16843161 };
  
  public static final int[] styleableAttrIds14 = new int[] { 16843161, 16843849, 16843850, 16843851 };
  
  public static final int[] styleableAttrIds15 = new int[0];
  
  public static final int[] styleableAttrIds16 = new int[] { 2130969934, 2130969935, 2130969939, 2130969940 };
  
  public static final int[] styleableAttrIds17 = new int[] { 2130969507, 2130969508, 2130969509 };
  
  public static final int[] styleableAttrIds18 = new int[0];
  
  public static final int[] styleableAttrIds19 = new int[] { 16843033, 2130969923, 2130970103, 2130970104 };
  
  public static final int[] styleableAttrIds20 = new int[] { 16843074, 2130970096, 2130970097, 2130970098 };
  
  public static final int[] styleableAttrIds21 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
  
  public static final int[] styleableAttrIds22 = new int[0];
  
  public static final int[] styleableAttrIds23 = new int[0];
  
  public static final int[] styleableAttrIds24 = new int[] { 2130968992, 2130969801 };
  
  public static final int[] styleableAttrIds25 = new int[0];
  
  public static final int[] styleableAttrIds26 = new int[] { 2130969534, 2130969898 };
  
  public static final int[] styleableAttrIds27 = new int[] { 2130969971, 2130969973, 2130969984, 2130969985, 2130969996, 2130969997, 2130970003 };
  
  public static final int[] styleableAttrIds28 = new int[0];
  
  public static final int[] styleableAttrIds29 = new int[0];
  
  /**
   * Its last two values, at indices 3 and 4, form the whole of styleableAttrIds117. The value at
   * index 3 is also the last element of styleableAttrIds142.
   */
  public static final int[] styleableAttrIds30 = new int[] { 16843072, 2130969031, 2130969384, 2130969840, 2130969848 };
  
  public static final int[] styleableAttrIds31 = new int[0];
  
  /**
   * Thirty-five entries. Index 0 holds 16842766, and indices 1 to 34 hold the consecutive run
   * 2130968754 to 2130968787, since 787 minus 754 is 33, plus one gives 34 values. So the entry at
   * index i for i from 1 to 34 equals 2130968753 plus i.
   */
  public static final int[] styleableAttrIds32 = new int[] { 
      16842766, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 
      2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 
      2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 
      2130968783, 2130968784, 2130968785, 2130968786, 2130968787 };
  
  public static final int[] styleableAttrIds33 = new int[] { 2130968636 };
  
  public static final int[] styleableAttrIds34 = new int[] { 2130969783, 2130969851 };
  
  public static final int[] styleableAttrIds35 = new int[0];
  
  /**
   * Eleven consecutive values, 2130968815 through 2130968825, so index i holds 2130968815 plus i,
   * up to i equal to 10.
   */
  public static final int[] styleableAttrIds36 = new int[] { 
      2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 
      2130968825 };
  
  public static final int[] styleableAttrIds37 = new int[] { 16843016, 2130968830, 2130968831, 2130968832 };
  
  public static final int[] styleableAttrIds38 = new int[0];
  
  /**
   * Indices 4 and 6 are shared with styleableAttrIds109, where they sit at indices 2 and 3. A
   * shared value does not keep its position from one array to another.
   */
  public static final int[] styleableAttrIds39 = new int[] { 2130968835, 2130968856, 2130968857, 2130968858, 2130969837, 2130969896, 2130969897 };
  
  public static final int[] styleableAttrIds40 = new int[] { 2130969138, 2130969139, 2130969140, 2130969141 };
  
  public static final int[] styleableAttrIds41 = new int[] { 2130968826, 2130968827 };
  
  public static final int[] styleableAttrIds42 = new int[] { 2130968576, 2130968577, 2130968578, 2130968579 };
  
  public static final int[] styleableAttrIds43 = new int[] { 2130969368, 2130969370, 2130969371 };
  
  public static final int[] styleableAttrIds44 = new int[] { 2130968877, 2130968880 };
  
  /**
   * Index 0 is also the only element of styleableAttrIds155.
   */
  public static final int[] styleableAttrIds45 = new int[] { 2130968878, 2130969589, 2130969838 };
  
  public static final int[] styleableAttrIds46 = new int[0];
  
  public static final int[] styleableAttrIds47 = new int[] { 2130969430, 2130969431 };
  
  public static final int[] styleableAttrIds48 = new int[] { 16843173, 16843551, 16844359, 2130968637, 2130969415 };
  
  /**
   * Eight consecutive values from 2130968994 to 2130969001. Index 7 is the last, since 1001 minus
   * 994 is 7.
   */
  public static final int[] styleableAttrIds49 = new int[] { 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001 };
  
  public static final int[] styleableAttrIds50 = new int[] { 16843015, 2130968794, 2130968804, 2130968805 };
  
  public static final int[] styleableAttrIds51 = new int[0];
  
  public static final int[] styleableAttrIds52 = new int[0];
  
  public static final int[] styleableAttrIds53 = new int[] { 2130969790, 2130969791, 2130969792, 2130969793 };
  
  public static final int[] styleableAttrIds54 = new int[] { 2130969039, 2130969758 };
  
  public static final int[] styleableAttrIds55 = new int[0];
  
  public static final int[] styleableAttrIds56 = new int[0];
  
  public static final int[] styleableAttrIds57 = new int[] { 2130969414, 2130969942 };
  
  /**
   * Index 0 is shared with styleableAttrIds2 and styleableAttrIds100. The remaining six values all
   * lie in the larger numeric band, so ascending order places them after it.
   */
  public static final int[] styleableAttrIds58 = new int[] { 16842931, 2130969427, 2130969428, 2130969429, 2130969481, 2130969495, 2130969496 };
  
  public static final int[] styleableAttrIds59 = new int[0];
  
  public static final int[] styleableAttrIds60 = new int[0];
  
  public static final int[] styleableAttrIds61 = new int[] { 2130969143, 2130969144, 2130969182, 2130969183, 2130969184 };
  
  public static final int[] styleableAttrIds62 = new int[0];
  
  public static final int[] styleableAttrIds63 = new int[] { 2130969176 };
  
  public static final int[] styleableAttrIds64 = new int[] { 2130969180, 2130969181 };
  
  public static final int[] styleableAttrIds65 = new int[0];
  
  /**
   * Index 1 is the only element of styleableAttrIds63. Across its seven entries the gaps between
   * neighbours are uneven, so no position can be worked out from another by adding a step.
   */
  public static final int[] styleableAttrIds66 = new int[] { 2130968891, 2130969176, 2130969220, 2130969221, 2130969331, 2130969861, 2130969874 };
  
  /**
   * Index 0 is the sole element of styleableAttrIds73, and index 1 is the next consecutive value.
   */
  public static final int[] styleableAttrIds67 = new int[] { 2130968701, 2130968702 };
  
  public static final int[] styleableAttrIds68 = new int[] { 2130969251, 2130969252, 2130969253, 2130969254, 2130969255 };
  
  /**
   * Nine consecutive values, 2130969242 to 2130969250. It sits just below styleableAttrIds68,
   * which continues the run from 2130969251 to 2130969255.
   */
  public static final int[] styleableAttrIds69 = new int[] { 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250 };
  
  public static final int[] styleableAttrIds70 = new int[0];
  
  public static final int[] styleableAttrIds71 = new int[0];
  
  public static final int[] styleableAttrIds72 = new int[0];
  
  public static final int[] styleableAttrIds73 = new int[] { 2130968701 };
  
  public static final int[] styleableAttrIds74 = new int[] { 2130969401, 2130969517 };
  
  /**
   * Eight consecutive values, 2130969298 to 2130969305.
   */
  public static final int[] styleableAttrIds75 = new int[] { 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305 };
  
  public static final int[] styleableAttrIds76 = new int[0];
  
  public static final int[] styleableAttrIds77 = new int[] { 16843017, 16843264, 2130969312 };
  
  /**
   * Three values; styleableAttrIds79 keeps indices 0 and 2 and drops index 1. The same pattern
   * appears between styleableAttrIds10 and styleableAttrIds98.
   */
  public static final int[] styleableAttrIds78 = new int[] { 16842755, 16842960, 16842961 };
  
  public static final int[] styleableAttrIds79 = new int[] { 16842755, 16842961 };
  
  public static final int[] styleableAttrIds80 = new int[0];
  
  public static final int[] styleableAttrIds81 = new int[] { 16843173, 16844052 };
  
  public static final int[] styleableAttrIds82 = new int[] { 16842927, 16843639 };
  
  public static final int[] styleableAttrIds83 = new int[] { 2130968635, 2130969028, 2130969029, 2130969726, 2130969807, 2130969808, 2130970166 };
  
  public static final int[] styleableAttrIds84 = new int[0];
  
  public static final int[] styleableAttrIds85 = new int[] { 2130969322, 2130969323, 2130969324, 2130969325 };
  
  public static final int[] styleableAttrIds86 = new int[0];
  
  public static final int[] styleableAttrIds87 = new int[0];
  
  public static final int[] styleableAttrIds88 = new int[0];
  
  public static final int[] styleableAttrIds89 = new int[0];
  
  public static final int[] styleableAttrIds90 = new int[0];
  
  public static final int[] styleableAttrIds91 = new int[0];
  
  public static final int[] styleableAttrIds92 = new int[0];
  
  public static final int[] styleableAttrIds93 = new int[0];
  
  public static final int[] styleableAttrIds94 = new int[0];
  
  public static final int[] styleableAttrIds95 = new int[0];
  
  public static final int[] styleableAttrIds96 = new int[0];
  
  public static final int[] styleableAttrIds97 = new int[0];
  
  /**
   * The first and last values of styleableAttrIds10, so index 1 here equals index 2 there.
   */
  public static final int[] styleableAttrIds98 = new int[] { 2130968622, 2130968624 };
  
  public static final int[] styleableAttrIds99 = new int[0];
  
  public static final int[] styleableAttrIds100 = new int[] { 16842931, 16842996, 16842997, 16843137 };
  
  public static final int[] styleableAttrIds101 = new int[] { 2130969365, 2130969369, 2130970147 };
  
  public static final int[] styleableAttrIds102 = new int[] { 16843436, 16843437 };
  
  public static final int[] styleableAttrIds103 = new int[] { 2130968865, 2130969358, 2130969359 };
  
  /**
   * Seventeen consecutive values over two rows of ten and seven, 2130969540 to 2130969556, so
   * index i holds 2130969540 plus i.
   */
  public static final int[] styleableAttrIds104 = new int[] { 
      2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 
      2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556 };
  
  public static final int[] styleableAttrIds105 = new int[] { 2130968669, 2130968670, 2130968671, 2130968672, 2130968676 };
  
  public static final int[] styleableAttrIds106 = new int[] { 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566 };
  
  public static final int[] styleableAttrIds107 = new int[] { 16843296, 16843916, 2130969168, 2130969891, 2130969892, 2130969893, 2130969894 };
  
  public static final int[] styleableAttrIds108 = new int[0];
  
  /**
   * Shares index 0 with styleableAttrIds32 and styleableAttrIds123, and indices 2 and 3 with the
   * last values of styleableAttrIds39. Its index 1 sits one below index 0 of styleableAttrIds39.
   */
  public static final int[] styleableAttrIds109 = new int[] { 16842766, 2130968834, 2130969837, 2130969897 };
  
  public static final int[] styleableAttrIds110 = new int[0];
  
  public static final int[] styleableAttrIds111 = new int[0];
  
  public static final int[] styleableAttrIds112 = new int[0];
  
  public static final int[] styleableAttrIds113 = new int[0];
  
  public static final int[] styleableAttrIds114 = new int[] { 2130969937, 2130969938 };
  
  public static final int[] styleableAttrIds115 = new int[] { 2130969128, 2130969133, 2130969134, 2130969136, 2130969421 };
  
  /**
   * Index 1 is also the only element of styleableAttrIds189.
   */
  public static final int[] styleableAttrIds116 = new int[] { 2130968804, 2130970168 };
  
  public static final int[] styleableAttrIds117 = new int[] { 2130969840, 2130969848 };
  
  public static final int[] styleableAttrIds118 = new int[] { 2130970081, 2130970082, 2130970083, 2130970084, 2130970142, 2130970143, 2130970144 };
  
  /**
   * Differs from styleableAttrIds120 only at index 0. Indices 1 and 2 hold the same values in
   * both.
   */
  public static final int[] styleableAttrIds119 = new int[] { 16843958, 16844159, 2130969516 };
  
  public static final int[] styleableAttrIds120 = new int[] { 16842804, 16844159, 2130969516 };
  
  public static final int[] styleableAttrIds121 = new int[] { 2130968676, 2130968879, 2130969413 };
  
  public static final int[] styleableAttrIds122 = new int[] { 2130969536, 2130969538, 2130969709, 2130969955, 2130970108 };
  
  public static final int[] styleableAttrIds123 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
  
  public static final int[] styleableAttrIds124 = new int[0];
  
  public static final int[] styleableAttrIds125 = new int[0];
  
  /**
   * Together with the next six arrays this covers every value from 2130969636 to 2130969656. Index
   * i here holds 2130969636 plus i for i from 0 to 5.
   */
  public static final int[] styleableAttrIds126 = new int[] { 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641 };
  
  /**
   * The gaps after 2130969644 and 2130969649 leave out 645 to 647 and 650 to 652. Those values are
   * held by styleableAttrIds128, styleableAttrIds131 and styleableAttrIds129 instead.
   */
  public static final int[] styleableAttrIds127 = new int[] { 2130969642, 2130969643, 2130969644, 2130969648, 2130969649, 2130969653, 2130969654 };
  
  public static final int[] styleableAttrIds128 = new int[] { 2130969645, 2130969646, 2130969647 };
  
  public static final int[] styleableAttrIds129 = new int[] { 2130969651, 2130969652 };
  
  public static final int[] styleableAttrIds130 = new int[] { 2130969655, 2130969656 };
  
  public static final int[] styleableAttrIds131 = new int[] { 2130969650 };
  
  /**
   * Repeats index 2 of styleableAttrIds127, the only value in this run that belongs to two arrays.
   */
  public static final int[] styleableAttrIds132 = new int[] { 2130969644 };
  
  public static final int[] styleableAttrIds133 = new int[0];
  
  public static final int[] styleableAttrIds134 = new int[] { 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693 };
  
  public static final int[] styleableAttrIds135 = new int[] { 2130969720, 2130969723 };
  
  public static final int[] styleableAttrIds136 = new int[0];
  
  public static final int[] styleableAttrIds137 = new int[] { 2130968649, 2130969080, 2130969423, 2130969657, 2130969697, 2130969862 };
  
  public static final int[] styleableAttrIds138 = new int[] { 2130969109, 2130969424 };
  
  public static final int[] styleableAttrIds139 = new int[] { 2130970008, 2130970009, 2130970010 };
  
  public static final int[] styleableAttrIds140 = new int[] { 2130969704, 2130969705, 2130969706 };
  
  public static final int[] styleableAttrIds141 = new int[0];
  
  public static final int[] styleableAttrIds142 = new int[] { 16843093, 16843097, 16843173, 2130969557, 2130969840 };
  
  public static final int[] styleableAttrIds143 = new int[0];
  
  public static final int[] styleableAttrIds144 = new int[0];
  
  public static final int[] styleableAttrIds145 = new int[0];
  
  public static final int[] styleableAttrIds146 = new int[] { 2130968876, 2130970007 };
  
  public static final int[] styleableAttrIds147 = new int[0];
  
  public static final int[] styleableAttrIds148 = new int[0];
  
  public static final int[] styleableAttrIds149 = new int[0];
  
  public static final int[] styleableAttrIds150 = new int[] { 16843126, 16843465, 2130969727 };
  
  public static final int[] styleableAttrIds151 = new int[] { 2130969933 };
  
  public static final int[] styleableAttrIds152 = new int[] { 2130968867, 2130969772, 2130970106 };
  
  public static final int[] styleableAttrIds153 = new int[] { 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723 };
  
  public static final int[] styleableAttrIds154 = new int[] { 16842972, 16843551, 2130969469, 2130969697, 2130970179 };
  
  public static final int[] styleableAttrIds155 = new int[] { 2130969589 };
  
  public static final int[] styleableAttrIds156 = new int[] { 2130969633, 2130970171 };
  
  public static final int[] styleableAttrIds157 = new int[] { 2130969729, 2130969736 };
  
  public static final int[] styleableAttrIds158 = new int[0];
  
  public static final int[] styleableAttrIds159 = new int[] { 2130969809, 2130969810, 2130969811 };
  
  public static final int[] styleableAttrIds160 = new int[] { 2130969060 };
  
  public static final int[] styleableAttrIds161 = new int[] { 2130968714, 2130968715, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730 };
  
  public static final int[] styleableAttrIds162 = new int[] { 2130969079, 2130969964 };
  
  public static final int[] styleableAttrIds163 = new int[] { 2130969374 };
  
  public static final int[] styleableAttrIds164 = new int[] { 2130968708 };
  
  public static final int[] styleableAttrIds165 = new int[0];
  
  public static final int[] styleableAttrIds166 = new int[0];
  
  /**
   * Thirteen consecutive values, 2130969876 to 2130969888, over rows of ten and three.
   */
  public static final int[] styleableAttrIds167 = new int[] { 
      2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 
      2130969886, 2130969887, 2130969888 };
  
  /**
   * Ten values with one gap: 2130969066 is skipped. So indices 0 to 4 hold 2130969061 plus i, and
   * indices 5 to 9 hold 2130969062 plus i.
   */
  public static final int[] styleableAttrIds168 = new int[] { 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071 };
  
  public static final int[] styleableAttrIds169 = new int[0];
  
  public static final int[] styleableAttrIds170 = new int[0];
  
  public static final int[] styleableAttrIds171 = new int[] { 2130968801, 2130968942, 2130969814 };
  
  public static final int[] styleableAttrIds172 = new int[0];
  
  public static final int[] styleableAttrIds173 = new int[] { 2130969901, 2130969902 };
  
  public static final int[] styleableAttrIds174 = new int[] { 2130969903, 2130969904, 2130969905 };
  
  public static final int[] styleableAttrIds175 = new int[0];
  
  public static final int[] styleableAttrIds176 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969766 };
  
  public static final int[] styleableAttrIds177 = new int[] { 2130969774, 2130969832, 2130969833 };
  
  public static final int[] styleableAttrIds178 = new int[0];
  
  public static final int[] styleableAttrIds179 = new int[0];
  
  public static final int[] styleableAttrIds180 = new int[] { 16842960, 2130969038 };
  
  /**
   * This array, styleableAttrIds185 and styleableAttrIds188 each hold only the same value. The
   * value is also the last element of styleableAttrIds190.
   */
  public static final int[] styleableAttrIds181 = new int[] { 16843087 };
  
  /**
   * Same contents as styleableAttrIds12 but a separate array object.
   */
  public static final int[] styleableAttrIds182 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  
  public static final int[] styleableAttrIds183 = new int[] { 16843161 };
  
  public static final int[] styleableAttrIds184 = new int[] { 2130969113 };
  
  public static final int[] styleableAttrIds185 = new int[] { 16843087 };
  
  public static final int[] styleableAttrIds186 = new int[] { 2130969965 };
  
  public static final int[] styleableAttrIds187 = new int[0];
  
  public static final int[] styleableAttrIds188 = new int[] { 16843087 };
  
  public static final int[] styleableAttrIds189 = new int[] { 2130970168 };
  
  public static final int[] styleableAttrIds190 = new int[] { 16842754, 16842994, 16843087 };
  
  public static final int[] styleableAttrIds191 = new int[0];
  
  public static final int[] styleableAttrIds192 = new int[0];
  
  public static final int[] styleableAttrIds193 = new int[0];
  
  public static final int[] styleableAttrIds194 = new int[0];
  
  public static final int[] styleableAttrIds195 = new int[] { 2130970061 };
  
  public static final int[] styleableAttrIds196 = new int[0];
  
  public static final int[] styleableAttrIds197 = new int[] { 16842804, 2130969195, 2130969196 };
  
  public static final int[] styleableAttrIds198 = new int[] { 2130970161, 2130970162 };
  
  public static final int[] styleableAttrIds199 = new int[0];
  
  public static final int[] styleableAttrIds200 = new int[0];
  
  public static final int[] styleableAttrIds201 = new int[0];
  
  public static final int[] styleableAttrIds202 = new int[0];
  
  /**
   * Index 0 equals index 1 of styleableAttrIds180.
   */
  public static final int[] styleableAttrIds203 = new int[] { 2130969038, 2130969795, 2130969796, 2130969797, 2130969798 };
  
  public static final int[] styleableAttrIds204 = new int[] { 16842752, 16842970, 2130969731, 2130969734, 2130970076 };
  
  /**
   * Index 1 is also the last value of styleableAttrIds105 and index 0 of styleableAttrIds121.
   */
  public static final int[] styleableAttrIds205 = new int[] { 16842964, 2130968676, 2130968677 };
  
  public static final int[] styleableAttrIds206 = new int[] { 16842948 };
  
  public static final int[] styleableAttrIds207 = new int[] { 2130968895 };
  
  public static final int[] styleableAttrIds208 = new int[] { 16842960, 16842994, 16842995 };
  
  public static final int[] styleableAttrIds209 = new int[0];
  
  public static final int[] styleableAttrIds210 = new int[] { 2130968724, 2130968725 };
  
  /**
   * The last field declared, so it is the last array built during class initialization. Like every
   * other one-element array here, it has only index 0.
   */
  public static final int[] styleableAttrIds211 = new int[] { 2130969033 };
}
