/*
 * Property delegate that reads an Activity's intent extra by key, and returns the default when the
 * extra is missing or null.
 */
package app.ext

import android.app.Activity
import kotlin.reflect.KProperty

class ActivityExtra<out T>(
		private val key: String,
		private val defaultValue: T
) {
	operator fun getValue(thisRef: Activity, property: KProperty<*>): T =
			@Suppress("UNCHECKED_CAST")
			(thisRef.intent?.extras?.get(key) as T?) ?: defaultValue
}
