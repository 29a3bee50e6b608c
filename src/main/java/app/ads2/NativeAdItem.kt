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
     * Non-null clicked text is forwarded as a URL; the handler returns true even for null text.
     */
    init {
        (adWrapper.wrapped as? PostInfo)?.setClickHandler { text, _ ->
            if (text != null) {
                actionListener.onUrlClicked(text)
            }
            true
        }
    }

    val icon: Image = data.icon

    val title: String = data.title

    val coverImage: Image = data.image

    val body: String = data.text

    val headline: String = data.sponsorMention

    val callToAction: String = data.callToAction

    val isVideo: Boolean = data.isExpired

    /**
     * mediaView and nativeAd are null unless the wrapped object has that type.
     */
    private val mediaView: AdResult? = data.wrapped as? AdResult

    val nativeAd: PostInfo? = data.wrapped as? PostInfo

}
