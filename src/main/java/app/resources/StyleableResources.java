/*
 * Holds int arrays and small int constants. The arrays are built when the class loads, while the
 * plain ints are compile-time constants copied into callers. Each array lists its values in
 * ascending order.
 */
package app.resources;

public final class StyleableResources {
    public static final int[] attrsBadge = new int[]{2130969418, 2130969419, 2130969420, 2130969626, 2130969627};

    public static final int[] attrsBorder = new int[]{2130969243, 2130969705};

    public static final int[] attrsCustom = new int[]{2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
            2130969129, 2130969130};

    /**
     * Holds the same values as the last four entries of attrsBadge, in the same order.
     */
    public static final int[] attrsExtra = new int[]{2130969419, 2130969420, 2130969626, 2130969627};

    public static final int[] attrsFrame = new int[]{16843173, 16843551, 16844359, 2130968629, 2130969244};

    public static final int[] attrsImage = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969122,
            2130969131, 2130969132, 2130969133, 2130969908};

    public static final int[] attrsLayout = new int[]{16842931, 2130969254, 2130969255, 2130969256, 2130969305,
            2130969315, 2130969316};

    /**
     * Its first value is also the first entry of attrsFrame.
     */
    public static final int[] attrsMotion = new int[]{16843173, 16844052};

    public static final int[] attrsText = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * The mode constants run from 1 to 3 and the state constants from 0 to 4, and no value repeats
     * within either group.
     */
    public static final int firstMode = 1;

    public static final int firstState = 1;

    public static final int fourthState = 4;

    public static final int secondMode = 2;

    public static final int secondState = 2;

    public static final int thirdMode = 3;

    public static final int thirdState = 3;

    public static final int zeroState = 0;
}
