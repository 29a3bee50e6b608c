/*
 * Turns the two ad types into one shape that views can bind. Each secondary constructor copies the
 * fields of its ad type and keeps the source object in wrapped. It also sets type to a view id
 * that tells which layout renders the ad.
 */
package app.ads2

import androidx.annotation.IdRes
import app.ads4.PostInfo
import com.talrania.R
import com.talrania.util.image.model.Image
import nativead.AdResult

data class AdWrapper (
        val wrapped: Any,
        val icon: Image?,
        val title: String?,
        val sponsorMention: String? = null,
        val image: Image? = null,
        val text: String?,
        val callToAction: String?,
        @IdRes val type: Int) {

    /**
     * AdResult supplies no main image, so image keeps its null default. callToAction goes through
     * toString().
     */
    constructor(ad: AdResult) : this(
            wrapped = ad,
            icon = ad.icon?.toDistantImage(),
            title = ad.title,
            sponsorMention = ad.advertiser,
            text = ad.body,
            callToAction = ad.callToAction.toString(),
            type = R.id.native_ad_admob_view_type)

    /**
     * PostInfo fills every field, including the main image.
     */
    constructor(ad: PostInfo) : this(
            wrapped = ad,
            icon = ad.icon?.toDistantImage(),
            title = ad.title,
            sponsorMention = ad.sponsorMention,
            image = ad.image?.toDistantImage(),
            text = ad.text,
            callToAction = ad.callToAction,
            type = R.id.native_ad_smart_view_type)

    fun isExpired(): Boolean = false
}
