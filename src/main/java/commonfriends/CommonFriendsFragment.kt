/*
 * Shows common friends through a CommonFriendsViewModel shared across the activity. startLoad
 * passes the "userId" argument to the view model, which starts loading. Views found by id are
 * cached until the fragment's view is destroyed.
 */
package commonfriends

import android.view.View

import androidx.lifecycle.ViewModelProviders

import app.persona.PersonaListFragment2

import java.util.LinkedHashMap

class CommonFriendsFragment : PersonaListFragment2<CommonFriendsViewModel>() {

    /**
     * Scoped to the activity, so every fragment in that activity that asks for this class gets the
     * same instance.
     */
    override fun createViewModel(): CommonFriendsViewModel =
        ViewModelProviders.of(requireActivity()).get(CommonFriendsViewModel::class.java)

    override fun startLoad() {
        arguments?.let {
            // Reads 0 if the key is missing; if there are no arguments, setUserId is never called.
            viewModel.setUserId(it.getInt("userId"))
        }
    }

    //<editor-fold desc="View cache">
    private val viewCache = LinkedHashMap<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        // Caches only views that were found, so a missing id is searched again on each call.
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so views from the old hierarchy are not returned
        // once a new one is created.
        clearViewCache()
    }
    //</editor-fold>

    companion object
}
