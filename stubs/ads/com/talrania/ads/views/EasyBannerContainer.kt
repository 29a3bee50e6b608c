// Stand-in for the "Easy" ad framework's banner container (a FrameLayout holding the Smart AdServer banner view,
// layout easy_banner_container, shown as the banner header row of ad lists). The ad SDKs are not served on Maven
// Central and answer "no fill" here, so the container stays empty.
package com.talrania.ads.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.list.ItemActionCallback

class EasyBannerContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Binds the banner to the list that shows it and the ad's payload. No ad is ever delivered. */
    fun bind(callback: ItemActionCallback, vararg payload: Any?) {
    }
}
