package range;

import collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends IntIterator {
	private final int step;
	private final int last;
	private boolean hasMore;
	private int next;

	/**
	 * last must be reachable from first in whole steps, or nextInt never stops. For example, (1,
	 * 5, 2) yields 1, 3, 5. (5, 1, 1) yields nothing, and nextInt throws.
	 */
	public IntProgressionIterator(final int first, final int last, final int step) {
		this.step = step;
		this.last = last;

		if (step > 0) {
			hasMore = first > last ? false : true;
		} else {
			hasMore = first < last ? false : true;
		}

		next = !hasMore ? last : first;
	}


	/**
	 * Returns `true` if the iteration has more elements.
	 */
	@Override
	public boolean hasNext() {
		return hasMore;
	}

	/**
	 * Returns the next value of the progression.
	 */
	@Override
	public int nextInt() {
		final int value = next;
		if (value == last) {
			if (!hasMore) throw new NoSuchElementException();

			hasMore = false;
		} else {
			next = value + step;
		}
		return value;
	}

}
