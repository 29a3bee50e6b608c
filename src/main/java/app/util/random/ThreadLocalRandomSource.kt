/*
 * Implements oj.a_2's d and e using the calling thread's ThreadLocalRandom. d returns a value from
 * from, inclusive, up to until, exclusive.
 */
package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomSource : oj.a_2() {
    override fun d(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from,
            until)

    override fun e(): Random = ThreadLocalRandom.current()
}
