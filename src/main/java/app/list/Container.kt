/*
 * Wraps one list row: its content, an initialIndex and a view type id that ContainerAdapter uses
 * as the row's view type. equals and hashCode use all three fields, so rows with equal fields
 * count as duplicates.
 */
package app.list

import androidx.annotation.IdRes
import com.talrania.R

class Container<T>(val content: T, val initialIndex: Int = -1, @IdRes val type: Int = R.id.classic_view_type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Container<*>) return false
        if (content != other.content) return false
        if (initialIndex != other.initialIndex) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + initialIndex
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "Container(content=$content, initialIndex=$initialIndex, type=$type)"
    }
}
