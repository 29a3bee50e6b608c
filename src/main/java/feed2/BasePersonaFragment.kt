/*
 * Shows one feed type of a persona's posts through a BaseFeedViewModel, while a second,
 * activity-scoped persona view model supplies signals. onViewCreated subscribes to that model's
 * LiveData. A sort label equal to feedType reloads and scrolls to the top, and a filter label
 * equal to feedType starts a deferred load. filterState switches country filtering, and
 * reloadSubject reloads. Loading does not start with the fragment: startLoad passes the personaId
 * argument to the feed model, from onResume or from a matching filter label.
 */
package feed2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.list.ContainerViewHolder
import app.list.ListSetup
import app.persona2.PersonaViewModel
import app.post.ui.BasePostFragment
import com.talrania.R
import com.talrania.persona.model.Persona

sealed class BasePersonaFragment<T : Persona, VM : PersonaViewModel<T>> : BasePostFragment<BaseFeedViewModel>() {

    private val viewCache = mutableMapOf<Int, View>()

    abstract override fun getCachedView(id: Int): View?

    abstract override fun clearViewCache()

    protected abstract fun createPersonaViewModel() : VM

    override fun createConfig(): ListSetup {
        return PersonaFeedLayoutManager(requireContext())
    }

    override fun createAdapter() = PersonaFeedAdapter()

    inner class PersonaFeedAdapter : PostAdapter() {

        override val selectedId: Int? get() {
            // Example: a missing personaId gives the default -1, which takeIf turns into null, as
            // it does any negative id.
            return arguments?.getInt("personaId", -1)?.takeIf { it >= 0 }
        }

        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            // Empty and error rows bind to the feed view model and list config instead of to a
            // post.
            if (getItemViewType(position) == R.id.empty_view_type || getItemViewType(position) == R.id.error_view_type) {
                holder.bind(viewModel, this@BasePersonaFragment.config)
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

        override fun getLayoutRes(viewType: Int): Int {
            return if (viewType == R.id.empty_view_type || viewType == R.id.error_view_type) {
                R.layout.item_persona_content_list_empty
            } else {
                super.getLayoutRes(viewType)
            }
        }

    }

    override fun shouldStartViewModel() = false

    override fun startLoad() {
        // Bundle.getInt without a default returns 0 for a missing key, so only a missing arguments
        // bundle skips loading.
        arguments?.getInt("personaId")?.let {
            viewModel.startLoading(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // Starts only on the page the user can see, and only while the feed model reports that it
        // is not initialized.
        if (userVisibleHint && !viewModel.initialized) {
            startLoad()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local viewModel is the persona model; inside the handlers below, viewModel means the
        // fragment's feed model. The observers use viewLifecycleOwner, so they stop when the view
        // is destroyed.
        val viewModel = createPersonaViewModel()
        viewModel.sortLabelSubject.observe(viewLifecycleOwner, ::onPersonaChanged)
        viewModel.filterLabelSubject.observe(viewLifecycleOwner, ::onFilterChanged)
        viewModel.filterState.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.reloadSubject.observe(viewLifecycleOwner, { onRefreshSignal(viewModel, it) })
    }

    private fun onRefreshSignal(vm: VM, it: Unit?) {
        if (isVisible && vm.initialized) {
            viewModel.reload2()
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        viewModel.setFiltered(loading == true)
    }

    private fun onFilterChanged(it: String?) {
        if (it == viewModel.feedType) {
            getCachedView(ViewIds.recyclerView)?.let {
                (it as RecyclerView).stopScroll()
            }
            if (userVisibleHint && !viewModel.initialized) {
                startLoad()
            }
        }
    }

    private fun onPersonaChanged(it: String?) {
        if (it == viewModel.feedType) {
            getCachedView(ViewIds.recyclerView)?.let {
                val recyclerView = it as RecyclerView
                // Scrolling stops before the reload so a fling does not keep running over the
                // replaced list; if no recycler view is cached or found, nothing reloads.
                recyclerView.stopScroll()
                viewModel.reload2()
                recyclerView.scrollToPosition(0)
            }
        }
    }

    class PersonaFeedLayoutManager(context: Context) : ListSetup(context) {

        // Both on, so a feed that loads no posts or fails shows the empty or error view.
        private var refreshing = true
        private var loading = true

        override fun hasErrorView(): Boolean {
            return refreshing
        }

        override fun hasEmptyView(): Boolean {
            return loading
        }
    }
}
