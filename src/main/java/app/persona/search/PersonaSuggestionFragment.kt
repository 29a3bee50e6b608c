/*
 * Base list screen for persona suggestions, driven by a PersonaSuggestionViewModel. Rows use
 * item_persona_search_suggestion with a PersonaItemViewModel that reports taps and follows back to
 * the view model. Selections return through the view model's selectedPersona event, which opens
 * the persona's profile. Views are found by id through a cache that is cleared when the view is
 * destroyed. Subclasses supply only the empty-state icon and text.
 */
package app.persona.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.databinding.HeaderListBinding
import app.list.BaseListFragment
import app.list.ContainerAdapter
import app.list.ListSetup
import app.persona2.startProfileFromFragment
import app.profile.startProfileFromFragment
import com.talrania.R
import com.talrania.persona.model.Persona
import com.talrania.user.model.User

abstract class PersonaSuggestionFragment<T : Persona, LVM : PersonaSuggestionViewModel<T>> : BaseListFragment<T, LVM>() {
    private var selectionEnabled = false
    private val viewCache = mutableMapOf<Int, View?>()

    inner class ItemFactory : DefaultAdapter() {

        override fun getLayoutRes(index: Int): Int {
            return R.layout.item_persona_search_suggestion
        }

        override fun createItemContent(item: T, index: Int): Any {
            return PersonaItemViewModel(
                requireContext(),
                item,
                index,
                viewModel as PersonaActionListener<T>
            )
        }
    }

    class ListConfig(context: Context) : ListSetup(context) {
        override val orientation: Int = 0
        private val showDivider: Boolean = false
        private val layoutRes: Int = R.layout.fragment_search_suggestion_list

        /**
         * Always false, since showDivider is fixed to false.
         */
        override val isSwipeEnabled: Boolean get() = showDivider
        override fun getLayoutRes(): Int = layoutRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, so selections are handled for the whole fragment
        // lifetime, not only while a view exists.
        viewModel.selectedPersona.observe(this, Observer {
            openPersona(it)
        })
    }

    private fun openPersona(persona: Persona?) {
        // The smart cast to User selects the User overload of startProfileFromFragment; other
        // personas use the Persona one, and null is ignored.
        if (persona is User) {
            startProfileFromFragment(persona)
        } else persona?.let {
            startProfileFromFragment(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as? HeaderListBinding)?.apply {
            setLoading(isSelectionEnabled())
            setPlaceholder(getContext()?.let {
                AppCompatResources.getDrawable(it, getEmptyIconRes())
            })
            setTitle(getContext()?.getString(getEmptyTextRes()))
        }
    }

    @DrawableRes
    protected abstract fun getEmptyIconRes(): Int

    protected open fun isSelectionEnabled(): Boolean = selectionEnabled

    @StringRes
    protected abstract fun getEmptyTextRes(): Int

    override fun getRecyclerView(): RecyclerView? {
        return getCachedView(ViewIds.recyclerView) as RecyclerView?
    }


    override fun createConfig(): ListSetup {
        return ListConfig(requireContext())
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        // A miss calls findViewById and stores only a view it finds, so an id with no view is
        // looked up again on every call.
        if (view == null) {
            view = getView()?.findViewById(id)
            view?.let { viewCache[id] = it }
        }
        return view
    }

    override fun createAdapter(): ContainerAdapter<T, LVM> = ItemFactory()
}
