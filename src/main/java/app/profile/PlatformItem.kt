package app.profile

import app.list.ItemViewModel
import com.talrania.user.model.Platform
import com.talrania.util.image.model.Photo

class PlatformItem(item: Platform, position: Int) : ItemViewModel<Platform>(item, position) {

    /**
     * Both may be null; they are read once when the item is built.
     */
    val photo: Photo? = item.photo
    val label: String? = item.label

    /**
     * The first console of a list is indented by the list margin.
     */
    val isIndented: Boolean get() = position == 0
}
