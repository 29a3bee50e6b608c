/*
 * Shows one comment and its answers in a list, and lets the user write an answer with an identity
 * picker, images and mentions. onCreate subscribes to the CommentViewModel's events, which drive
 * the gallery, list refreshes, scrolling, profile navigation and keyboard handling. Image upload
 * runs as a chain through photoUploader: permission request, source dialog, external activity,
 * crop, and finally addImage. Mention suggestions flow from personaSelector, which watches the
 * input text, through draftManager to the tag list, and back into the input through
 * CounterViewModel. Delayed work is posted to a Handler so list changes settle before refresh or
 * scroll.
 */
package com.talrania.content.post.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.comment.CommentViewModel
import app.comment.CommentTextBinder
import app.dialog.showConfirmInActivity
import post.gallery.openCommentGallery as openGallery
import app.share.CameraOptionsDialog
import app.share.getCroppedUri
import app.share.startCrop
import app.share.ImagePickerViewModel
import app.list.BaseListActivity
import app.list.ContainerAdapter
import app.list.HolderLifecycleOwner
import app.list.ContainerViewHolder
import app.persona2.startProfile as openPersonaProfile
import app.profile.startProfile
import app.tag.suggest.CounterViewModel
import app.tag.suggest.TagSuggestionAdapter
import app.util2.hideSoftInput
import app.util2.toggleSoftInput
import app.ui.view.showIndefiniteSnackbar
import identity.picker.IdentityPickerFragment
import identity.picker.IdentityPickerViewModel
import app.livedata.EventUtils
import pub.devrel.easypermissions.EasyPermissions as PermissionRequester
import app.post.CommentItemViewModel
import app.post.CommentActions
import app.ext.extra
import app.ext.isAndroid13OrLater
import app.ext.loadFont
import app.core.TagManager
import compose.ContentContext
import mentions.MentionDisplay
import mentions.MentionTokenizer
import mentions.MentionTokenizerConfig

import com.talrania.R
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import app.databinding.ContentListBinding as ActivityCommentDetailsBinding
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Pro
import com.talrania.user.model.User

/**
 * List screen whose items are Comment objects; BaseListActivity supplies binding, viewModel and
 * the adapter plumbing used throughout.
 */
class CommentDetailsActivity : BaseListActivity<Comment, CommentViewModel>() {

    /**
     * Intent extras; loadInitialData only proceeds when both the comment and the post are present.
     */
    private val commentArg by extra<Comment>("comment")
    private val postArg by extra<Post>("post")
    private val openKeyboardArg by extra<Boolean>("open_keyboard")
    private val answerIdArg by extra<Int>("answer_id")

    /**
     * Scoped to the activity through ViewModelProviders, so the same instance is returned across
     * configuration changes.
     */
    override fun createViewModel(): CommentViewModel = ViewModelProviders.of(this).get(CommentViewModel::class.java)

    override fun createContentHelper(): ActivityContent = object : ActivityContent() {

        override fun getLayoutRes(): Int = R.layout.activity_comment_details

        val needsExtraHeader = false

        val needsExtraFooter = false

        val replyStringId: Int = R.string.post_comments_answer_header_title

    }

    override fun createAdapter(): ContainerAdapter<Comment, CommentViewModel> = CommentAdapter()

    /**
     * If either the comment or the post extra is missing, setup is never called from here;
     * answerIdArg is passed as given, possibly null.
     */
    override fun loadInitialData() {
        val comment = this.commentArg
        val post = this.postArg
        if (comment != null && post != null)
            viewModel.setup(post, comment, this.answerIdArg)
    }

