package app.collect;

/**
 * Helper methods for working with primitive int arrays.
 */
@Deprecated
class IntArrayUtils {

  /**
   * The first size entries must be ascending. A miss returns ~insertionPoint: 5 in [1,3,7] gives
   * ~2 = -3.
   */
  static int binarySearch(int[] array, int size, int value) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      // The unsigned shift keeps mid correct even if lo + hi overflows.
      final int mid = (lo + hi) >>> 1;
      final int midVal = array[mid];
      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;  // value found
      }
    }
    return ~lo;  // value not present
  }
}
