/*
 * Runs the screen for writing a new post, editing one, or reposting one, using view models scoped
 * to the activity. onCreate subscribes to ComposeViewModel events such as permission requests,
 * picker intents, capture URIs, cancel and discard, and mention suggestions; on a fresh start it
 * also seeds that model from the arguments. onCreateView binds the layout, the mention input and
 * the tag list, and adds an identity picker child. Images travel from the picker or camera,
 * through the crop step and onActivityResult, back into the compose and image list models.
 * addPersonaMentionsListViewModel is set in onCreate and read in onCreateView, so that order must
 * hold.
 */
package app.compose

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.Intent.ACTION_OPEN_DOCUMENT
import android.net.Uri
import android.os.Bundle
import android.transition.ChangeBounds
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PostCreationBinding
import app.dialog.BaseActivity
import app.dialog.BaseFragment
import app.dialog.ConfirmViewModel
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.showConfirmWithButtons
import app.ext.argument
import app.ext.argumentWithDefault
import app.ext.isAndroid13OrLater
import app.ext.loadFont
import app.image.post.ImageListViewModel
import app.share.CameraOptionsDialog
import app.share.getCroppedUri
import app.share.startCrop
import app.share.ImagePickerViewModel
import app.tag.suggest.CounterViewModel
import app.tag.suggest.TagSuggestionAdapter
import app.ui.view.showIndefiniteSnackbar
import app.util.IntObjectPair
import app.util2.hideSoftInput
import app.util2.toggleSoftInput as toggleKeyboard
import com.talrania.R
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import compose.ContentContext
import compose.PostComposeViewModel
import identity.picker.IdentityPickerFragment
import identity.picker.IdentityPickerViewModel
import logging.Logger2
import mentions.MentionTokenizer
import mentions.MentionTokenizerConfig
import pub.devrel.easypermissions.EasyPermissions as PermissionChecker

class PostCreateFragment : BaseFragment() {
    /**
     * Each lazy delegate uses requireActivity(), so it must not be read before the fragment is
     * attached; fragments under the same activity get the same instance.
     */
    private val creationViewModelDelegate = lazy {
        ViewModelProviders.of(requireActivity())[ImageListViewModel::class.java]
    }
    private val blockViewModelDelegate = lazy {
        ViewModelProviders.of(requireActivity())[IdentityPickerViewModel::class.java]
    }
    private val mainViewModelDelegate = lazy {
        ViewModelProviders.of(requireActivity())[ComposeViewModel::class.java]
    }
    /**
     * These keys must match the keys that create() writes into the arguments bundle.
     */
    private val destinationDelegate = argument<Persona?>("destination")
    private val repostDelegate = argumentWithDefault("repost", false)
    private val postDelegate = argument<Post?>("post")

    private val destination by destinationDelegate
    private val repost by repostDelegate
    /**
     * When repost is true, the post argument is the parent being reposted rather than a post to
     * edit; for example, repost=true with post P gives editablePost null and repostedPost P.
     */
    private val editablePost: Post? get() = if (repost) null else post

    private val blockViewModel: IdentityPickerViewModel by blockViewModelDelegate
    private val creationViewModel: ImageListViewModel by creationViewModelDelegate
    private val post by postDelegate
    private val repostedPost: Post? get() = if (repost) post else null

    /**
     * The activity's content view, used as the anchor for the blocked-post snackbar.
     */
    private val rootView: View
        get() = ActivityCompat.requireViewById<View>(requireActivity(), android.R.id.content)
    private val mainViewModel: ComposeViewModel by mainViewModelDelegate

