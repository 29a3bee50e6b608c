/*
 * Returns true only when previous was not true and the new value is true.
 */
package app.profile

private class ChangedToTrueChecker(private val previous: Boolean?) : Function1<Boolean?, Boolean> {
    override fun invoke(b: Boolean?): Boolean {
        return previous != true && b == true
    }

}
