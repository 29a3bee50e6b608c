/*
 * Connects a post list's view model to the screen: the view model's event streams are turned into
 * navigation, share sheets, confirm dialogs and snackbars, and results from screens it launched
 * are fed back into the view model. onCreate subscribes to the fragment-scoped view model and two
 * keyed ConfirmViewModel instances. onViewCreated listens to an activity-scoped deletion model
 * that the delete dialog shares. onActivityResult routes results by request code. sharedPost
 * carries the post from launching the share sheet to its result, so the share event can describe
 * it.
 */
package app.post.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import app.core.TagManager
import app.dialog.BaseActivity
import app.dialog.ConfirmViewModel
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.showConfirm
import app.ext.showSnackbar
import app.list.BaseListFragment
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import app.list.HolderLifecycleOwner
import app.persona2.isCurrentPersona
import app.persona2.startProfileFromFragment as startPersonaProfile
import app.post.isCurrentPost
import app.post.startPostDetailsFromFragment
import app.profile.startProfileFromFragment
import app.share.ImageBaseFragment
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.VideoMedia
import com.talrania.home.HomeActivity
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import post.gallery.openCommentGalleryFromFragment
import post.gallery.openPostGalleryFromFragment
import post.media.startPostMediaListFromFragment
import post.repository.DeletePostDialogFragment
import post.repository.PostDeletionViewModel
import video.startVideoFromFragment
import messaging.MessageUtils

abstract class BasePostFragment<LVM : PostListViewModel> : ImageBaseFragment<Post, LVM>() {

    /**
     * Looked up from the activity on every read, so it only works while the fragment is attached,
     * because requireActivity throws otherwise.
     */
    private val contentView get() = ActivityCompat.requireViewById<View>(requireActivity(), android.R.id.content)

    /**
     * Set in handleShareLink just before the share sheet starts and read when REQUEST_CODE_SHARE
     * returns; when null, no share event is sent.
     */
    private var sharedPost: Post? = null

    /**
     * Passed to every card as allowEdit in PostAdapter, so subclasses that turn it off also turn
     * off editing on cards.
     */
    protected open val isLoadMoreEnabled = true

    override fun createAdapter(): ContainerAdapter<Post, LVM> {
        return PostAdapter()
    }

