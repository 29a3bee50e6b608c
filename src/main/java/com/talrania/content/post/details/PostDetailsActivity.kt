/*
 * Shows one post and its comments in a list and turns the many LiveData events of
 * PostDetailViewModel into navigation, dialogs, snackbars, sharing and keyboard actions. Results
 * of launched screens come back by request code: 0 is the post editor, 2 the share sheet, 3
 * comment details and 203 the crop; other successful codes go to postMediaManager. The comment
 * input gets a mention tokenizer and a suggestion list. These are fed by
 * contentManager.draftManager and CounterViewModel. The result for the caller starts as
 * RESULT_CANCELED in onCreate and is later replaced by the edited post, a new repost or the
 * author_banned flag.
 */
package com.talrania.content.post.details

import app.social.startPostActions
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrania.R
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.VideoMedia
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import com.talrania.util.image.model.LocalImage
import app.comment.startCommentDetails
import app.comment.CommentTextBinder
import compose.ContentContext
import compose.PostComposeViewModel
import app.compose.startPostCreation
import app.databinding.ListFragmentBinding as ActivityPostDetailsBinding
import app.databinding.ItemPostDetailsBinding
import app.databinding.PostItemBinding2
import post.repository.DeletePostDialogFragment
import post.repository.PostDeletionViewModel
import app.dialog.ConfirmViewModel
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.showConfirmInActivity
import dialog.showInfoDialog
import app.ext.extra
import app.ext.isAndroid13OrLater
import app.ext.loadFont
import app.ext.showSnackbar
import app.list.HolderLifecycleOwner
import post.gallery.openCommentGallery
import post.gallery.openPostGallery
import identity.picker.IdentityPickerFragment
import identity.picker.IdentityPickerViewModel
import app.image.ImageUtil
import app.util2.hideSoftInput
import app.util2.toggleSoftInput
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import post.media.startPostMediaListFromActivity
import mentions.MentionDisplay
import messaging.MessageUtils
import pub.devrel.easypermissions.EasyPermissions as PermissionHelper
import app.persona2.startProfile as startPersonaProfile
import app.share.CameraOptionsDialog
import app.share.ImageBaseActivity
import app.share.ImagePickerViewModel
import app.ui.view.showIndefiniteSnackbar
import app.share.getCroppedUri
import app.share.startCrop
import app.post.CommentItemViewModel
import app.post.PostActionsInfo
import app.post.PostDetailViewModel
import app.post.isCurrentPost
import app.post.startPostDetails
import app.post.ui.PostListViewModel
import app.post.ui.RepostedPostHolder
import app.profile.startProfile
import app.tag.suggest.CounterViewModel
import app.tag.suggest.TagSuggestionAdapter
import mentions.MentionTokenizer
import mentions.MentionTokenizerConfig
import app.core.TagManager
import app.util.IntObjectPair
import video.startVideoActivity

/**
 * Fills the hooks of ImageBaseActivity: the comment adapter, a content helper with the post
 * layout, the activity-scoped view model and the first load.
 */
