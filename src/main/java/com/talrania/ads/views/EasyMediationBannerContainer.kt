/*
 * A BaseCachedLayout subclass whose bind accepts an ActionItem and any extra arguments but leaves
 * the view unchanged.
 */
package com.talrania.ads.views

import android.content.Context
import android.util.AttributeSet
import app.ui.base.BaseCachedLayout
import app.config.ActionItem

class EasyMediationBannerContainer(context: Context, attrs: AttributeSet?) : BaseCachedLayout(context, attrs) {
    override fun bind(actionItem: ActionItem, vararg args: Any) {
        // Nothing to bind for this container.
    }
}