    /**
     * Profile results update the profile type, and discussion results either reload the list or
     * merge the returned post into it. The share result is checked in a separate block below,
     * outside the when.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PROFILE -> {
                    val profileType = data?.getStringExtra("profileType")
                    profileType?.let { viewModel.profileTypeLiveData.value = it }
                }

                REQUEST_CODE_DISCUSSION -> {
                    if (data?.getBooleanExtra("author_banned", false) == true) {
                        viewModel.reload2()
                    } else {
                        // This return leaves the whole method, which is harmless here because the
                        // share block needs a different request code.
                        val post = data?.getParcelableExtra<Post>("post") ?: return
                        val parent = post.parent

                        // Example: the parent is by A and the reply is by B. If the parent's
                        // destination is B, the reply is added; if it is C, nothing is added.
                        if (parent != null) {
                            // A reply by someone other than the parent's author is only added when the parent was posted to them
                            if (parent.publishedBy?.id != post.publishedBy?.id) {
                                if (parent.destination?.id == post.publishedBy?.id) {
                                    viewModel.addNewPost(post, force = true)
                                }
                                return
                            }
                        } else if (post.createdAt != post.updatedAt) {
                            // A top-level post whose updatedAt differs from createdAt counts as an
                            // edit, so it replaces the existing entry instead of being added
                            // again.
                            viewModel.replacePost(post)
                            return
                        }

                        // Reached for new top-level posts and for replies by the parent's own
                        // author.
                        viewModel.addNewPost(post, force = true)
                    }
                }
            }
        }

        if (requestCode == REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK) {
            val post = sharedPost ?: return
            val eventName = "post_share"
            val newDataLayer = TagManager.newDataLayer()
            // True when the post or its parent has media. For example, a repost without its own
            // media of a post with a photo still counts as linked.
            val isMediaLinked =
                !post.medias.isNullOrEmpty() || !post.parent?.medias.isNullOrEmpty()

            newDataLayer.event(eventName)
                .put("is_media_linked", isMediaLinked)
                .put("is_linked_to_profile", post.publishedBy != null)
                .put("is_repost", post.parent != null)
                .send()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers use the fragment itself as lifecycle owner rather than
        // viewLifecycleOwner, so they are registered once per fragment instance.
        viewModel.postClicks.observe(this, ::openPost)
        viewModel.postImageSelections.observe(this, ::handleShareLink)
        viewModel.galleryInfo.observe(this, ::handleMessageAction)
        viewModel.personaSelections2.observe(this, ::handlePersonaClick)
        viewModel.videoIdSelections.observe(this, ::onTagClick)
        viewModel.videoMediaSelections.observe(this, ::onVideoClick)
        viewModel.uriSelections.observe(this, ::openUri)
        viewModel.deleteEvents.observe(this, ::showDeleteDialog)
        viewModel.deleting.observe(this, ::showDeleteSnackbar)
        viewModel.hidePostEvents.observe(this) {
            showSnackbar(contentView, R.string.reportPost_success_message) {
                viewModel.hidePost()
            }
        }

        // The ban confirm dialog answers through the TAG_BAN_CONFIRM model, and the block confirm
        // dialog through TAG_BLOCK_USER, both observed below.
        viewModel.blockRequests.observe(this, ::showBanDialog)
        viewModel.userSelections.observe(this, ::showBlockDialog)


        viewModel.selectedCounts.observe(this) {
            it?.let { showIndefiniteSnackbar(view = contentView, message = it) }
        }

        // The key must equal the modelId that showBanDialog passes to showConfirm; otherwise the
        // answers land in another model and are never seen.
        ViewModelProviders.of(this)[TAG_BAN_CONFIRM, ConfirmViewModel::class.java]
            .confirmAnswers
            .observe(this, ::onBanResult)

        ViewModelProviders.of(this)[TAG_BLOCK_USER, ConfirmViewModel::class.java]
            .confirmAnswers
            .observe(this, ::onBlockResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity under the same key that showDeleteDialog passes to the dialog as
        // "modelId", so a confirmation in the dialog reaches this observer.
        activity
            ?.let { ViewModelProviders.of(it)[TAG_POST_DELETION, PostDeletionViewModel::class.java] }
            ?.deletionEvent
            ?.observe(viewLifecycleOwner) { onPostDeleted() }
    }

    private fun openPost(post: Post) {
        // Skipped when the activity already shows this post, so the same details screen is not
        // opened on top of itself.
        if (!requireActivity().isCurrentPost(post)) {
            startPostDetailsFromFragment(post, REQUEST_CODE_DISCUSSION)
        }
    }

    /**
     * A null link ends here. A null post still opens the share sheet, but the share event is then
     * not sent.
     */
    private fun handleShareLink(imagePair: Pair<Uri?, Post?>?) {
        val link = imagePair?.first ?: return

        // Share Link
        val intent = ShareCompat.IntentBuilder.from(requireActivity())
            .setText(link.toString())
            .setType("text/plain")
            .getIntent()

        sharedPost = imagePair.second

        startActivityForResult(intent, REQUEST_CODE_SHARE)
    }

    private fun showDeleteDialog(u: Unit) {
        // The string matches TAG_POST_DELETION, so the dialog and onViewCreated use the same
        // PostDeletionViewModel.
        val bundle = bundleOf("modelId" to "postDeletion")
        DeletePostDialogFragment::class.java.newInstance()
            .apply { arguments = bundle }
            .show(childFragmentManager, null)
    }

    /**
     * Null and false both show the error message; only true shows the deletion message.
     */
    private fun showDeleteSnackbar(success: Boolean?) {
        showIndefiniteSnackbar(
            view = contentView, message = when (success == true) {
                true -> R.string.feed_delete_snackbar
                false -> R.string.feed_snackbar_error
            }
        )
    }

    private fun handleMessageAction(info: PostListViewModel.GalleryInfo?) {
        if (info != null) {
            val message = info.message
            val index = info.selectedIndex
            // A non-negative index opens the gallery at that media, for a Post or a Comment. A
            // negative index opens the post's media list and takes the message as a Post.
            if (index >= 0) {
                when (message) {
                    is Post -> openPostGalleryFromFragment(message, index)
                    is Comment -> openCommentGalleryFromFragment(message, index)
                }
            } else {
                startPostMediaListFromFragment(message as Post)
            }
        }
    }

