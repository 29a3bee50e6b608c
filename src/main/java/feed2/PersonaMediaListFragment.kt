/*
 * Lists a persona's media on one pager page, using an activity-scoped PersonaMediaViewModel that
 * startLoad points at the persona id from the arguments. Signals from the abstract mediaViewModel
 * trigger reloads, scroll resets and delayed first loads. Tapping a media opens the persona
 * gallery, with a video player stacked above it when the media is a web link. Found views are
 * cached by id until the view is destroyed.
 */
package feed2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.ext.normalizeUrl
import app.imagedetail.ImageListCache
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import app.list.ListSetup
import app.media.MediaFragment
import app.media.MediaInfo as MediaInfo2
import app.persona2.PersonaViewModel
import com.talrania.R
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.ViewableMedia
import logging.Logger2
import messaging.MessageUtils
import persona.gallery.makePersonaGalleryIntent
import persona.gallery.startPersonaGalleryActivity

abstract class PersonaMediaListFragment : MediaFragment<PersonaMediaViewModel>() {

    override fun getViewPagerPosition2() = 2

    protected abstract val mediaViewModel: PersonaViewModel<*>

    /**
     * With no arguments nothing loads; a missing personaId key reads as 0 from the Bundle.
     */
    override fun startLoad() {
        arguments?.let {
            val personaId = it.getInt("personaId")
            viewModel.loadForPersona(personaId)
        }
    }

    /**
     * Both branches store the current list in ImageListCache and pass its token, index and item
     * id. Only a LinkMedia whose target normalizes to a non-null URL takes the second branch,
     * where the gallery intent comes first.
     */
    override fun onMediaInfo(info: MediaInfo2) {
        val medias = info.item
        val webLinkUrl = (medias as? LinkMedia)?.media?.target.normalizeUrl()
        Logger2.log("====> videoId=$webLinkUrl ")
        if (webLinkUrl == null) {
            startPersonaGalleryActivity(
                personaId = viewModel.personaId,
                selectedIndex = info.selectedIndex,
                storeToken = ImageListCache.store(viewModel.innerData.toPlainList()),
                selectedItemId = info.item.id
            )
        } else {
            // Open the gallery and put the linked video on top of it
            activity?.startActivities(
                arrayOf(
                    requireContext().makePersonaGalleryIntent(
                        personaId = viewModel.personaId,
                        selectedIndex = info.selectedIndex,
                        storeToken = ImageListCache.store(viewModel.innerData.toPlainList()),
                        selectedItemId = info.item.id
                    ),
                    MessageUtils.makeVideoIntent(requireContext(), webLinkUrl)
                )
            )
        }
    }

    /**
     * Scoped to the activity, so every call, including the one in the reload observer, returns the
     * same instance while the activity lives.
     */
    override fun createViewModel(): PersonaMediaViewModel =
        ViewModelProviders.of(requireActivity()).get(PersonaMediaViewModel::class.java)

    override fun shouldStartViewModel() = false

    override fun createConfig(): ListSetup = LoadMoreState(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaViewModel.let { vm ->
            vm.reloadSubject.observe(this) {
                // Reloads only a visible page whose view model has already been started.
                if (isVisible && createViewModel().isInitialized()) {
                    viewModel.reload2()
                }
            }
            vm.sortLabelSubject.observe(this) {
                // A sort change for "medias" stops any fling, reloads and jumps to the top; if the
                // list view does not exist yet, nothing happens.
                if (it == "medias") {
                    val rv = this@PersonaMediaListFragment.getCachedView(ViewIds.recyclerView) as RecyclerView?
                    if (rv != null) {
                        rv.stopScroll()
                        viewModel.reload2()
                        rv.scrollToPosition(0)
                    }
                }
            }
            vm.filterLabelSubject.observe(this) {
                if (it == "medias") {
                    val rv = this@PersonaMediaListFragment.getCachedView(ViewIds.recyclerView) as RecyclerView?
                    if (rv != null) {
                        rv.stopScroll()
                    }
                    // Starts the first load only on a page the user can see that has not loaded
                    // yet; a loaded page only stops scrolling.
                    if (userVisibleHint && !viewModel.isInitialized()) {
                        startLoad()
                    }
                }
            }
        }
    }

    /**
     * Neither flag is reassigned anywhere, so hasEmptyView and hasErrorView always return true.
     */
    class LoadMoreState(context: Context) : ListSetup(context) {

        // Both on, so a media list that loads nothing or fails shows the empty or error view.
        private var loading = true

        private var loadedAll = true

        override fun hasEmptyView() = loading

        override fun hasErrorView() = loadedAll

    }

    /**
     * Empty and error rows share one layout and bind to the view model and list setup instead of
     * an item; other rows use the base media adapter.
     */
    inner class EmptyAwareAdapter : MediaAdapter() {

        override fun getLayoutRes(viewType: Int) = when (viewType) {
            R.id.empty_view_type,
            R.id.error_view_type -> R.layout.item_persona_content_list_empty
            else -> super.getLayoutRes(viewType)
        }

        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            when (getItemViewType(position)) {
                R.id.empty_view_type,
                R.id.error_view_type -> holder.bind(viewModel, config)
                else -> super.onBindViewHolder(holder, position)
            }
        }

    }

    override fun createAdapter(): ContainerAdapter<ViewableMedia<*>, PersonaMediaViewModel> =
        EmptyAwareAdapter()

    val viewCache99 = mutableMapOf<Int, View>()

    override fun clearViewCache() = viewCache99.clear()

    /**
     * A miss before the view exists returns null and is not stored.
     */
    override fun getCachedView(id: Int): View? = viewCache99[id] ?: run {
        view?.findViewById<View>(id)?.also { viewCache99[id] = it }
    }

    /**
     * Clearing here keeps the cache from returning views from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
