/*
 * Item model exposing a Pro's avatar, name and user count, read once at construction.
 */
package app.register

import app.list.ItemViewModel
import com.talrania.persona.model.Pro
import com.talrania.util.image.model.Photo

class ProItem(pro: Pro, i: Int) : ItemViewModel<Pro>(pro, i) {

    val avatar: Photo? = pro.avatar
    val name: String? = pro.name
    val userCount: Int? = pro.userCount
}
