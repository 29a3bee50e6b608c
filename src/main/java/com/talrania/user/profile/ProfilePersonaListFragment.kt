/*
 * Lists personas from a PersonaListViewModel shared with the parent fragment and turns its events
 * into navigation: a creation dialog, profile screens for users, games, pros and groups, and
 * snackbars for blocked access. A persona type chosen through the activity-wide
 * PersonaTypeViewModel launches the persona editor. A persona returned with RESULT_OK is added to
 * the list, which then jumps to the top.
 */
package com.talrania.user.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import app.persona2.startProfileFromFragment as startPersonaProfile
import app.persona.ui.PersonaCreationDialog
import app.persona.ui.PersonaTypeViewModel
import app.persona.ui.launchPersonaEditorFragment
import app.profile.PersonaItemViewModel
import app.profile.PersonaListViewModel
import app.profile.PersonaListener
import app.profile.ViewModelListFragment
import app.profile.startProfileFromFragment
import app.ui.view.showIndefiniteSnackbar

/**
 * Profile list fragment which shows personas.
 */
class ProfilePersonaListFragment : ViewModelListFragment<Persona, PersonaListViewModel>() {
    /**
     * Resolved from the activity's content view on every access; requireActivity throws
     * IllegalStateException when no activity is attached.
     */
    private val rootView: View get() = ActivityCompat.requireViewById<View>(requireActivity(), android.R.id.content)
    private val listViewCache = mutableMapOf<Int, View>()
    /**
     * Set on the first onResume and not cleared anywhere in this class, so count updates arriving
     * before that first resume are not forwarded.
     */
    private var resumed = false

    override fun createAdapter() = PersonaListAdapter()

    override fun createViewModel() =
        ViewModelProviders.of(requireParentFragment()).get(PersonaListViewModel::class.java)

    override fun getCachedView(id: Int): View? =
        listViewCache.getOrElse(id) {
            view?.findViewById<View>(id)?.also { listViewCache[id] = it }
        }

    override fun clearViews() = listViewCache.clear()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only request code 0 with RESULT_OK is consumed here; every other combination goes to the
        // default handling in super.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null) {
                val persona = data.getParcelableExtra<Persona>("persona")
                // games are ignored
                if (persona != null && (persona !is Game)) {
                    viewModel.addPersona(persona)
                    getRecyclerView()?.let {
                        // Halting any fling in progress before the jump keeps the scroll from
                        // carrying the list away from position 0.
                        it.stopScroll()
                        it.scrollToPosition(0)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.let { vm ->
            vm.createPersonaEvent.observe(this) {
                val bundle = Bundle()
                // Created by reflection through the no-argument constructor with an empty Bundle
                // as arguments, then shown on the child fragment manager with no tag.
                val fragment = PersonaCreationDialog::class.java.newInstance().apply { arguments = bundle }
                (fragment as DialogFragment).show(childFragmentManager, null)
            }

            // Users go through the block check, games, pros and groups open their persona profile,
            // and a persona of any other type is ignored.
            vm.selectedPersona.observe(this) { persona ->
                if (persona is User) {
                    // Comparing with true means only an isBlocked of exactly true shows the
                    // snackbar; any other value opens the user's profile.
                    if (true == persona.isBlocked) {
                        showIndefiniteSnackbar(rootView, R.string.profile_gamer_block_message)
                    } else {
                        startProfileFromFragment(persona)
                    }
                } else if (persona is Game || persona is Pro || persona is Group) {
                    startPersonaProfile(persona)
                }
            }

            vm.blockedEvent.observe(this) {
                showIndefiniteSnackbar(rootView, R.string.group_prive_acess_denied)
            }

            vm.count.observe(
                this
            ) { count ->
                if (count != null && resumed) {
                    // Skipped while context is null, which is the case when the fragment is not
                    // attached.
                    context?.let { context -> vm.onGamemasterChanged(context, count) }
                }
            }
        }

        // Scoped to the activity, so a type picked anywhere in the same activity also reaches this
        // fragment; a non-null type launches the editor with null and 0.
        ViewModelProviders.of(requireActivity()).get(PersonaTypeViewModel::class.java).apply {
            personaType.observe(this@ProfilePersonaListFragment) { type ->
                if (type != null) this@ProfilePersonaListFragment.launchPersonaEditorFragment(type, null, 0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    inner class PersonaListAdapter : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int): Int =
            if (viewType == R.id.dummy_identity_view_type) R.layout.item_profile_persona_add else R.layout.item_profile_persona

        override fun getProgressLayoutId() = R.layout.item_profile_persona_progress

        override fun createItemContent(
            item: Persona,
            index: Int
        ) = PersonaItemViewModel(
            requireContext(), item, index,
            viewModel as PersonaListener
        )
    }

    companion object
}
