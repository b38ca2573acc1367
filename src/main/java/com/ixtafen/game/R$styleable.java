/*
 * Groups public static final int arrays of attribute identifiers, some empty and some listing
 * several ids; the class only declares data and has no methods.
 */
package com.ixtafen.game;

/**
 * Every field is a shared array object: final fixes only the reference, so any caller writing an
 * element changes it for all readers, and the contents must be treated as read-only.
 */
public final class R$styleable {
    /**
     * Empty set written as an initializer; its length is zero, the same as emptyAttrs2 built with
     * new int[0].
     */
    public static final int[] emptyAttrs1 = {};
    public static final int[] attrsSet1 = {16842931};
    public static final int[] attrsSet2 = {16843071};
    /**
     * Zero-length array like emptyAttrs1, but a separate object, so the two compare unequal with
     * ==.
     */
    public static final int[] emptyAttrs2 = new int[0];
    public static final int[] attrsSet3 = {
            2130968667, 2130968674, 2130968888, 2130969321, 2130969958, 2130970121};
    public static final int[] attrsSet4 = {2130969209, 2130969373};
    public static final int[] emptyAttrs3 = {};
    /**
     * Holds the same six values in the same order as attrsSet25, yet the two are distinct arrays;
     * Arrays.equals treats them as equal while == does not.
     */
    public static final int[] attrsSet5 = {
            16843036, 16843156, 16843157, 16843158,
            16843532, 16843533};
    public static final int[] attrsSet6 = {16842960, 16843161};
    /**
     * Starts with the same value that attrsSet6 ends with and that attrsSet26 holds alone; each
     * array keeps its own copy.
     */
    public static final int[] attrsSet7 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] attrsSet8 = {16843033, 2130969923, 2130970103, 2130970104};
    public static final int[] attrsSet9 = {16843074, 2130970096, 2130970097, 2130970098};
    public static final int[] attrsSet10 = {
            16842804, 16843117, 16843118,
            16843119, 16843120, 16843666, 16843667};
    /**
     * Each empty array from here on is its own zero-length object, not shared with any other
     * field.
     */
    public static final int[] emptyAttrs4 = {};
    public static final int[] emptyAttrs5 = {};
    public static final int[] attrsSet11 = {2130968636};
    public static final int[] attrsSet12 = {
            16843173, 16843551, 16844359, 2130968637, 2130969415};
    public static final int[] attrsSet13 = {16843015, 2130968794, 2130968804, 2130968805};
    public static final int[] emptyAttrs6 = {};
    public static final int[] attrsSet14 = {
            2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305};
    public static final int[] emptyAttrs7 = {};
    public static final int[] attrsSet15 = {16842755, 16842960, 16842961};
    /**
     * attrsSet16 is attrsSet15 without its middle value, with the other two kept in the same
     * order.
     */
    public static final int[] attrsSet16 = {16842755, 16842961};
    public static final int[] emptyAttrs8 = {};
    public static final int[] attrsSet17 = {16843173, 16844052};
    public static final int[] emptyAttrs9 = {};
    public static final int[] attrsSet18 = {
            16842931, 16842996, 16842997, 16843137};
    public static final int[] attrsSet19 = {16843436, 16843437};
    public static final int[] attrsSet20 = {
            16842766, 16842960, 16843156, 16843230,
            16843231, 16843232};
    public static final int[] emptyAttrs10 = {};
    public static final int[] emptyAttrs11 = {};
    public static final int[] attrsSet21 = {16843126, 16843465, 2130969727};
    public static final int[] attrsSet22 = {2130969933};
    public static final int[] attrsSet23 = {2130969729, 2130969736};
    public static final int[] emptyAttrs12 = {};
    public static final int[] attrsSet24 = {
            16842930, 16843126, 16843131, 16843362, 2130969766};
    public static final int[] attrsSet25 = {
            16843036, 16843156, 16843157, 16843158,
            16843532, 16843533};
    public static final int[] attrsSet26 = {16843161};
    public static final int[] emptyAttrs13 = {};
    public static final int[] emptyAttrs14 = {};
    public static final int[] emptyAttrs15 = {};
    public static final int[] attrsSet27 = {
            16842752, 16842970, 2130969731, 2130969734, 2130970076};
    public static final int[] attrsSet28 = {16842964, 2130968676, 2130968677};
    public static final int[] attrsSet29 = {16842960, 16842994, 16842995};
}