    /**
     * Results that are not RESULT_OK are ignored. CROP_RESULT carries the crop output, which
     * getCroppedUri turns into a URI for a local image. Every other request code, such as those
     * sent by startPickerActivity, goes to the view model unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, uri: Intent?) {
        super.onActivityResult(requestCode, resultCode, uri)
        Logger2.log("====> onActivityResult $requestCode $resultCode")
        if (resultCode == RESULT_OK) {
            if (requestCode == CROP_RESULT) {
                if (uri != null) {
                    mainViewModel.addLocalImage(getCroppedUri(resultCode, uri))
                }
            } else {
                mainViewModel.onActivityResult(requestCode, uri)
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Only an OK result with PICK_PICTURE_FORM_NATIVE_APP is forwarded; if the host is not a
        // BaseActivity, no callback is registered.
        if (isAndroid13OrLater()) {
            // Results of the native media picker arrive through the hosting activity
            (activity as? BaseActivity)?.setPickMediaCallback { requestCode, resultCode, uri ->
                if (resultCode == RESULT_OK && requestCode == PICK_PICTURE_FORM_NATIVE_APP) {
                    mainViewModel.onActivityResult(requestCode, uri)
                }
            }
        }

        // The fragment is the lifecycle owner of these observers, so they fire only while it is
        // started and are removed when it is destroyed.
        mainViewModel.run {
            getSentEvent().observe(this@PostCreateFragment, ::showBlockedError)
            permissionRequests.observe(this@PostCreateFragment, ::showPermissionRationale)
            imageSourceRequests.observe(this@PostCreateFragment) { showPostDialog() }
            activityResults.observe(this@PostCreateFragment, ::startPickerActivity)
            getCaptureUri().observe(this@PostCreateFragment, ::onCaptureUriReady)
            getPickedImage().observe(this@PostCreateFragment, ::onLocalImageSelected)
            getClearedEvent().observe(this@PostCreateFragment, { onBlockCleared() })
            getDismissEvent().observe(this@PostCreateFragment) { hideKeyboard() }
            getDraft().loadingState.observe(this@PostCreateFragment, this@PostCreateFragment::updateAttachmentVisibility)
            // The lambda's receiver is the ComposeViewModel from run, so each new result makes the
            // draft recompute mentions at the current cursor.
            getDraft().results.observe(this@PostCreateFragment) { notifyMentionsChanged(this) }
            getCancelEvent().observe(this@PostCreateFragment) { showCancelDialog() }
            getDiscardEvent().observe(this@PostCreateFragment) { dismissKeyboard() }

            // The state is null only on first creation; after recreation, the activity-scoped view
            // model still holds its data, so seeding again would replace it with the arguments.
            if (state == null) {
                bindPost(
                    content = arguments?.getParcelable(POST_CONTENT),
                    post = editablePost,
                    parent = repostedPost,
                    navigate = arguments?.getBoolean(ADD_PICTURE) == true,
                    container = destinationPersona,
                    isProfileLinked = arguments?.getBoolean(TOP_PADDING) == true
                )
            }
        }

        creationViewModel.run {
            // Each image emitted by the image list model is removed from the compose view model.
            imageLiveData.observe(this@PostCreateFragment) { onImageSelected(it) }
            if (state == null) {
                // Like bindPost, this runs only on first creation, so the image list is not
                // reloaded over the retained state.
                loadPost(editablePost)
            }
        }

        // The key "post" must match CameraOptionsDialog.newInstance("post"), so both sides get the same
        // picker view model.
        ViewModelProviders.of(requireActivity())
            .get("post", ImagePickerViewModel::class.java)
            .imageSourceEvent
            .observe(this@PostCreateFragment) { it?.let { mainViewModel.pickImage(it) } }

        // A chosen identity is passed to the picker state held by the compose view model.
        blockViewModel.run {
            getSelectedIdentity().observe(this@PostCreateFragment) { onPersonaSelected(it) }
        }

        // The counter emits the index of a chosen suggestion. The same instance is stored for the
        // tag adapter built in onCreateView, which runs after this point.
        ViewModelProviders.of(requireActivity())[CounterViewModel::class.java].run {
            counter.observe(this@PostCreateFragment) { onMentionSelected(it) }
            addPersonaMentionsListViewModel = this
        }

        // This view model is scoped to this fragment and receives the answers from the cancel
        // confirmation; only a positive answer discards the draft.
        ViewModelProviders.of(this)[ConfirmViewModel::class.java].run {
            confirmAnswers.observe(this@PostCreateFragment) { onKeyboardShown(it) }
        }
    }

    override fun onBackPressed(): Boolean {
        mainViewModel.onBackPressed()
        return false
    }

    /**
     * Setting lifecycleOwner lets the layout's LiveData bindings update. mainViewModel itself is
     * added as the text watcher, so every edit reaches it directly.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return PostCreationBinding.inflate(inflater, container, false).run {
            lifecycleOwner = this@PostCreateFragment
            viewModel = mainViewModel
            mentionsInput.run {
                context.loadFont(R.font.exo) { setTypeface(it) }
                val config = MentionTokenizerConfig.Builder().setMaxLength(100).build()
                setTokenizer(MentionTokenizer(config))
                addTextChangedListener(mainViewModel)
                setOnTouchListener { view, event -> onMentionTouch(view, event) }
            }
            tagList.run {
                layoutManager = LinearLayoutManager(requireContext())
                // The adapter reads the draft's suggestions list and gets the shared
                // CounterViewModel, whose index onMentionSelected later uses to look up an entry
                // in that same list.
                adapter = TagSuggestionAdapter(requireContext(), mainViewModel.getDraft().suggestions, addPersonaMentionsListViewModel)
            }
            // Observers from onCreate fire only once the fragment is started, which is after this
            // assignment, so they find databinding set.
            databinding = this

            // The child fragment manager restores the picker after recreation, so adding it again
            // would create a duplicate.
            if (savedInstanceState == null) {
                val transaction = childFragmentManager.beginTransaction()
                val fragment = IdentityPickerFragment.newInstance(
                    0,
                    ContentContext(
                        persona = editablePost.let { it?.publishedBy ?: it?.createdBy },
                        fallbackPersona = destinationPersona,
                        isRepost = repost
                    ),
                    R.id.message_creation_block
                )
                transaction.add(R.id.identity_selection, fragment, null)
                transaction.commit()
            }
            root
        }
    }

    /**
     * The view model asked for these permissions through permissionRequests, and it gets the
     * outcome here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mainViewModel.onPermissionResult(permissions, grantResults)
    }

    /**
     * Focuses the mention input and toggles the soft keyboard so typing can start right away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        databinding.mentionsInput.requestFocus()
        toggleSoftInput()
    }

    private val destinationPersona: Persona? get() = destination
    private lateinit var databinding: PostCreationBinding
    private lateinit var addPersonaMentionsListViewModel: CounterViewModel

    private fun hideKeyboard() = dismissKeyboard()
    private fun showPostDialog() = CameraOptionsDialog.newInstance("post").show(childFragmentManager, null)
    private fun onBlockCleared() = blockViewModel.show()
    private fun onImageSelected(image: Image?) = image?.let { mainViewModel.removeImage(it) }
    private fun onPersonaSelected(identity: Persona?) {
        identity?.let {
            // The cast throws if the picker state holds a different type; a null state means the
            // selection is dropped.
            val state = mainViewModel.getPickerState().get() as PostComposeViewModel?
            state?.selectPersona(it)
        }
    }

    /**
     * The index must be valid for the suggestions list at that moment. After inserting, the list
     * is hidden and focus goes back to the input.
     */
    private fun onMentionSelected(index: Int?) {
        if (index != null) {
            databinding.mentionsInput.insertMention(mainViewModel.getDraft().suggestions[index])
            databinding.tagList.visibility = View.GONE
            databinding.mentionsInput.requestFocus()
        }
    }

