/*
 * Runs the profile settings screen. It gets a GamerProfileViewModel linked to the activity-scoped
 * UserProfileViewModel. The view model's events are turned into launches of pickers, platform and
 * gamertag screens, the CGU, language and web screens, and a share sheet. Picker results come back
 * through onActivityResult, so each request code from 0 to 7 given in onCreate must match a branch
 * there. onCreateView binds the layout and the recycler adapter to that same view model, which
 * relies on onCreate having created it first.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrania.R
import com.talrania.navigation.WebviewActivity
import com.talrania.user.cgu.CGUActivity
import com.talrania.user.model.GamerTag
import com.talrania.user.settings.LanguageSelectionActivity
import app.databinding.SettingsProfileFragmentBinding
import app.dialog.BaseFragment
import cydalix.startFromFragment
import gamertag.GamerProfileAdapter
import app.gamertag.launchAddGamertag
import app.platform.launchPlatformListForFragment

class SettingsFragment : BaseFragment() {

    companion object {
        /**
         * Arguments are set to an empty bundle; nothing reads values from it here.
         */
        fun newInstance() = SettingsFragment().apply {
            arguments = Bundle()
        }
    }

    private lateinit var viewModel: GamerProfileViewModel

    /**
     * Assigned in onCreateView; the gamerTagListEvent observer reads it, so that event must not
     * fire before the view exists.
     */
    lateinit var databinding: SettingsProfileFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so this instance is shared with anything else in the same
        // activity; the view model below is scoped to this fragment.
        val parentViewModel = ViewModelProviders.of(requireActivity()).get(UserProfileViewModel::class.java)

        viewModel = ViewModelProviders.of(this).get(GamerProfileViewModel::class.java).apply {
            attachParentViewModel(parentViewModel)

            // Observers use the fragment, not its view, as owner, so they stay active from
            // onCreate until the fragment is destroyed. The level picker result returns with
            // request code 0.
            gamerLevelEvent.observe(this@SettingsFragment) { level ->
                startFromFragment(
                        type = 1,
                        item = level,
                        title = R.string.registerDetail_select_gamerType,
                        requestCode = 0
                )
            }

            gamerTypeEvent.observe(this@SettingsFragment) { type ->
                startFromFragment(
                        type = 0,
                        item = type,
                        title = R.string.registerDetail_select_profileType,
                        requestCode = 1
                )
            }

            // The game-type index picks both title and request code: 0 gives dna1 and code 2, 1
            // gives dna2 and code 3, and any other index or a null selection gives dna3 and code
            // 4.
            gameTypeSelectEvent.observe(this@SettingsFragment) { selection ->
                startFromFragment(
                        type = 2,
                        item = selection?.selectedValue,
                        title = when (selection?.index) {
                            0 -> R.string.registerDetail_select_dna1
                            1 -> R.string.registerDetail_select_dna2
                            else -> R.string.registerDetail_select_dna3
                        },
                        requestCode = when (selection?.index) {
                            0 -> 2
                            1 -> 3
                            else -> 4
                        }
                )
            }

            // Without a loaded user in the parent view model, the platform list is not opened.
            platformsEvent.observe(this@SettingsFragment) { platforms ->
                val localUser = parentViewModel.user
                localUser?.also {
                    launchPlatformListForFragment(
                            list = platforms,
                            requestCode = 5,
                            user = it
                    )
                }
            }

            platformPickerEvent.observe(this@SettingsFragment) {
                val localUser = parentViewModel.user
                localUser?.also {
                    // A null tag opens the screen for adding; its result under code 6 goes to
                    // addGamerTag.
                    launchAddGamertag(
                            tag = null,
                            requestCode = 6,
                            updatedUser = it
                    )
                }
            }

            editGamerTagEvent.observe(this@SettingsFragment) { tag ->
                val localUser = parentViewModel.user
                localUser?.also {
                    // Passing the existing tag opens it for editing; the result under code 7 goes
                    // to updateGamerTag.
                    launchAddGamertag(
                            tag = tag,
                            requestCode = 7,
                            updatedUser = it
                    )
                }
            }

            saveEvent.observe(this@SettingsFragment) {
                // The extras bundle is empty and data is null, so the screen starts with no input.
                val intent = Intent(requireContext(), CGUActivity::class.java).putExtras(Bundle()).setData(null)
                startActivity(intent, null)
            }

            nextEvent.observe(this@SettingsFragment) {
                val intent = Intent(requireContext(), LanguageSelectionActivity::class.java).putExtras(Bundle()).setData(null)
                startActivity(intent, null)
            }

            cancelEvent.observe(this@SettingsFragment) {
                // Started through the context instead of startActivityForResult, so no result
                // comes back to this fragment.
                requireContext().also { context -> context.startActivity(WebviewActivity.createIntent(context)) }
            }

            gamerTagListEvent.observe(this@SettingsFragment) {
                // Every row is redrawn; no per-item change is reported to the adapter.
                databinding.recyclerView.adapter?.notifyDataSetChanged()
            }
            platformsSelectEvent.observe(this@SettingsFragment) {
                // A plain-text share intent carrying the formatted invitation message.
                val shareMessage = getString(R.string.general_share_app, "https://app-links.example/join-app")
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            }
            // A view model kept across a configuration change is already initialized, so its
            // onStart does not run a second time.
            if (!isInitialized()) {
                onStart()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        databinding = SettingsProfileFragmentBinding.inflate(inflater, container, false).also { fragmentBinding ->
            fragmentBinding.lifecycleOwner = this
            // Uses the fragment as lifecycle owner so bound LiveData updates the layout.
            fragmentBinding.setViewModel(viewModel)
            fragmentBinding.recyclerView.also { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                recyclerView.adapter = GamerProfileAdapter(
                        context = requireContext(),
                        owner = this,
                        viewModel = viewModel
                )
            }
        }
        return databinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without an intent are ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Each picker returns its choice under "selectedItem"; codes 2, 3 and 4 map back
                // to game-type slots 0, 1 and 2.
                0 -> viewModel.setGamerLevel(data.getParcelableExtra("selectedItem"))
                1 -> viewModel.setGamerType(data.getParcelableExtra("selectedItem"))
                2 -> viewModel.setGameType(0, data.getParcelableExtra("selectedItem"))
                3 -> viewModel.setGameType(1, data.getParcelableExtra("selectedItem"))
                4 -> viewModel.setGameType(2, data.getParcelableExtra("selectedItem"))
                5 -> {
                    // The extra is read twice, once for the property and once for savePlatforms;
                    // if it is missing, both get an empty list.
                    viewModel.platforms = data.getParcelableArrayListExtra("selectedPlatforms") ?: arrayListOf()
                    viewModel.savePlatforms(data.getParcelableArrayListExtra("selectedPlatforms") ?: arrayListOf())
                }
                6 -> {
                    // A result without a "gamertag" extra leaves the list unchanged.
                    data.getParcelableExtra<GamerTag>("gamertag")?.also {
                        viewModel.addGamerTag(it)
                    }
                }
                7 -> {
                    data.getParcelableExtra<GamerTag>("gamertag")?.also {
                        viewModel.updateGamerTag(it)
                    }
                }
            }
        }
    }
}
