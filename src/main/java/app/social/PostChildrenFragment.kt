/*
 * Fragment listing personas who replied directly to a post. startLoad reads the postId argument
 * and asks the view model to load the replies. Tapping a persona opens a user profile or a persona
 * profile, depending on its type. Views that are found are cached by id until the view is
 * destroyed.
 */
package app.social

import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProviders
import app.persona.PersonaListFragment
import app.persona2.startProfileFromFragment as startPersonaProfile
import app.profile.startProfileFromFragment
import com.talrania.persona.model.Persona
import com.talrania.user.model.User

/**
 * List of the authors of the direct replies to a post.
 */
class PostChildrenFragment : PersonaListFragment<Persona, PostChildrenViewModel>() {

    override fun startLoad() {
        // getInt returns 0 when the postId key is absent, so the load runs whenever arguments
        // exist.
        arguments?.getInt("postId")?.let {
            viewModel.loadChildren(it)
        }
    }

    override fun openProfile(persona: Persona) {
        when (persona) {
            is User -> startProfileFromFragment(persona)
            else -> startPersonaProfile(persona)
        }
    }

    override fun createViewModel() = ViewModelProviders.of(this).get(PostChildrenViewModel::class.java)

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
        // Only successful lookups are cached, so a missing view is searched for again on the next
        // call.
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
        clearViewCache()
    }
}
