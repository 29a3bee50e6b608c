/*
 * Three-part version packed into one int, one byte per component, so ordering, equality and
 * hashing all use that int.
 */
package app.support

class Version(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {

    companion object {
        @JvmField
        val initial: Version = Defaults.defaultPolicy()
    }

    private val code = encode(major, minor, patch)

    // Packs the three components into one int so versions compare by a single value
    private fun encode(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Example: 1.2.3 encodes as 65536 + 512 + 3 = 66051.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun compareTo(other: Version): Int {
        // Codes stay within 0..16777215, so the subtraction cannot overflow, and its sign gives
        // the order.
        return code - other.code
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other as? Version)?.code == code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }
}
