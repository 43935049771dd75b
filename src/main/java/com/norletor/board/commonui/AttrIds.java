/*
 * Holds attribute id arrays for obtainStyledAttributes and the positions of values within them; a
 * TypedArray lists values in the order of the array it was built from, so RippleEffect reads color
 * at 0 and duration at 1 of rippleStyleable.
 */
package com.norletor.board.commonui;

/**
 * Styleable attribute arrays and the indices of their entries.
 */
public final class AttrIds {
    public static final int radiusIndex = 0x0000;
    public static final int paddingIndex = 0x0001;
    public static final int marginIndex = 0x0002;
    public static final int colorIndex = 0x0000;
    public static final int durationIndex = 0x0001;
    public static final int widthIndex = 0x0000;
    public static final int heightIndex = 0x0000;
    public static final int alphaIndex = 0x0001;
    /**
     * Entries stay in ascending order, as obtainStyledAttributes expects, and reordering them
     * moves every value read at the indices above.
     */
    public static final int[] borderStyleable = {
            2130968760, 2130968783, 2130969015
    };
    public static final int[] rippleStyleable = {
            2130969022, 2130969023
    };
    public static final int[] shadowStyleable = {
            2130969142
    };
    public static final int[] buttonStyleable = {
            2130968686, 2130968811
    };
}
