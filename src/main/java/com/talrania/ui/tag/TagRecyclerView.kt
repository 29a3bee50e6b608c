/*
 * RecyclerView whose height is capped at three times the tag item height dimension, passed to the
 * parent measure as an AT_MOST spec. The incoming height spec is always ignored.
 */
package com.talrania.ui.tag

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.talrania.R

class TagRecyclerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RecyclerView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val maxHeight = context.resources.run {
            getDimensionPixelSize(R.dimen.item_tag_persona_height) * 3
        }
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }
}
