/*
 * Negates a nullable Boolean, reading null as false, so null yields true.
 */
package app.profile

private object BooleanInverter : Function1<Boolean?, Boolean> {
    override fun invoke(b: Boolean?): Boolean {
        return !(b ?: false)
    }
}
