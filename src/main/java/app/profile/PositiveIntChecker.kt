/*
 * True only for a non-null integer greater than zero; null gives false.
 */
package app.profile

private object PositiveIntChecker : Function1<Int?, Boolean> {
    override fun invoke(integer: Int?): Boolean {
        return integer != null && integer > 0
    }
}
