/*
 * Shows popular groups through the group persona fragment. Its adapter inflates
 * item_top_persona_full for every view type, and its view model is scoped to the activity, so the
 * activity shares one instance.
 */
package popular

import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import app.persona.GroupPersonaFragment

class PopularGroupsFragment : GroupPersonaFragment<PopularGroupsViewModel>() {

    override fun createAdapter(): GroupItemAdapter = object : GroupItemAdapter() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_top_persona_full
    }

    override fun createViewModel(): PopularGroupsViewModel = ViewModelProviders.of(requireActivity()).get(PopularGroupsViewModel::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
