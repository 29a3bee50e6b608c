/*
 * Value pair of a selected media item and its index, compared by both fields.
 */
package app.media

import com.talrania.content.post.model.ViewableMedia

class MediaInfo(val item: ViewableMedia<*>, val selectedIndex: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaInfo) return false

        if (item != other.item) return false
        return selectedIndex == other.selectedIndex
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        // Example: an item hashing to 7 at index 2 gives 31*7+2 = 219.
        result = 31 * result + selectedIndex
        return result
    }

    override fun toString(): String {
        return "MediaInfo(item=$item, selectedIndex=$selectedIndex)"
    }
}
