package app.ref

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A read-only property holding [value] weakly: it reads null once the value has been collected.
 */
fun <T> weakReference(value: T?): ReadOnlyProperty<Any?, T?> = object : ReadOnlyProperty<Any?, T?> {
    private val reference = WeakReference(value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()
}
