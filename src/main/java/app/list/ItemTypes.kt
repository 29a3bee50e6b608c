package app.list

import androidx.annotation.IdRes

/**
 * Rows without content (progress, error, padding, headers): a [Container] of the view type alone.
 */
object ItemTypes {
    @JvmStatic
    fun of(@IdRes type: Int): Container<Nothing?> = Container(null, -1, type)

    @JvmStatic
    fun create(@IdRes type: Int): Container<Nothing?> = of(type)

    @JvmStatic
    fun containerOf(@IdRes type: Int): Container<Nothing?> = of(type)

    @JvmStatic
    fun containerFor(@IdRes type: Int): Container<Nothing?> = of(type)

    @JvmStatic
    fun viewTypeContainer(@IdRes type: Int): Container<Nothing?> = of(type)
}

/** A row of the given view type without content. */
fun <T> create(@IdRes type: Int): Container<T?> = Container(null, -1, type)