    /** @param requestCode The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode The integer result code returned by the child activity
     * through its setResult().
     * @param data An Intent, which can return result data to the caller
     * (various data can be attached to Intent "extras").
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 203 is handled as a crop result: a non-null intent is turned into a URI by
        // getCroppedUri and loaded, and a null intent is dropped. Any other code, even with null
        // data, goes to photoUploader.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 203)
            data?.let {
                viewModel.photoUploader.loadImage(getCroppedUri(resultCode, it))
            }
        else
            viewModel.photoUploader.onActivityResult(requestCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On newer Android versions the media picker reports through this callback; only RESULT_OK
        // with request code 5678 reaches photoUploader, and anything else is ignored.
        if (isAndroid13OrLater()) {
            setPickMediaCallback { requestCode, resultCode, data: Intent? ->
                if (resultCode == Activity.RESULT_OK && requestCode == 5678)
                    viewModel.photoUploader.onActivityResult(requestCode, data)
            }
        }

        val identityViewModel =
            ViewModelProviders.of(this).get(IdentityPickerViewModel::class.java)
        // Each identity chosen in the picker fragment becomes the persona used for new answers;
        // null emissions are ignored.
        identityViewModel.getSelectedIdentity().observe(this) {
            if (it != null) {
                viewModel.personaSelector.selectPersona(it)
            }
        }

        with(this.viewModel) {

            messageEvent.observe(this@CommentDetailsActivity) {
                if (it != null)
                    // The message is cast to Comment, which throws if the event carries another
                    // type. openCommentGallery drops negative indexes.
                    openCommentGallery(it.message as Comment, it.selectedIndex)
            }

            listChangedEvent.observe(this@CommentDetailsActivity) {
                // Refresh is delayed 100 ms, not done inline.
                refreshListDelayed()
            }

            loadCompletedEvent.observe(this@CommentDetailsActivity) {
                scrollToLastItem()
            }

            scrollToPositionEvent.observe(this@CommentDetailsActivity) {
                // Null positions are skipped; others scroll after a 200 ms delay.
                it?.let(::scrollToPositionDelayed)
            }

            // The event payload is ignored; any emission shows the same error dialog.
            imageReplaceEvent.observe(this@CommentDetailsActivity) {
                val title = getString(R.string.general_error_title)
                val message = getString(R.string.comments_answer_media_unique_error)
                this@CommentDetailsActivity.showConfirmInActivity(title, message)
            }

            // Closes the loop opened by imageSourceRequests: the source picked in the
            // CameraOptionsDialog comes back here and is handed to pickImage.
            ViewModelProviders.of(this@CommentDetailsActivity).get(ImagePickerViewModel::class.java)
                .also { imagePickerViewModel ->
                    imagePickerViewModel.imageSourceEvent.observe(this@CommentDetailsActivity) {
                        if (it != null)
                            photoUploader.pickImage(it)
                    }
                }

            // Permissions required for uploading images
            photoUploader.permissionRequests.observe(this@CommentDetailsActivity, Observer { permissions ->
                permissions?.let {
                    // Request code 0 is used. The answer comes back through
                    // onRequestPermissionsResult, which forwards it to photoUploader.
                    PermissionRequester.requestPermissions(
                        this@CommentDetailsActivity,
                        getString(R.string.post_image_permissions_rationale),
                        0,
                        *it
                    )
                }
            })

            // Type of source to upload images
            photoUploader.imageSourceRequests.observe(this@CommentDetailsActivity, Observer {
                // The dialog is built by reflection with an empty argument bundle, so it needs a
                // public no-argument constructor.
                val args = Bundle()
                val manager = supportFragmentManager
                val transaction =
                    CameraOptionsDialog::class.java.newInstance().also { dialog ->
                        dialog.arguments = args
                    }

                transaction.show(manager, null)
            })

            // On device source, we launch the specific activity provider for result
            photoUploader.activityResults.observe(this@CommentDetailsActivity, Observer {
                if (it != null)
                    // The pair's second value is the intent and its first value is the request
                    // code; the result returns through onActivityResult.
                    startActivityForResult(it.second, it.first)
            })

            // On activity result we got the uri selected, pass it to the cropper
            photoUploader.pickedUri.observe(this@CommentDetailsActivity, Observer {
                if (it != null)
                    // The "post" value is passed to startCrop; the cropped result returns with
                    // request code 203 in onActivityResult.
                    startCrop(this@CommentDetailsActivity, it, "post")
            })

            // After crop we got the local image, add it to the pending images
            photoUploader.selectedImage.observe(this@CommentDetailsActivity, Observer {
                if (it != null)
                    addImage(it)
            })

            newCommentEvent.observe(this@CommentDetailsActivity) {
                // After a new comment is posted the keyboard is hidden.
                this@CommentDetailsActivity.hideSoftInput()
            }

            resetEvent.observe(this@CommentDetailsActivity) {
                this@CommentDetailsActivity.hideSoftInput()
            }

            // Also fired on open when open_keyboard is true, so both paths share the same
            // focus-and-keyboard behaviour.
            errorEvent.observe(this@CommentDetailsActivity) {
                // Focus the message input and raise the keyboard
                (binding as? ActivityCommentDetailsBinding)?.includedBinding?.let {
                    it.input?.requestFocus()
                }
                this@CommentDetailsActivity.toggleSoftInput()
            }

            personaSelectedEvent.observe(this@CommentDetailsActivity) {
                if (it != null) {
                    // A null isDisabled counts as enabled. Disabled personas only show a snackbar;
                    // types other than User, Game, Pro and Group do nothing.
                    val isDisabled = it.isDisabled ?: false
                    when {
                        isDisabled -> showIndefiniteSnackbar(
                            rootView, R.string.profile_deleted_message
                        )
                        it is User -> startProfile(it)
                        it is Game -> this@CommentDetailsActivity.openPersonaProfile(it)
                        it is Pro -> this@CommentDetailsActivity.openPersonaProfile(it)
                        it is Group -> this@CommentDetailsActivity.openPersonaProfile(it)
                    }
                }
            }

            // A retry reloads the identity picker's data, not the comment list.
            retryEvent.observe(this@CommentDetailsActivity) { identityViewModel.reload2() }

            personaSelector.errorMessageRes.observe(this@CommentDetailsActivity) {
                it?.let { res -> showIndefiniteSnackbar(rootView, res) }
            }

            // The screen closes when the comment it shows has been deleted.
            parentDeletedEvent.observe(this@CommentDetailsActivity) {
                finish()
            }

            // Only an explicit true fires the event; false or a missing extra leaves the keyboard
            // alone. This runs on every onCreate, including recreation.
            if (this@CommentDetailsActivity.openKeyboardArg == true)
                this.errorEvent.also(EventUtils::fire)

            personaSelector.also { selector -> with(selector) {

                draftManager.loadingState.observe(this@CommentDetailsActivity, Observer {
                    // While loading is true the suggestion list is redrawn and shown; false or
                    // null hides it.
                    if (it == true) {
                        (binding as ActivityCommentDetailsBinding).tagList.adapter?.notifyDataSetChanged()
                        (binding as ActivityCommentDetailsBinding).tagList.visibility = View.VISIBLE
                    } else
                        (binding as ActivityCommentDetailsBinding).tagList.visibility = View.GONE
                })
                draftManager.results.observe(this@CommentDetailsActivity, Observer {
                    // Without current message text nothing happens; otherwise the cursor end and
                    // the text go to onCursorMoved.
                    val suggestion = messageText.value ?: return@Observer
                    val message = (binding as ActivityCommentDetailsBinding).includedBinding.let {
                        it.input
                    }
                    draftManager.onCursorMoved(message.selectionEnd, suggestion)
                })
            }}

            // The counter emits the index of a tapped suggestion. That entry is cast to
            // MentionDisplay and inserted into the input, then the list hides and focus returns to
            // the input.
            val counterViewModel = ViewModelProviders.of(this@CommentDetailsActivity).get(CounterViewModel::class.java).also {
                it.counter.observe(this@CommentDetailsActivity, Observer { position ->
                    position?.let {
                        (binding as ActivityCommentDetailsBinding).includedBinding.input.insertMention(
                            this@CommentDetailsActivity.viewModel.personaSelector.draftManager.suggestions[it] as MentionDisplay
                        )
                        (binding as ActivityCommentDetailsBinding).tagList.visibility = View.GONE
                        (binding as ActivityCommentDetailsBinding).includedBinding.input.requestFocus()
                    }
                })
            }

            (this@CommentDetailsActivity.binding as ActivityCommentDetailsBinding).includedBinding.also { box ->
                val message = box.input
                // The font is applied asynchronously through the callback, once it is loaded.
                message.context.loadFont(R.font.exo) { message.typeface = it }
                // The tokenizer's maximum length is set to 100.
                message.setTokenizer(MentionTokenizer(MentionTokenizerConfig.Builder().setMaxLength(100).build()))
                // personaSelector watches every text change, which is what feeds draftManager and
                // the suggestion list.
                message.addTextChangedListener(viewModel.personaSelector)
            }

            (this@CommentDetailsActivity.binding as ActivityCommentDetailsBinding).tagList.also { list ->
                list.layoutManager = LinearLayoutManager(this@CommentDetailsActivity)
                // The adapter holds the same suggestions list as draftManager, so the
                // notifyDataSetChanged call above shows its current contents.
                list.adapter = TagSuggestionAdapter(
                    this@CommentDetailsActivity,
                    viewModel.personaSelector.draftManager.suggestions,
                    counterViewModel
                )
            }

            // The fragment is added only on first creation; after recreation the fragment manager
            // restores it, so adding it again would duplicate it.
            if (savedInstanceState == null) {
                // The ContentContext fields are null when the post extra is missing.
                val fragment = IdentityPickerFragment.newInstance(
                    1,
                    ContentContext(
                        this@CommentDetailsActivity.postArg?.publishedBy,
                        this@CommentDetailsActivity.postArg?.destination,
                        1
                    ),
                    R.id.message_creation_block
                )

                supportFragmentManager.beginTransaction().apply {
                    add(R.id.identity_selection, fragment)
                }.commit()
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The grant results go to photoUploader, which issued the request through
        // permissionRequests.
        viewModel.photoUploader.onPermissionResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // Screen tracking runs on every resume, not only on first display.
        TagManager.newDataLayer()
            .trackScreen(this, "comment", localClassName)
    }

    /**
     * requireViewById throws if the content view is absent.
     */
    private val rootView: View
        get() = ActivityCompat.requireViewById<View>(this, android.R.id.content)

