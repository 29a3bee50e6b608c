/*
 * Mutable pair of int bounds, start and end, with no checks between them.
 */
package app.ads.nativeconfig;

public class Range {

    public int start;
    public int end;
}
