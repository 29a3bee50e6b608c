package http2

/**
 * Setting values indexed by id, with a bitfield of which ids are set.
 */
class Settings2 {

    /** Bitfield of which flags (values) we are storing.  */
    private var set: Int = 0

    /**
     * Ten slots hold ids 0 through 9; set() drops any other id.
     */
    private val values = IntArray(10)

    /** Returns the value for the setting indexed by `id`.  */
    operator fun get(id: Int): Int {
        // Returns the stored value even when the id was never set (0 at first), so check isSet
        // first. Ids outside 0..9 throw.
        return values[id]
    }

    fun size(): Int {
        return Integer.bitCount(set)
    }

    fun headerTableSize(): Int {
        return if (set and (1 shl 1) != 0)
            values[1]
        else
            -1
    }

    fun maxConcurrentStreams(): Int {
        return if (set and (1 shl 4) != 0)
            values[4]
        else
            Integer.MAX_VALUE
    }

    fun initialWindowSize(): Int {
        return if (set and (1 shl 7) != 0)
            values[7]
        else
            65535
    }

    fun maxFrameSize(defaultValue: Int): Int {
        return if (set and (1 shl 5) != 0)
            values[5]
        else
            defaultValue
    }

    fun isSet(id: Int): Boolean {
        // Ids 10 to 31 always report false because set() never records them.
        return set and (1 shl id) != 0
    }

    /**
     * Updates this with every setting that is set in `other`.
     */
    fun merge(other: Settings2) {
        // Unset ids in other leave this value alone. Merging a copy that sets only id 4 keeps this
        // id 1 as it was.
        for (i in 0 until 10) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    fun set(id: Int, value: Int): Settings2 {
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }

        // The id counts as set even when value is 0, so size() includes it.
        val bit = 1 shl id
        set = set or bit
        values[id] = value
        return this
    }

    companion object {
    }

}