    /**
     * A null persona is not disabled, so it falls into the else branch. Persona types other than
     * User, Game, Pro and Group open nothing.
     */
    private fun handlePersonaClick(persona: Persona?) {
        if (persona?.isDisabled == true) {
            showIndefiniteSnackbar(view = contentView, message = R.string.profile_deleted_message)
        } else {
            if (!requireActivity().isCurrentPersona(persona)) {
                when (persona) {
                    is User -> startProfileFromFragment(
                        user = persona
                    )

                    is Game, is Pro, is Group -> {
                        startPersonaProfile(
                            persona = persona
                        )
                    }
                }
            }
        }
    }

    private fun onTagClick(tag: String?) {
        if (tag != null) {
            MessageUtils.openTag(fragment = this, tag = tag)
        }
    }

    private fun onVideoClick(media: VideoMedia?) {
        if (media != null) {
            startVideoFromFragment(media)
        }
    }

    /**
     * Nothing opens if the uri is null or the activity is not a BaseActivity.
     */
    private fun openUri(uri: Uri?) {
        (activity as? BaseActivity)?.openCustomTab(uri ?: return)
    }

    /**
     * Only a positive answer reloads the persona relations; a negative or null answer is ignored.
     */
    private fun onBanResult(answers: DialogAnswers?) {
        if (answers?.positive == true) {
            viewModel.loadPersonaRelations()
        }
    }

    private fun onBlockResult(answers: DialogAnswers?) {
        if (answers?.positive == true) {
            viewModel.blockUser()
        }
    }

    /**
     * A Group persona gets the group ban text, and any other persona, including null, gets the pro
     * text.
     */
    private fun showBanDialog(pair: Pair<User, Persona?>?) = pair?.let {
        val user = pair.first
        val persona = pair.second
        val title = getString(R.string.profil_ban_title, user.name)
        val desc = when (persona is Group) {
            true -> getString(R.string.group_ban_texte)
            else -> getString(R.string.pro_ban_text)
        }

        showConfirm(
            title = title,
            message = desc,
            modelId = TAG_BAN_CONFIRM
        )
    }

    private fun showBlockDialog(user: User) {
        val title = getString(R.string.profil_block_title, user.name)
        val desc = getString(R.string.gamer_blocked_text)

        showConfirm(
            title = title,
            message = desc,
            modelId = TAG_BLOCK_USER
        )
    }

    private fun onPostDeleted() {
        viewModel.deletePost()
    }

    /**
     * Each card gets a PostViewModel that reports its actions to the list view model. The header
     * shows only when the post has a destination, and inline video is on only inside HomeActivity.
     */
    open inner class PostAdapter : BaseListFragment<Post, LVM>.DefaultAdapter() {
        override fun getLayoutRes(viewType: Int) = R.layout.item_post

        override fun createItemContent(item: Post, position: Int) =
            PostViewModel(
                context = requireContext(),
                item = item,
                index = position,
                actionListener = viewModel,
                personaId = selectedId,
                showHeader = item.destination != null,
                allowEdit = isLoadMoreEnabled,
                inlineVideo = activity is HomeActivity
            )

        /**
         * Only PostViewModel contents get a lifecycle holder; any other content gets null.
         */
        override fun createLifecycleHolder(
            lifecycleOwner: LifecycleOwner,
            holder: ContainerViewHolder,
            itemContent: Any?
        ): HolderLifecycleOwner? = (itemContent as? PostViewModel)?.let {
            RepostedPostHolder(lifecycleOwner, holder, it)
        }

        /**
         * Null by default and passed to every card as personaId; subclasses override it to mark a
         * selected persona.
         */
        protected open val selectedId: Int? = null
    }

    companion object {
        /**
         * Request codes tell apart the results that onActivityResult receives, and the tags key
         * the ViewModel instances that dialogs share with this fragment.
         */
        private const val REQUEST_CODE_PROFILE = 0
        private const val REQUEST_CODE_DISCUSSION = 1
        private const val REQUEST_CODE_SHARE = 2
        private const val TAG_BAN_CONFIRM = "ban"
        private const val TAG_BLOCK_USER = "block"
        private const val TAG_POST_DELETION = "postDeletion"
    }
}
