/*
 * Fragment listing the users who upvoted a post: startLoad passes the postId argument to the view
 * model, and views looked up by id are cached until the view is destroyed.
 */
package app.social

import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProviders
import app.persona.PersonaListFragment2

/**
 * List of posts upvotes.
 */
class PostUpvotesFragment : PersonaListFragment2<PostUpvotesViewModel>() {

    override fun startLoad() {
        arguments?.getInt("postId")?.let {
            viewModel.loadUpvotes(it)
        }
    }

    /**
     * The view model is scoped to the activity, so every fragment of that activity gets the same
     * upvotes model.
     */
    override fun createViewModel() = ViewModelProviders.of(requireActivity()).get(PostUpvotesViewModel::class.java)

    /////////////////////////////////////////////////
    // VIEW CACHE
    /////////////////////////////////////////////////

    /**
     * Cache of views looked up by id.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getCachedView(@IdRes idRes: Int): View? {
        var v = viewCache[idRes]
        if (v == null) {
            v = view?.findViewById<View>(idRes)
            if (v != null) {
                viewCache[idRes] = v
            }
        }
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super keeps cached views from outliving the destroyed view.
        clearViewCache()
    }
}