    /**
     * The second value must be an Intent, or the cast throws. On Android 13 and later, an
     * ACTION_OPEN_DOCUMENT request is replaced by the activity's media picker, whose result comes
     * back through the callback set in onCreate. Any other intent's result comes back through
     * onActivityResult.
     */
    private fun startPickerActivity(data: IntObjectPair<*>?) {
        if (data != null) {
            val requestCode = data.first
            val intent = data.second as Intent
            when {
                intent.action == ACTION_OPEN_DOCUMENT && isAndroid13OrLater() -> (activity as? BaseActivity)?.pickMedia()
                else -> startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * The answer comes back through the ConfirmViewModel observed in onCreate and is handled by
     * onKeyboardShown.
     */
    private fun showCancelDialog() {
        val title = getString(R.string.post_create_cancel_title)
        val body = getString(R.string.post_create_cancel_body)
        val yes = getString(R.string.general_yes)
        val no = getString(R.string.general_no)
        showConfirmWithButtons(title, body, positiveAnswer = yes, negativeAnswer = no)
    }

    private fun dismissKeyboard() = hideSoftInput()

    /**
     * The captured image goes straight to cropping, using the view model's outputName. The cropped
     * result is handled in onActivityResult under CROP_RESULT.
     */
    private fun onCaptureUriReady(captureUri: Uri?) {
        captureUri?.let {
            activity?.let {
                startCrop(
                    activity = it,
                    sourceUri = captureUri,
                    pictureType = mainViewModel.outputName,
                    fragment = this@PostCreateFragment
                )
            }
        }
    }

    /**
     * Each picked local image is added to the image list model.
     */
    private fun onLocalImageSelected(localImage: LocalImage?) = localImage?.let { creationViewModel.addImage(it) }

    private fun onKeyboardShown(answers: DialogAnswers?) {
        if (answers?.positive == true) mainViewModel.discardDraft()
    }

    /**
     * Requests the permissions with request code 0, showing the rationale string when needed; the
     * results arrive in onRequestPermissionsResult.
     */
    private fun showPermissionRationale(permissions: Array<String>?) {
        Logger2.log("=====> askPermissionEvent")
        permissions?.let {
            PermissionChecker.requestPermissions(
                this@PostCreateFragment,
                getString(R.string.post_image_permissions_rationale),
                0,
                *permissions
            )
        }
    }

    /**
     * Only a null event shows the indefinite snackbar, which stays until dismissed; non-null info
     * is ignored here.
     */
    private fun showBlockedError(it: PostCreatedInfo?) {
        if (it == null) {
            showIndefiniteSnackbar(rootView, R.string.createPost_blocked_error)
        }
    }

    /**
     * A null value counts as hidden. The adapter is refreshed before the list is shown so it shows
     * the current suggestions.
     */
    private fun updateAttachmentVisibility(visible: Boolean?) {
        val show = (visible == true)
        if (show) {
            databinding.tagList.adapter?.notifyDataSetChanged()
        }
        databinding.tagList.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun notifyMentionsChanged(viewModel: ComposeViewModel) {
        val input = databinding.mentionsInput
        // The draft gets the cursor end and the full text so it can find the mention token being
        // typed.
        viewModel.getDraft().onCursorMoved(input.selectionEnd, input.text.toString())
    }

    /**
     * While the input has focus, the parent cannot intercept the touch, so the input can scroll
     * its own text; ACTION_UP releases this. Returning false lets the input handle the event as
     * usual.
     */
    private fun onMentionTouch(view: View, event: MotionEvent): Boolean {
        if (databinding.mentionsInput.hasFocus()) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            // Tell Scroll Pane we're done
            if (event.action == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    private fun toggleSoftInput() = toggleKeyboard()

    companion object {
        private const val POST_CONTENT = "postContent"
        private const val ADD_PICTURE = "addPicture"
        private const val TOP_PADDING = "topPadding"
        // onActivityResult handles this request code as a crop result.
        private const val CROP_RESULT = 203
        // Only results with this code are forwarded by the media picker callback registered in
        // onCreate.
        private const val PICK_PICTURE_FORM_NATIVE_APP = 5678

        // With withTransition set, ChangeBounds animates the shared elements on enter and on
        // return.
        fun create(
            post: Post?,
            addPicture: Boolean,
            repost: Boolean,
            destination: Persona? = null,
            withTransition: Boolean = false,
            topPadding: Boolean = false
        ): PostCreateFragment {
            // bundleOf throws IllegalArgumentException if a value's type cannot be stored in a
            // Bundle, so Post and Persona must be types it supports.
            val pairs = arrayOf(
                "post" to post,
                ADD_PICTURE to addPicture,
                "repost" to repost,
                "destination" to destination,
                TOP_PADDING to topPadding
            )
            return PostCreateFragment().apply {
                arguments = bundleOf(*pairs)
                if (withTransition) {
                    sharedElementEnterTransition = ChangeBounds()
                    sharedElementReturnTransition = ChangeBounds()
                }
            }
        }
    }
}
