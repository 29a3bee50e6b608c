/*
 * Renders a list of Line values as a vertical stack of data-bound rows inflated from a layout set
 * in XML. Existing rows are reused, and rows are added or removed so the child count matches the
 * list.
 */
package com.talrania.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talrania.R

class MultipleTextsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    @LayoutRes
    private var layoutId: Int = 0

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.MultipleTextsView, defStyleAttr, 0)
            .also {
                layoutId = it.getResourceId(0, 0)
                it.recycle()
            }
    }

    /**
     * Trims surplus children from the end, rebinds the kept ones, then inflates the missing rows.
     * For example, 5 children and 3 lines removes indices 4 and 3, while 2 children and 4 lines
     * rebinds two rows and inflates two more. An empty list removes every row.
     */
    fun setLines(lines: List<Line>) {
        val contentCount = lines.size
        (contentCount until childCount).reversed().forEach {
            removeViewAt(it)
        }
        children.forEachIndexed { index, view ->
            DataBindingUtil.getBinding<ViewDataBinding>(view)?.setVariable(21, lines[index])
        }
        (childCount until contentCount).forEach { index ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, this, true)
            binding?.setVariable(21, lines[index])
        }
    }
}
