/*
 * Predicate that is true only for Link instances; PostBindings filters media with it.
 */
package app.post.ui

import com.talrania.content.post.model.Link

object LinkFilter : (Any?) -> Boolean {
	override operator fun invoke(o: Any?): Boolean = o  is Link
}
