/*
 * Wraps a gamer tag as a two-line list row: the service name on the first line and the username on
 * the second, both read once when the row is built.
 */
package app.event

import app.list.ItemViewModel
import com.talrania.ui.widget.Line
import com.talrania.user.model.GamerTag

class GamerTagItem(gamerTag: GamerTag, position: Int) : ItemViewModel<GamerTag>(gamerTag, position), Line {

    val serviceName = gamerTag.service.name
    val username = gamerTag.username
    override val text1 get() = serviceName
    override val text2 get() = username

}
