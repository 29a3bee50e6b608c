/*
 * Property delegate that reads a Fragment's argument by key, and returns the default when the
 * arguments or the key are missing.
 */
package app.ext

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentArgument<out T>(
		private val key: String,
		private val defaultValue: T
) {
	operator fun getValue(thisRef: Fragment, property: KProperty<*>): T =
			@Suppress("UNCHECKED_CAST")
			(thisRef.arguments?.get(key) as T?) ?: defaultValue
}
