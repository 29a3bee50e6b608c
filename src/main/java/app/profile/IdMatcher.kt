/*
 * Turns a nullable id into a predicate; a null id matches nothing.
 */
package app.profile

class IdMatcher(private val id: Int?): (Int) -> Boolean {
    override fun invoke(it: Int): Boolean {
        return it == id
    }
}
