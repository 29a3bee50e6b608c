/*
 * Exposes the range helpers of RangeFunctions as static methods on a final class. Each method
 * passes its arguments through unchanged and returns the delegate's result. Min, max and clamp
 * work on int or long values, and the remaining methods build or transform IntProgression and
 * IntRange values.
 */
package range;

/**
 * Static helper methods for ranges.
 */
public final class Ranges extends RangeFunctions {

    public static int minInt(final int a, final int b) {
        return RangeFunctions.minInt(a, b);
    }

    public static long minLong(final long a, final long b) {
        return RangeFunctions.minLong(a, b);
    }

    public static int maxInt(final int a, final int b) {
        return RangeFunctions.maxInt(a, b);
    }

    public static long maxLong(final long a, final long b) {
        return RangeFunctions.maxLong(a, b);
    }

    /**
     * Arguments come in the order value, lower bound, upper bound, matching the delegate.
     */
    public static int clampInt(final int value, final int minimumValue, final int maximumValue) {
        return RangeFunctions.clampInt(value, minimumValue, maximumValue);
    }

    public static IntProgression intRange(final int start, final int endInclusive) {
        return RangeFunctions.intRange(start, endInclusive);
    }

    public static IntProgression reversedRange(final IntProgression range) {
        return RangeFunctions.reversedRange(range);
    }

    public static IntProgression rangeWithStep(final IntProgression range, final int step) {
        return RangeFunctions.rangeWithStep(range, step);
    }

    /**
     * Declared to return IntRange rather than IntProgression, unlike intRange called with the same
     * bounds.
     */
    public static IntRange indexRange(final int start, final int endInclusive) {
        return RangeFunctions.indexRange(start, endInclusive);
    }

}
