/*
 * Holds 49 public int array constants, each a group of ids filled in once when the class loads,
 * and every non-empty group lists its ids in ascending order. Being final fixes only the array
 * reference, so any caller can still change the elements.
 */
package com.ixtafen.mixcore.security;

/**
 * Attribute id groups. A group is named after its first attribute id and its size;
 * an empty group is named after its position in this table.
 */
public final class R$styleable {
    public static final int[] EMPTY_AT_0 = {};
    public static final int[] ATTRS_16842931_1 = {16842931};
    public static final int[] ATTRS_16843071_1 = {16843071};
    /**
     * Both new int[0] and {} create a separate zero-length array, so no two empty groups share one
     * object.
     */
    public static final int[] EMPTY_AT_3 = new int[0];
    public static final int[] ATTRS_2130968667_6 = {2130968667, 2130968674, 2130968888, 2130969321, 2130969958,
            2130970121};
    public static final int[] ATTRS_2130969209_2 = {2130969209, 2130969373};
    public static final int[] EMPTY_AT_6 = {};
    public static final int[] ATTRS_16843036_6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_16842960_2 = {16842960, 16843161};
    public static final int[] ATTRS_16843161_4 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] EMPTY_AT_10 = new int[0];
    public static final int[] ATTRS_16843033_4 = {16843033, 2130969923, 2130970103, 2130970104};
    public static final int[] ATTRS_16843074_4 = {16843074, 2130970096, 2130970097, 2130970098};
    public static final int[] ATTRS_16842804_7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    public static final int[] EMPTY_AT_14 = {};
    public static final int[] EMPTY_AT_15 = {};
    public static final int[] ATTRS_2130968636_1 = {2130968636};
    public static final int[] ATTRS_2130969783_2 = {2130969783, 2130969851};
    public static final int[] EMPTY_AT_18 = {};
    public static final int[] ATTRS_16843016_4 = {16843016, 2130968830, 2130968831, 2130968832};
    public static final int[] ATTRS_16843173_5 = {16843173, 16843551, 16844359, 2130968637, 2130969415};
    public static final int[] ATTRS_16843015_4 = {16843015, 2130968794, 2130968804, 2130968805};
    public static final int[] EMPTY_AT_22 = {};
    /**
     * Eight consecutive ids, from 2130969298 through 2130969305.
     */
    public static final int[] ATTRS_2130969298_8 = {2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305};
    public static final int[] EMPTY_AT_24 = {};
    /**
     * This group and the next one share a first id, so only the size in the name tells them apart;
     * the two-entry group on the next line is this one without 16842960.
     */
    public static final int[] ATTRS_16842755_3 = {16842755, 16842960, 16842961};
    public static final int[] ATTRS_16842755_2 = {16842755, 16842961};
    public static final int[] EMPTY_AT_27 = {};
    /**
     * Shares its first id with the five-entry ATTRS_16843173_5; the size suffix keeps the two
     * names distinct.
     */
    public static final int[] ATTRS_16843173_2 = {16843173, 16844052};
    public static final int[] EMPTY_AT_29 = {};
    /**
     * Starts with the same id as the single-entry ATTRS_16842931_1.
     */
    public static final int[] ATTRS_16842931_4 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_16843436_2 = {16843436, 16843437};
    public static final int[] ATTRS_16842766_6 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] EMPTY_AT_33 = {};
    public static final int[] EMPTY_AT_34 = {};
    public static final int[] ATTRS_16843126_3 = {16843126, 16843465, 2130969727};
    public static final int[] ATTRS_2130969933_1 = {2130969933};
    public static final int[] ATTRS_2130969729_2 = {2130969729, 2130969736};
    public static final int[] EMPTY_AT_38 = {};
    public static final int[] EMPTY_AT_39 = {};
    public static final int[] ATTRS_16842930_5 = {16842930, 16843126, 16843131, 16843362, 2130969766};
    /**
     * Holds the same six ids in the same order as ATTRS_16843036_6, but is a separate array; the
     * suffix avoids the name both would get from the naming rule.
     */
    public static final int[] ATTRS_16843036_6_REPEATED = {16843036, 16843156, 16843157, 16843158, 16843532,
            16843533};
    /**
     * Its one id also opens ATTRS_16843161_4 and is the second entry of ATTRS_16842960_2.
     */
    public static final int[] ATTRS_16843161_1 = {16843161};
    public static final int[] EMPTY_AT_43 = {};
    public static final int[] EMPTY_AT_44 = {};
    public static final int[] EMPTY_AT_45 = {};
    public static final int[] ATTRS_16842752_5 = {16842752, 16842970, 2130969731, 2130969734, 2130970076};
    public static final int[] ATTRS_16842964_3 = {16842964, 2130968676, 2130968677};
    /**
     * Shares its first id with ATTRS_16842960_2, and that id also appears second in
     * ATTRS_16842755_3 and ATTRS_16842766_6.
     */
    public static final int[] ATTRS_16842960_3 = {16842960, 16842994, 16842995};
}