class PostDetailsActivity :
        ImageBaseActivity<Comment, PostDetailViewModel>() {

    /**
     * Read from the intent extra "post" and may be null. In that case loadInitialData starts
     * nothing and onCommentAction ignores every event.
     */
    private val post by extra<Post>("post")
    /**
     * Optional comment passed with the post to startWithComment. It may be null.
     */
    private val comment by extra<Comment>("comment")

    /**
     * Set in onShareLinkReady just before the share sheet opens with code 2, and read when that
     * result returns to build the share event. It keeps the last post shared.
     */
    private var sharedPost: Post? = null

    override fun createAdapter(): ContainerAdapter<Comment, PostDetailViewModel> =
            CommentAdapter()

    override fun createContentHelper(): ActivityContent {
        return object : ActivityContent() {

            /**
             * Turns off the base class's swipe option for this screen.
             */
            override val isSwipeEnabled: Boolean = false

            override fun getLayoutRes(): Int = R.layout.activity_post_details
        }
    }

    /**
     * Nothing is loaded when the "post" extra is missing.
     */
    override fun loadInitialData() {
        post?.let { viewModel.startWithComment(it, comment) }
    }

    override fun createViewModel(): PostDetailViewModel {
        return ViewModelProviders.of(this).get(PostDetailViewModel::class.java)
    }

    /**
     * The checks below are separate ifs, not an else chain. A result can therefore match one
     * request code branch and still reach the when at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the post editor
        if (requestCode == 0) {
            // Result code 1 is the editor's own signal for a missing connection, shown as a
            // snackbar that stays until dismissed.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.getParcelableExtra<Post>("post")?.let {
                        // A repost is a new post, so it is handed to the caller as is and the
                        // shown post stays unchanged. Any other result is the edited post, so it
                        // is rebound and returned.
                        val isRepost = data.getBooleanExtra("repost", false)
                        if (isRepost) {
                            setRepostResult(it)
                        } else {
                            viewModel.bindPost(it)
                            setPostResult()
                        }
                    }
                }
                1 -> {
                    showIndefiniteSnackbar(rootView, R.string.connection_needed)
                }
            }
        }
        // Result of the share sheet
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                sharedPost?.let { post ->
                    val isLinkedToMedia = !post.medias.isNullOrEmpty()
                            || !post.parent?.medias.isNullOrEmpty()
                    TagManager.newDataLayer().event("post_share")
                            .put("is_media_linked", isLinkedToMedia)
                            .put("is_linked_to_profile", post.publishedBy != null)
                            .put("is_repost", post.parent != null)
                            .push()
                }
            }
        }
        // Back from the comment details
        if (requestCode == 3) {
            // The list is reloaded whatever the result code, because changes made in comment
            // details come back through no result data.
            viewModel.reload2()
        }
        //Processing the crop job
        when (requestCode) {
            // Every successful result reaches this when, so 0, 2 and 3 are also forwarded to the
            // media manager (they carry no image); a cancelled camera or gallery gives none. A crop
            // result without data is dropped.
            203 ->
                data?.let { viewModel.postMediaManager.loadImage(getCroppedUri(resultCode, it)) }
            else ->
                if (resultCode == Activity.RESULT_OK) viewModel.postMediaManager.onActivityResult(requestCode, data)
        }
    }

    /**
     * binding and viewModel are only used after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13 and later, picked media comes through this callback with request code 5678
        // instead of onActivityResult.
        if (isAndroid13OrLater()) {
            setPickMediaCallback { requestCode, resultCode, data ->
                if (resultCode == Activity.RESULT_OK && requestCode == 5678) {
                    viewModel.postMediaManager.onActivityResult(requestCode, data)
                }
            }
        }
        // This view model is scoped to the activity, so it is shared with the
        // IdentityPickerFragment added at the end. The chosen identity reaches onPersonaSelected
        // through it.
        val identityViewModel = ViewModelProviders.of(this)[IdentityPickerViewModel::class.java]
        identityViewModel.getSelectedIdentity().observe(this, Observer { onPersonaSelected(it) })

        viewModel.retryEvent.observe(this, Observer { showUniqueMediaError() })
        viewModel.postMediaManager.permissionRequests.observe(this, Observer { onPermissionsRequested(it) })
        ViewModelProviders.of(this).get(ImagePickerViewModel::class.java)
                .imageSourceEvent
                .observe(this, Observer { onImageSourceSelected(it) })
        viewModel.postMediaManager.imageSourceRequests.observe(this, Observer { showCameraOptions() })
        viewModel.postMediaManager.activityResults.observe(this, Observer { onActivityLaunchRequested(it) })
        viewModel.postMediaManager.pickedUri.observe(this, Observer { onImagePicked(it) })
        viewModel.postMediaManager.selectedImage
                .observe(this, Observer { onLocalImageSelected(it) })
        viewModel.scrollToTopEvent
                .observe(this, Observer { hideKeyboardOnScroll() })
        // blockUserResultEvent is handled by onCreateCommentFailed. A false or null value shows
        // the comment failure message.
        viewModel.blockUserResultEvent.observe(this, Observer { onCreateCommentFailed(it) })
        viewModel.clearInputEvent.observe(this, Observer { hideInputMethod() })
        viewModel.mediaUriEvent.observe(this, Observer { onShareLinkReady(it) })
        viewModel.postUpdateEvent
                .observe(this, Observer { onRepostRequested(it) })
        viewModel.repostPostEventLive
                .observe(this, Observer { onQuoteRequested(it) })
        viewModel.messageEvent.observe(this, Observer { onMessageAction(it) })
        viewModel.personaEvent.observe(this, Observer { onPersonaClicked(it) })
        viewModel.videoIdEvent.observe(this, Observer { onTextCopied(it) })
        viewModel.uriEvent.observe(this, Observer { onUriSelected(it) })
        viewModel.videoEvent.observe(this, Observer { onVideoSelected(it) })
        viewModel.upEvent.observe(this, Observer { onMediaPrimaryAction(it) })
        viewModel.repostEvent
                .observe(this, Observer { onMediaSecondaryAction(it) })
        viewModel.repostPostEvent.observe(this, Observer { onPostShareRequested(it) })
        viewModel.followEvent.observe(this, Observer { focusCommentInput() })
        // replyPositionEvent carries the reported value that onReportResult hands to the snackbar
        // action.
        viewModel.replyPositionEvent
                .observe(this, Observer { onReportResult(it) })

        viewModel.likeEvent.observe(this, Observer { onPostUpdated() })

        viewModel.deleteEvent.observe(this, Observer { showDeleteDialog() })
        // The activity finishes only on a true value.
        viewModel.isBlockedEvent.observe(this, Observer { onFinishRequested(it) })
        viewModel.userBlockEvent.observe(this, Observer { showBanDialog(it) })
        viewModel.blockUserEvent.observe(this, Observer { showBlockDialog(it) })
        viewModel.commentPostEvent.observe(this, Observer { onAuthorBanned() })

        viewModel.groupAccessDeniedEvent.observe(this, Observer { showMessage(it) })
        viewModel.scrollPositionEvent.observe(this, Observer { scheduleScroll(it) })

        val composeViewModel = viewModel.contentManager

        composeViewModel.draftManager.loadingState.observe(this, Observer { updateListVisibility(it) })
        composeViewModel.draftManager.results.observe(this, Observer { insertSuggestion(composeViewModel) })
        viewModel.mentionEvent.observe(this, Observer { onCommentAction(it) })
        // The same key as createViewModel gives the same PostDetailViewModel instance, so each
        // likeEvent runs setPostResult here and in onPostUpdated.
        ViewModelProviders.of(this)[PostDetailViewModel::class.java]
                .likeEvent.observe(this, Observer { onPostResultRequested() })
        // PostDeletionViewModel is scoped to the activity, so a fragment of this activity that
        // gets it can emit deletionEvent. onRefreshRequested then deletes the post.
        ViewModelProviders.of(this)[PostDeletionViewModel::class.java]
                .deletionEvent.observe(this, Observer { onRefreshRequested() })
        // The keys "ban" and "block" give two separate ConfirmViewModel instances, and they match
        // the strings passed to showConfirmInActivity. Each answer reaches only its own handler.
        ViewModelProviders.of(this)["ban", ConfirmViewModel::class.java]
                .confirmAnswers.observe(this, Observer { onBanConfirmed(it) })
        ViewModelProviders.of(this)["block", ConfirmViewModel::class.java]
                .confirmAnswers.observe(this, Observer { onBlockConfirmed(it) })
        // CounterViewModel is shared with TagSuggestionAdapter. Its counter gives the index that
        // onSuggestionSelected uses into draftManager.suggestions.
        val counterViewModel = ViewModelProviders.of(this)[CounterViewModel::class.java]
        counterViewModel.counter.observe(this, Observer { onSuggestionSelected(it) })
        // A hard cast: the layout's binding is ListFragmentBinding, imported under the name
        // ActivityPostDetailsBinding.
        val activityBinding = binding as ActivityPostDetailsBinding
        activityBinding.creationBlock.input.let { input ->
            input.context.loadFont(R.font.exo, TypefaceApplier(input))
            // A mention token may be up to 100 characters long (50 * 2).
            val mentionHintTokenizer = MentionTokenizer(
                    MentionTokenizerConfig.Builder()
                            .setMaxLength(50 * 2)
                            .build()
            )
            input.setTokenizer(mentionHintTokenizer)
            // composeViewModel is the text watcher, so every edit of the input flows into it and
            // on to draftManager.
            input.addTextChangedListener(composeViewModel)
        }
        activityBinding.tagList.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = TagSuggestionAdapter(this,
                    composeViewModel.draftManager.suggestions, counterViewModel)
        }
        // Stays the result unless an editor result, a like or a ban sets RESULT_OK later.
        setResult(Activity.RESULT_CANCELED)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so a second copy is not added.
        if (savedInstanceState == null) {
            // ContentContext holds the post's publisher and destination. Both are null when there
            // is no post.
            val identityFragment = IdentityPickerFragment.newInstance(
                    1, ContentContext(post?.publishedBy,
                    post?.destination,
                    1),
                    R.id.message_creation_block
            )
            supportFragmentManager.beginTransaction()
                    .add(R.id.identity_selection, identityFragment)
                    .commit()
        }
    }

    /**
     * Permission results are forwarded to the media manager without checking the request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.postMediaManager.onPermissionResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked again on every resume, not only the first.
        TagManager.newDataLayer()
                .trackScreen(this, "post", localClassName)
    }

    /**
     * An index of zero or more opens the gallery at that image, for a post or a comment. A
     * negative index opens the media list of the post.
     */
    private fun onMessageAction(galleryInfo: PostListViewModel.GalleryInfo?) {
        galleryInfo?.let { info ->
            val message = info.message
            if (info.selectedIndex >= 0) {
                when (message) {
                    is Post -> openPostGallery(message, info.selectedIndex)
                    is Comment -> openCommentGallery(message, info.selectedIndex)
                }
            } else {
                startPostMediaListFromActivity(message as Post)
            }
        }
    }

    /**
     * The disabled check comes first, so a disabled user of any type only gets the snackbar. A
     * null persona and other persona types match no branch and do nothing.
     */
    private fun onPersonaClicked(persona: Persona?) {
        when {
            persona?.isDisabled == true -> {
                showIndefiniteSnackbar(rootView, R.string.profile_deleted_message)
            }
            persona is User -> startProfile(persona)
            persona is Game || persona is Pro || persona is Group -> startPersonaProfile(persona)
        }
    }

    private fun onTextCopied(text: String?) {
        text?.let {
            MessageUtils.copyText(this, it)
        }
    }

    private fun onUriSelected(uri: Uri?) {
        uri?.let {
            openCustomTab(it)
        }
    }

    private fun onVideoSelected(video: VideoMedia?) {
        video?.let {
            startVideoActivity(it)
        }
    }

    /**
     * Here and in onMediaSecondaryAction the call is the same except for the second argument, 0 or
     * 1.
     */
    private fun onMediaPrimaryAction(actions: PostActionsInfo?) {
        actions?.let {
            startPostActions(it.postId, 0, it.nbActions)
        }
    }

    private fun onMediaSecondaryAction(actions: PostActionsInfo?) {
        actions?.let {
            startPostActions(it.postId, 1, it.nbActions)
        }
    }

    /**
     * Uses request code 0. The answer returns through onRequestPermissionsResult to
     * postMediaManager.
     */
    private fun onPermissionsRequested(permissions: Array<String>?) {
        permissions?.let {
            PermissionHelper.requestPermissions(this,
                    getString(R.string.post_image_permissions_rationale),
                    0, *it)
        }
    }

    private fun onPostShareRequested(post: Post?) {
        // Open the post details unless it is the post already shown
        if (!isCurrentPost(post)) {
            startPostDetails(post)
        }
    }

    /**
     * The safe cast makes this do nothing to focus when the binding is not of that type; the
     * keyboard is toggled anyway.
     */
    private fun focusCommentInput() {
        (binding as? ActivityPostDetailsBinding)?.creationBlock?.input?.requestFocus()
        toggleSoftInput()
    }

    /**
     * The snackbar action gets the reported value. ReportOutcomeAction then chooses between the
     * post and the comment.
     */
    private fun onReportResult(result: Int?) {
        result?.let {
            showSnackbar(rootView,
                    R.string.reportPost_success_message,
                    ReportOutcomeAction(it, viewModel)
            )
        }
    }

    private fun onPostUpdated() {
        // Hand the updated post back to the calling activity
        setPostResult()
    }

    private fun onIdentityReset(identityViewModel: IdentityPickerViewModel) {
        identityViewModel.show()
    }

    /**
     * Builds the dialog by reflection with an empty bundle and shows it without a tag.
     */
    private fun showDeleteDialog() {
        val bundle = Bundle()
        val fragmentManager = supportFragmentManager
        DeletePostDialogFragment::class.java.newInstance().apply { arguments = bundle }
                .show(fragmentManager, null)
    }

    private fun onFinishRequested(finishRequested: Boolean?) {
        if (finishRequested == true) {
            finish()
        }
    }

    /**
     * The title names the user. Only a Group gets the group text; every other persona gets the pro
     * text.
     */
    private fun showBanDialog(pair: Pair<User, Persona>?) {
        pair?.let { result ->
            val (user, persona) = result
            val title = getString(R.string.profil_ban_title, user.name)
            val description = getString(persona.let {
                when (it) {
                    is Group -> R.string.group_ban_texte
                    else -> R.string.pro_ban_text
                }
            })
            showConfirmInActivity(title, description, "ban")
        }
    }

    private fun showBlockDialog(user: User) {
        val title = getString(R.string.profil_block_title, user.name)
        val description = getString(R.string.gamer_blocked_text)
        showConfirmInActivity(title, description, "block")
    }

    /**
     * Replaces any post result set earlier with RESULT_OK and the author_banned flag, then closes
     * the screen.
     */
    private fun onAuthorBanned() {
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("author_banned", true) })
        finish()
    }

    private fun showMessage(@StringRes message: Int?) {
        message?.let { showIndefiniteSnackbar(rootView, it) }
    }

    /**
     * Scrolls 200 ms later through a Handler on the calling thread's looper. An exception from
     * creating or posting is printed and the scroll is skipped.
     */
    private fun scheduleScroll(position: Int?) {
        position?.let {
            try {
                Handler().postDelayed({ scrollToPosition(it) }, 200)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun scrollToPosition(position: Int) {
        (binding as ActivityPostDetailsBinding).recyclerView.smoothScrollToPosition(position)
    }

    private fun onImageSourceSelected(source: ImageUtil.ImageSource?) {
        source?.let {
            viewModel.postMediaManager.pickImage(it)
        }
    }

    /**
     * A true value refreshes the suggestion list before showing it. False or null hides it.
     */
    private fun updateListVisibility(visible: Boolean?) {
        if (visible == true) {
            val listView = (binding as ActivityPostDetailsBinding).tagList
            listView.adapter?.notifyDataSetChanged()
            listView.visibility = View.VISIBLE
        } else {
            (binding as ActivityPostDetailsBinding).tagList.visibility = View.GONE
        }
    }

    /**
     * Passes the cursor end and the current text to draftManager, so suggestions follow the caret.
     * Nothing happens while the text is null.
     */
    private fun insertSuggestion(composeViewModel: PostComposeViewModel) {
        val text = composeViewModel.messageText.value
        text?.let {
            val editText = (binding as ActivityPostDetailsBinding).creationBlock.input
            composeViewModel.draftManager.onCursorMoved(editText.selectionEnd, it)
        }
    }

    /**
     * The pair holds a comment id and a flag. Request code 3 makes the return from comment details
     * reload the list. An unknown id does nothing.
     */
    private fun onCommentAction(pair: Pair<Int, Boolean>?) {
        pair?.let {
            post?.let { post ->
                viewModel.detailsVM.findComment(it.first)?.let { comment ->
                    startCommentDetails(post, comment,
                            it.second, 3)
                }
            }
        }
    }

    private fun showCameraOptions() {
        val bundle = Bundle()
        val fragmentManager = supportFragmentManager
        CameraOptionsDialog::class.java.newInstance().apply { arguments = bundle }
                .show(fragmentManager, null)
    }

    /**
     * first is the request code and second the intent. A successful result comes back to the else
     * branch of onActivityResult.
     */
    private fun onActivityLaunchRequested(request: IntObjectPair<Intent>?) {
        request?.let {
            startActivityForResult(it.second, it.first)
        }
    }

    /**
     * The cropped image comes back as request code 203 and goes to postMediaManager.loadImage.
     */
    private fun onImagePicked(uri: Uri?) {
        uri?.let {
            startCrop(this, it, "post")
        }
    }

    private fun onPostResultRequested() {
        // Hand the updated post back to the calling activity
        setPostResult()
    }

    /**
     * Runs on deletionEvent and deletes the post shown.
     */
    private fun onRefreshRequested() {
        viewModel.deletePost()
    }

    /**
     * Only a non-null positive answer acts. Here and in onBlockConfirmed, cancelling does nothing.
     */
    private fun onBanConfirmed(answers: DialogAnswers?) {
        if (answers != null && answers.positive) {
            viewModel.blockPersona()
        }
    }

    private fun onBlockConfirmed(answers: DialogAnswers?) {
        if (answers != null && answers.positive) {
            viewModel.doBlockUser()
        }
    }

    /**
     * The position indexes draftManager.suggestions, and the item is cast to MentionDisplay. After
     * inserting, the list is hidden and focus goes back to the input.
     */
    private fun onSuggestionSelected(position: Int?) {
        position?.let {
            (binding as ActivityPostDetailsBinding).creationBlock.input.insertMention(
                    viewModel.contentManager.draftManager.suggestions[it] as MentionDisplay)
            (binding as ActivityPostDetailsBinding).tagList.visibility = View.GONE
            (binding as ActivityPostDetailsBinding).creationBlock.input.requestFocus()
        }
    }

    /**
     * Returns postVM.item, which after bindPost is the edited post, so the caller gets the latest
     * version.
     */
    private fun setPostResult() {
        val post = viewModel.postVM.item
        setResult(Activity.RESULT_OK, Intent().putExtra("post", post))
    }

    /**
     * Returns the new repost, not the post shown on this screen.
     */
    private fun setRepostResult(post: Post?) {
        setResult(Activity.RESULT_OK, Intent().putExtra("post", post))
    }

    /**
     * Request code 0 brings the editor's answer to the first branch of onActivityResult. quote is
     * passed as repost.
     */
    private fun openPostEditor(post: Post?, quote: Boolean) {
        post?.let {
            startPostCreation(it, repost = quote, requestCode = 0)
        }
    }

    /**
     * Looked up again on each access. requireViewById throws if the content view is missing.
     */
    private val rootView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    private fun onPersonaSelected(persona: Persona?) {
        persona?.let {
            viewModel.contentManager.selectPersona(it)
        }
    }

    private fun onLocalImageSelected(image: LocalImage?) {
        image?.let { viewModel.addSelectedImage(it) }
    }

    private fun hideKeyboardOnScroll() {
        hideSoftInput()
    }

    private fun onCreateCommentFailed(created: Boolean?) {
        if (created != true) {
            showIndefiniteSnackbar(rootView, R.string.createComment_failure_message)
        }
    }

    private fun hideInputMethod() {
        hideSoftInput()
    }

    private fun onShareLinkReady(pair: Pair<Uri?, Post?>?) {
        pair?.first?.let {
            val intent = ShareCompat.IntentBuilder.from(this)
                    .setText(it.toString())
                    .setType("text/plain")
                    .intent
            sharedPost = pair.second
            startActivityForResult(intent, 2)
        }
    }

    /**
     * postUpdateEvent opens the editor with repost false and repostPostEventLive with repost true.
     */
    private fun onRepostRequested(post: Post?) {
        openPostEditor(post, false)
    }

    private fun onQuoteRequested(post: Post?) {
        openPostEditor(post, true)
    }

    private fun showUniqueMediaError() {
        val title = getString(R.string.general_error_title)
        val description = getString(R.string.comments_media_unique_error)
        showInfoDialog(title, description)
    }

    /**
     * Two view types, post_details and post_header, get their own bindings. Every other type is a
     * comment that uses item_comment through the base adapter.
     */
    private inner class CommentAdapter : ListAdapterBase() {

        @LayoutRes
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_comment

        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            when (getItemViewType(position)) {
                R.id.post_details -> {
                    holder.bind(viewModel.detailsVM)
                }
                // The previous lifecycle holder is recycled before a new RepostedPostHolder is
                // attached. This keeps a reused view from keeping the old holder's observers.
                R.id.post_header -> {
                    holder.lifecycleHolder?.onRecycle()
                    holder.lifecycleHolder = RepostedPostHolder(
                            this@PostDetailsActivity,
                            holder, viewModel.postVM)
                    holder.bind(viewModel.postVM)
                }
                else -> super.onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): ContainerViewHolder {
            // Other view types give a null binding, so the base class builds their holder.
            val binding: ViewDataBinding? = when (viewType) {
                R.id.post_details -> ItemPostDetailsBinding.inflate(
                        inflater, parent, false)
                R.id.post_header -> PostItemBinding2.inflate(
                        inflater, parent, false)
                else -> null
            }
            return when (binding) {
                null -> super.onCreateViewHolder(parent, viewType)
                else -> ContainerViewHolder(binding,
                        this@PostDetailsActivity)
            }
        }

        /**
         * Each comment is wrapped with its position, the screen's content context and the shared
         * view model.
         */
        override fun createItemContent(item: Comment, position: Int)
                : CommentItemViewModel =
                CommentItemViewModel(this@PostDetailsActivity, item, position,
                        viewModel.contentContext, viewModel)

        /**
         * Only comment items get a CommentTextBinder. Any other item gets null.
         */
        override fun createLifecycleHolder(owner: LifecycleOwner,
                                      holder: ContainerViewHolder,
                                      item: Any?): HolderLifecycleOwner? =
                (item as? CommentItemViewModel)?.let {
                    CommentTextBinder(owner, holder, it)
                }
    }

    companion object
}
