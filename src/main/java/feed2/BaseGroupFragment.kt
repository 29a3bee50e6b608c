/*
 * Binds persona fragments to the GroupProfileViewModel held by the host activity, so sibling
 * fragments share one instance, and clears each subclass's view cache when its view is destroyed.
 */
package feed2

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.persona2.GroupProfileViewModel
import com.talrania.persona.model.Group

sealed class BaseGroupFragment : BasePersonaFragment<Group, GroupProfileViewModel>() {

    override fun createPersonaViewModel() =
        ViewModelProviders.of(requireActivity()).get(GroupProfileViewModel::class.java)

    private val viewCache = mutableMapOf<Int, View>()

    abstract override fun clearViewCache()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
