/*
 * Shows a user profile and turns events from the activity-scoped UserProfileViewModel into
 * screens, dialogs, snackbars and activity launches. onCreate gets that model, subscribes to its
 * events and to several helper models, and loads the user from the "user" argument only if the
 * model is not yet initialized. Only after that does it store the model in the field that the
 * binding and the other callbacks use. The image path runs from a permission request or a camera
 * options dialog, through activities started for a result, then to the crop screen (request code
 * 203), and ends with uploadImage. Confirm dialogs are tagged with a string, and the answer comes
 * back through a ConfirmViewModel fetched under that same tag.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.share.BaseImagePickerViewModel
import app.share.CameraOptionsDialog
import app.share.getCroppedUri
import app.share.startCrop
import app.share.ImagePickerViewModel
import app.dialog.BaseActivity
import app.dialog.BaseFragment
import app.dialog.ConfirmViewModel
import app.dialog.showConfirm
import app.dialog.showConfirmWithButtons
import app.databinding.UserProfileBinding
import app.dna.DnaSheetFragment
import app.gallery.UserGalleryIntents
import app.singleimage.startSingleImageFromFragment
import app.event.openUserContent
import app.core.TagManager
import app.imagedetail.ImageListCache
import app.persona2.PersonaEditViewModel
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.home.HomeActivity
import com.talrania.home.HomeViewModel
import com.talrania.user.model.User
import pub.devrel.easypermissions.EasyPermissions as PermissionChecker
import torritec.openSuggestFriends
import logging.Logger2
import profile.openSettings

class ProfileFragment : BaseFragment() {

    /**
     * Stays null until onCreate reaches its last line and sets it to true; onResume reloads data
     * only when it is true.
     */
    private var hasCreated: Boolean? = null

    /**
     * Resolved from the activity's content view on every access, so snackbars attach to the whole
     * screen and not to this fragment's layout.
     */
    private val rootView: View
        get() = ActivityCompat.requireViewById(requireActivity(), android.R.id.content)

    /**
     * Assigned near the end of onCreate. Observers registered earlier read it as this.viewModel,
     * which works because LiveData delivers values only once the owner is started, and that comes
     * after onCreate.
     */
    private lateinit var viewModel: UserProfileViewModel

    /**
     * Created in onCreateView; the fetchEvent and pageEvent observers touch it, so they rely on
     * firing only while the view exists.
     */
    private lateinit var binding: UserProfileBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On success, every request code except the crop code 203 goes first to the image picker
        // base handler and is then dispatched below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 203) (viewModel as BaseImagePickerViewModel).onActivityResult(requestCode, data)
            when (requestCode) {
                0 -> {
                    // A user returned in the "user" extra replaces the profile's user, is shown in
                    // the platform list and is also set on the activity-scoped model.
                    data?.getParcelableExtra<User>("user")?.let {
                        viewModel.user = it
                        ViewModelProviders.of(this).get(PlatformListViewModel::class.java).showPlatforms(it)
                        activity?.let { act ->
                            ViewModelProviders.of(act).get(UserProfileViewModel::class.java)?.apply {
                                user = it
                            }
                        }
                    }
                }
                1 -> {
                    // Code 1 only refreshes the channel list.
                    ViewModelProviders.of(this).get(ChannelViewModel::class.java).refresh()
                }

                // Result of the image crop screen
                203 -> {
                    if (data != null) {
                        // The cropped image's URI is read from the result and uploaded.
                        viewModel.uploadImage(getCroppedUri(resultCode, data))
                    }
                }

                else -> viewModel.isBlockedField.set(false)
            }
        } else {
            // On any non-OK result, the loading indicator on the activity-scoped profile model is
            // switched off so it does not stay visible.
            activity?.let { act ->
                ViewModelProviders.of(act).get(UserProfileViewModel::class.java)
            }?.showLoading?.value = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val act = requireActivity()

        val viewModel = ViewModelProviders.of(act).get(UserProfileViewModel::class.java)

        viewModel.askPermissionEvent.observe(this, Observer {
            Logger2.log("=====> askPermissionEvent")
            if (it != null) {
                // Uses request code 0; onRequestPermissionsResult forwards every result to the
                // picker model whatever its code.
                PermissionChecker.requestPermissions(this, getString(R.string.post_image_permissions_rationale), 0, *it)
            }
        })

        // Each event builds a fresh CameraOptionsDialog with empty arguments and shows it in the
        // activity's fragment manager.
        viewModel.cameraOptionsEvent.observe(this, Observer {
            try {
                val act = requireActivity()
                val args = Bundle()
                val fragmentManager = act.supportFragmentManager
                val clazz = CameraOptionsDialog::class.java
                val f = clazz.newInstance()
                f.arguments = args
                f.show(fragmentManager, null)
            } catch (e: Exception) {
                throw e
            }
        })

        viewModel.startIntent.observe(this, Observer {
            it?.let {
                // The event pairs a request code (first) with an intent (second), so the result
                // comes back through onActivityResult.
                startActivityForResult(it.second, it.first)
            }
        })

        viewModel.cropImageEvent.observe(this, Observer { imageUri ->
            imageUri?.let {
                activity?.let { act ->
                    val baseViewModel = this.viewModel as BaseImagePickerViewModel
                    // The crop screen later answers with request code 203, which is handled in
                    // onActivityResult.
                    startCrop(act, it, baseViewModel.outputName, this)
                }

                val v = this.viewModel
                v.showLoading.value = false
            }
        })

        val imagePickerModel = ViewModelProviders.of(requireActivity()).get(ImagePickerViewModel::class.java)
        // A source chosen through the shared picker model is handed to the profile model's
        // pickImage; a cancel only hides loading.
        imagePickerModel.imageSourceEvent.observe(this, Observer { source ->
            if (source != null) {
                (this.viewModel as BaseImagePickerViewModel).pickImage(source)
            }
        })

        imagePickerModel.cancelEvent.observe(this, Observer {
            val v = this.viewModel
            v.showLoading.value = false
        })

        viewModel.refreshEvent.observe(this, Observer {
            (activity as? HomeActivity)?.let {
                it.updateProfileIcon(it)
            }
        })

        viewModel.fetchEvent.observe(this, Observer {
            binding.refreshLayout.isRefreshing = false
            (activity as? HomeActivity)?.let {
                it.updateProfileIcon(it)
            }
        })

        viewModel.getError().observe(this, Observer {
            showIndefiniteSnackbar(rootView, R.string.generic_error)
        })

        viewModel.suggestUserEvent.observe(this, Observer {
            if (it != null) {
                openSuggestFriends(it)
            }
        })

        viewModel.friendActionEvent.observe(this, Observer {
            val title: String
            val message: String
            if (it == true) {
                title = getString(R.string.addFriend_confirmation_title)
                message = getString(R.string.addFriend_confirmation_message)
            } else {
                title = getString(R.string.removeFriend_confirmation_title)
                message = getString(R.string.removeFriend_confirmation_message)
            }
            showConfirm(
                title,
                message,
                CONFIRM_FRIEND
            )
        })

        // The expected shape is Pair(type, Pair(Number, Number)). For example, ("channel", (12,
        // 3)) calls openUserContent(12, "channel", 3, null).
        viewModel.statsPairEvent.observe(this, Observer {
            it?.let { pair ->
                val type1 = pair.first as String
                val p2 = pair.second as Pair<*, *>
                openUserContent((p2.first as Number).toInt(), type1, (p2.second as Number).toInt(), null)
            }
        })

        // Expects a list of two Pair<String, Int?> and opens content only when both ids are
        // non-null. For example, [("channel", 5), ("video", 9)] gives openUserContent(5,
        // "channel", 9, 1); any other first type passes null.
        viewModel.statsEvent.observe(this, Observer { p1 ->
            if (p1 != null) {
                val p = p1[0] as Pair<String, Int?>
                val type1 = p.first
                val id1 = p.second
                val p2 = p1[1] as Pair<String, Int?>
                val type2 = p2.first
                val id2 = p2.second
                if (id1 != null && id2 != null) {
                    openUserContent(id1, type1, id2, if (type1 == "channel") 1 else null)
                }
            }
        })

        viewModel.canDisplayEvent.observe(this, Observer {
            // A null value counts as false.
            FriendRequestDialog.newInstance(it == true).show(childFragmentManager, null)
        })

        viewModel.editEvent.observe(this, Observer {
            if (it != null) {
                openSettings(it, 0)
            }
        })

        viewModel.imageEvent.observe(this, Observer {
            if (it != null) {
                startSingleImageFromFragment(it.second)
            }
        })

        viewModel.profileInfoEvent.observe(this, Observer {
            if (it != null) {
                // Both gallery events use the same launcher, with "videos" here and "photos"
                // below. The media list goes into ImageListCache and the value it returns is
                // passed on in place of the list.
                UserGalleryIntents.run { startUserGalleryActivity("videos", it.position, it.start, ImageListCache.store(it.medias), it.total) }
            }
        })

        viewModel.infoEvent.observe(this, Observer {
            if (it != null) {
                UserGalleryIntents.run { startUserGalleryActivity("photos", it.position, it.start, ImageListCache.store(it.medias), it.total) }
            }
        })

        viewModel.dnaModel.dnaResult.observe(this, Observer {
            if (it != null) {
                DnaSheetFragment.newInstance(it).show(childFragmentManager, null)
            }
        })

        viewModel.websiteEvent.observe(this, Observer {
            if (it != null) {
                (activity as? BaseActivity)?.openCustomTab(it)
            }
        })

        viewModel.analyticsEvent.observe(this, Observer {
            if (it != null) {
                val dl = TagManager.newDataLayer()
                dl.trackScreen(requireActivity(), it as String, requireActivity().localClassName)
            }
        })

        viewModel.snackbarMessage.observe(this, Observer {
            if (it != null) {
                showIndefiniteSnackbar(rootView, it)
            }
        })

        viewModel.rateAppEvent.observe(this, Observer {
            val ctx = context
            if (ctx != null) {
                val title = ctx.getString(R.string.popup_rate_app_title)
                val desc = ctx.getString(R.string.popup_rate_app_text)
                val positive = ctx.getString(R.string.popup_rate_app_positive)
                val negative = ctx.getString(R.string.popup_rate_app_negative)
                val laterTitle = ctx.getString(R.string.popup_rate_app_later)
                showConfirmWithButtons(
                    title,
                    desc,
                    "confirmRatingApp",
                    positive, negative, laterTitle
                )
            }
        })

        viewModel.pendingUserEvent.observe(this, Observer {
            // The block title is formatted with the name field as it is when the event fires.
            val title = getString(R.string.profil_block_title, this.viewModel.nameField.get())
            val desciption = getString(R.string.gamer_blocked_text)
            showConfirm(title, desciption, BLOCK)
        })

        // Loads only when the activity-scoped model is new, so a recreated fragment reuses data
        // that is already loaded.
        if (!viewModel.isInitialized()) {
            val args = arguments
            viewModel.loadUser(args?.getParcelable("user"))
        }

        this.viewModel = viewModel


        // Looked up under the same BLOCK tag given to showConfirm, so only that dialog's answers
        // arrive here; only a positive answer blocks.
        ViewModelProviders.of(this).get(BLOCK, ConfirmViewModel::class.java).confirmAnswers.observe(this, Observer {
            if (it != null && it.positive) {
                this.viewModel.doBlockUser()
            }
        })

        ViewModelProviders.of(this).get(UserVideosFragment::class.java).openVideoEvents.observe(this, Observer {
            if (it != null) {
                this.viewModel.onInfoSelectedAlt(it)
            }
        })

        ViewModelProviders.of(this).get(UserPhotosViewModel::class.java).openGalleryEvent.observe(this, Observer {
            if (it != null) {
                this.viewModel.onInfoSelected(it)
            }
        })

        ViewModelProviders.of(this).get(CONFIRM_FRIEND, ConfirmViewModel::class.java).confirmAnswers.observe(this, Observer {
            if (it != null && it.positive) {
                this.viewModel.doFriendAction()
            }
        })

        // Every non-null answer to the rating dialog is saved, positive or not.
        ViewModelProviders.of(this).get("confirmRatingApp", ConfirmViewModel::class.java).confirmAnswers.observe(this, Observer {
            context?.let { ctx ->
                if (it != null) {
                    this.viewModel.saveRateAnswer(ctx, it)
                }
            }
        })

        ViewModelProviders.of(this).get(PersonaViewModel::class.java).events.observe(this, Observer {
            // Any persona event, whatever its value, triggers a recheck of the friend state.
            this.viewModel.checkFriendState()
        })


        activity?.let { act ->
            ViewModelProviders.of(act).get(HomeViewModel::class.java)?.pageEvent?.observe(this, Observer {
                // When the profile page event fires again: if the scroll view is at the top, the
                // refresh spinner starts and data reloads; otherwise it only scrolls back to the
                // top.
                if (it == "profile") {
                    val sv = binding.scrollView
                    // Check whether the nested scrollview is at the top
                    if (sv.scrollY == 0) {
                        binding.refreshLayout.isRefreshing = true
                        this.viewModel.reloadData2()
                    } else {
                        // Reset back to the top
                        sv.smoothScrollTo(0, 0)
                    }
                }
            })
        }

        hasCreated = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserProfileBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // The profile model is bound as the layout's user variable.
        binding.user = viewModel
        binding.viewModel = FollowButtonStyle
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (viewModel as BaseImagePickerViewModel).onPermissionResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Tracks the profile view on every resume. Because onCreate sets hasCreated to true, each
        // resume after creation also reloads the data.
        viewModel.trackOwnProfile()
        hasCreated?.let {
            if (it) {
                viewModel.reloadData2()
            } else {
                hasCreated = true
            }
        }
    }

    companion object {
        /**
         * These tags must match between showConfirm and the keyed ConfirmViewModel lookups, or
         * answers are never delivered.
         */
        private const val BLOCK = "block"
        private const val CONFIRM_FRIEND = "confirmFriend"
    }
}
