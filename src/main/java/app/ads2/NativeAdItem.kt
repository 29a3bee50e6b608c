/*
 * Exposes an ad wrapper's fields to a list item view and routes link clicks on PostInfo ads to the
 * given listener.
 */
package app.ads2

import nativead.AdResult
import app.ads4.PostInfo
import app.list.ItemViewModel
import com.talrania.util.image.model.Image

class NativeAdItem(
        adWrapper: AdWrapper,
        itemType: Int,
        actionListener: LiveEvent)
    : ItemViewModel<AdWrapper>(adWrapper, itemType) {

    /**
     * Only PostInfo ads get a handler; null text is not forwarded, and the click is reported as
     * handled either way.
     */
    init {
        (adWrapper.wrapped as? PostInfo)?.setClickHandler { text, _ ->
            if (text != null) {
                actionListener.onUrlClicked(text)
            }
            true
        }
    }

    val icon: Image? = item.icon

    val title: String? = item.title

    val coverImage: Image? = item.image

    val body: String? = item.text

    val headline: String? = item.sponsorMention

    val callToAction: String? = item.callToAction

    val isVideo: Boolean = item.isExpired()

    private val mediaView: AdResult? = item.wrapped as? AdResult

    val nativeAd: PostInfo? = item.wrapped as? PostInfo

}
