/*
 * Builds a GamerTagItem from an index and a gamer tag, passing them to the constructor in reversed
 * order.
 */
package app.profile

import app.event.GamerTagItem
import com.talrania.user.model.GamerTag

private object GamerTagPairFactory : Function2<Int, GamerTag, GamerTagItem> {
    override fun invoke(index: Int, gamerTag: GamerTag): GamerTagItem {
        return GamerTagItem(gamerTag, index)
    }
}
