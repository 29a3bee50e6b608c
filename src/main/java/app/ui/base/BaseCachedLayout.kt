/*
 * Abstract FrameLayout whose subclasses bind an ActionItem, with optional hide identifiers passed
 * as varargs.
 */
package app.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.config.ActionItem

abstract class BaseCachedLayout(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {

    abstract fun bind(item: ActionItem, vararg hideIds: Any)
}
