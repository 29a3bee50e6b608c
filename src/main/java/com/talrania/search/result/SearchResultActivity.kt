/*
 * Shows a search summary for the query passed in the intent, with persona rows under section
 * headers. loadInitialData runs the view model's search with that query. The adapter binds header
 * rows itself with a SearchSectionItem, and turns each persona into the item view model for its
 * kind. Taps come back through the view model's selectedType and selectedPersona, which onCreate
 * observes to open the full list of one section or a profile.
 */
package com.talrania.search.result

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.list.BaseListActivity
import app.list.ContainerViewHolder
import app.list.HolderLifecycleOwner
import app.persona.GameItemViewModel
import app.persona.GroupItemViewModel
import app.persona.PersonaItemViewHolder
import app.persona.PersonaItemViewModel
import app.persona.ProItemViewModel
import app.persona.UserItemViewModel
import app.persona2.startProfile
import app.results.SearchSectionItem
import app.results.SearchViewModel
import app.results.SectionHeader
import app.search2.launchSearchDetail
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import app.profile.startProfile as startUserProfile

/**
 * Search summary for the "query" extra (set by openSearchResults): one section each for games,
 * pros, groups and users. A section header opens the full list of its type, a row opens the
 * persona's profile.
 */
class SearchResultActivity : BaseListActivity<Persona, SearchViewModel>() {

    override fun createViewModel(): SearchViewModel =
        ViewModelProviders.of(this).get(SearchViewModel::class.java)

    override fun loadInitialData() {
        // orEmpty turns a missing extra into an empty query, so search always receives a non-null
        // string.
        viewModel.search(intent.getStringExtra("query").orEmpty())
    }

    override fun createContentHelper() = object : ActivityContent() {
        override fun getLayoutRes(): Int = R.layout.activity_search_result

        // The toolbar title is the query as given, and stays null when the extra is absent.
        override fun getTitle(): String? = intent.getStringExtra("query")
    }

    override fun createAdapter() = object : ListAdapterBase() {

        // Only the header view type gets the section header layout; every other view type uses the
        // persona row layout.
        override fun getLayoutRes(viewType: Int): Int =
            if (viewType == R.id.search_result_header) R.layout.item_search_section_header
            else R.layout.item_persona

        /**
         * Header rows carry a SectionHeader rather than a persona, so they are bound here and never
         * reach createItemContent.
         */
        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            if (holder.itemViewType == R.id.search_result_header) {
                // A recycled holder may still carry the lifecycle holder of a persona row. It is
                // recycled and dropped here so it no longer acts on this header row.
                holder.lifecycleHolder?.onRecycle()
                holder.lifecycleHolder = null
                // A header container with null content leaves the row as it was, without binding.
                val header = getContainer<SectionHeader>(position).content ?: return
                holder.bind(SearchSectionItem(header, position, viewModel), contentHelper)
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

        // Each of the four persona kinds gets its own item view model; any other kind gives null
        // content.
        override fun createItemContent(item: Persona, position: Int): Any? = when (item) {
            is User -> UserItemViewModel(this@SearchResultActivity, item, position, viewModel)
            is Group -> GroupItemViewModel(this@SearchResultActivity, item, position, viewModel, false)
            is Game -> GameItemViewModel(this@SearchResultActivity, item, position, viewModel, false)
            is Pro -> ProItemViewModel(this@SearchResultActivity, item, position, viewModel, false)
            else -> null
        }

        /** A persona row's holder asks to confirm a friend request, then sends it (as in the detail lists). */
        override fun createLifecycleHolder(lifecycleOwner: LifecycleOwner, holder: ContainerViewHolder, content: Any?): HolderLifecycleOwner? =
            (content as? PersonaItemViewModel<out Persona>)?.let { PersonaItemViewHolder(lifecycleOwner, holder, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each non-null section type opens the detail list for that type, with the same query this
        // screen searched for.
        viewModel.selectedType.observe(this, Observer { type ->
            if (type != null) launchSearchDetail(type, intent.getStringExtra("query").orEmpty())
        })
        viewModel.selectedPersona.observe(this, Observer { persona ->
            when (persona) {
                // A null selection opens nothing. Users go to the user profile screen, and every
                // other persona goes to the persona profile.
                null -> Unit
                is User -> startUserProfile(persona)
                else -> startProfile(persona)
            }
        })
    }
}
