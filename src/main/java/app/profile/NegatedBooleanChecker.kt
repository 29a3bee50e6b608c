/*
 * Returns the negation of a nullable Boolean, counting null as false.
 */
package app.profile

private object NegatedBooleanChecker : Function1<Boolean?, Boolean> {
    override fun invoke(b: Boolean?): Boolean {
        return !(b ?: false)
    }
}
