package app.dialog

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. On back, [BaseActivity] asks each fragment [isBackAllowed]: a fragment that
 * handles back itself (closes an overlay, asks to discard a draft) answers false from [onBackPressed] or
 * [handleBack], and the activity stays.
 */
abstract class BaseFragment : Fragment() {

    open fun isBackAllowed(): Boolean = onBackPressed()

    open fun onBackPressed(): Boolean = handleBack()

    open fun handleBack(): Boolean = true

    /** Drops the views a fragment keeps by id (called when its view is destroyed). */
    open fun clearViewCache() {}

    open fun clearCache() {}

    /** Same as [clearViewCache], under the name the list fragments use. */
    open fun clearViews() {}

    /** The view of this fragment's layout with the given id; null before the view exists or after it is destroyed. */
    open fun getCachedView(@IdRes id: Int): View? = view?.findViewById(id)
}
