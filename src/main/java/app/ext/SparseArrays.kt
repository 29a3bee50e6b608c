package app.ext

import android.util.SparseIntArray
import app.util.FollowerCount

/**
 * Maps each item to a [FollowerCount] and puts its count under its id.
 */
fun <T> toSparseIntArray(items: Collection<T>, transform: (T) -> FollowerCount): SparseIntArray =
    SparseIntArray(items.size).apply {
        items.forEach { item -> transform(item).let { put(it.id, it.count) } }
    }