    /**
     * Negative indexes open the gallery without a starting index.
     */
    private fun openCommentGallery(comment: Comment, index: Int) {
        if (index >= 0)
            openGallery(comment, index)
        else
            openGallery(comment)
    }

    private fun refreshListDelayed() {
        // Handler() binds to the calling thread's looper; any exception while posting is printed
        // and swallowed.
        try {
            Handler().postDelayed({
                refreshList()
            }, 100L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshList() {
        (this@CommentDetailsActivity.binding as ActivityCommentDetailsBinding).recyclerView.adapter
            ?.notifyDataSetChanged()
    }

    /**
     * Nothing is scheduled for an empty or missing adapter. scrollToItem adds one, so with 5 items
     * the target is position 6.
     */
    private fun scrollToLastItem() {
        (this@CommentDetailsActivity.binding as ActivityCommentDetailsBinding).recyclerView.adapter?.itemCount?.also { count ->
            if (count > 0) {
                try {
                    Handler().postDelayed({
                        scrollToItem(count)
                    }, 200L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun scrollToPositionDelayed(position: Int) {
        try {
            Handler().postDelayed({
                scrollToPosition(position)
            }, 200L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scrolls to the exact adapter position, with no offset.
     */
    private fun scrollToPosition(position: Int) {
        (this@CommentDetailsActivity.binding as ActivityCommentDetailsBinding).
            let { ui -> ui.recyclerView.smoothScrollToPosition(position) }
    }

    private fun scrollToItem(index: Int) {
        (this@CommentDetailsActivity.binding as ActivityCommentDetailsBinding).
            let { ui -> ui.recyclerView.smoothScrollToPosition(index + 1) }
    }

    /**
     * Builds each row from item_comment and wraps each comment in a CommentItemViewModel.
     */
    private inner class CommentAdapter : ListAdapterBase() {

        override fun getLayoutRes(viewType: Int): Int = R.layout.item_comment

        /**
         * Read from resources on each access.
         */
        override val headerSize: Int get() = resources.getDimensionPixelOffset(
            R.dimen.comment_details_header_list
        )

        /**
         * The screen's view model is cast to CommentActions, which throws if it does not implement
         * that interface.
         */
        override fun createItemContent(item: Comment, position: Int): Any? = CommentItemViewModel(
            this@CommentDetailsActivity,
            item,
            position,
            viewModel.contentContext,
            viewModel as CommentActions
        )

        /**
         * Only CommentItemViewModel content gets a CommentTextBinder; any other content returns
         * null.
         */
        override fun createLifecycleHolder(
            lifecycleOwner: LifecycleOwner,
            holder: ContainerViewHolder,
            viewModel: Any?
        ): HolderLifecycleOwner? = (viewModel as? CommentItemViewModel)?.let {
            CommentTextBinder(lifecycleOwner, holder, it)
        }
    }

    companion object

}
