/*
 * Hosts a persona profile screen whose subclass supplies the view model, the layout for the header
 * stub and the click handler. onCreate connects the subclass view model's LiveData events to
 * navigation, snackbars, dialogs and activity launches. It then sets up the data-bound layout, a
 * three-tab pager whose fragments depend on the profile type, and the collapsing app bar. View
 * models scoped to the activity (feeds, media, compose, confirm, image picker) carry posts and
 * user choices between the pager fragments and this activity. Results from launched activities
 * come back through onActivityResult, which forwards them to the view model or reloads or finishes
 * through handleDeleteResult.
 */
package app.persona2

import app.core.TagManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewStubProxy
import androidx.databinding.adapters.ListenerUtil
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.databinding.MainLayoutBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.talrania.R
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image
import app.compose.ComposeViewModel
import app.compose.PostCreateFragment
import app.compose.PostCreatedInfo
import app.compose.PostCreationInfo
import app.dialog.BaseActivity
import app.dialog.ConfirmViewModel
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.showConfirmInActivity
import app.persona.ui.launchPersonaEditorActivity
import app.ext.setVariables
import app.ext.showSnackbar
import app.persona.fans.startMembersList
import feed2.GroupFeedFragment
import feed2.HotFeedViewModel
import feed2.HotGameFragment
import feed2.HotGroupFragment
import feed2.NewFeedViewModel
import feed2.NewGameFragment
import feed2.NewGroupFragment
import feed2.NewProFragment
import feed2.PersonaMediaViewModel
import feed2.PersonaProfileFragment
import feed2.ProFeedFragment
import feed2.ProListFragment
import app.image.ImageUtil
import logging.logd
import app.members.openMemberManagement
import pub.devrel.easypermissions.EasyPermissions as Permissions
import app.share.CameraOptionsDialog
import app.share.ImageBaseFragment
import app.share.ImagePickerViewModel
import app.share.getCroppedUri
import app.share.startCrop
import app.singleimage.startSingleImage
import app.friends.suggest.startSuggestPersona
import app.ui.view.showIndefiniteSnackbar
import app.ui.view.showSnackbarWithAction
import app.ui.view.showToast
import app.util.IntObjectPair
import app.attrs.ViewIds

/**
 * Generic over the persona type and its view model so subclasses share one profile flow.
 * Subclasses implement createViewModel, getLayoutId and getEventHandler, which are called from
 * onCreate and from stub binding.
 */
abstract class PersonaProfileActivity<T : Persona, VM : PersonaViewModel<T>> : BaseActivity() {

    /**
     * Assigned in onCreate once setContentView returns a binding. The listeners and snackbar
     * helpers read it later, so they depend on that step having run.
     */
    protected lateinit var databinding: MainLayoutBinding

    /**
     * Assigned inside the setup block in onCreate after every observer is registered, and before
     * the layout binding and the pager adapter read it.
     */
    protected lateinit var viewModel: VM
    /**
     * Lets offsetListener set or clear the collapsing toolbar title only when the state flips, not
     * on every offset callback.
     */
    private var titleShown: Boolean = false

    /**
     * Obtained from ViewModelProviders scoped to this activity, so fragments that ask the activity
     * for the same classes get these same instances.
     */
    private lateinit var feedNewViewModel: NewFeedViewModel
    private lateinit var feedHotViewModel: HotFeedViewModel

    private lateinit var mediasViewModel: PersonaMediaViewModel

    /**
     * Called once per onCreate and not fetched through ViewModelProviders here, so whether it
     * survives recreation is up to the subclass.
     */
    protected abstract fun createViewModel(): VM

    /**
     * Layout that onCreate assigns to the main layout's view stub, used only when the stub is not
     * already inflated.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tmpViewModel = createViewModel()
        tmpViewModel.let { vm ->
            vm.coverSubject.observe(this, Observer { image -> shareImage(image) })
            vm.suggestSubject.observe(this, Observer { persona -> openPersonaDetails(persona) })

            vm.permissionRequests.observe(this, Observer { permissions -> showPermissionRationale(permissions) })
            vm.imageSourceRequests.observe(this, Observer { _ -> showPersonaPictureDialog() })
            vm.activityResults.observe(this, Observer { pair -> startActivityFromRequest(pair) })
            vm.getImageUriEvent().observe(this, Observer { uri -> handlePictureSelected(uri) })
            vm.errorEvent.observe(this, Observer { _ -> showGenericError() })

            // A follow sets the result to OK and returns the profile type in "profileType",
            // replacing the RESULT_CANCELED default set at the end of onCreate.
            vm.followSubject.observe(this, Observer { _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra("profileType", vm.getProfileType()))
            })
            vm.privateGroupSubject.observe(this, Observer { _ -> finish() })

            vm.editSubject.observe(this, Observer { _ -> openPersonaSettings() })
            vm.postSubject.observe(this, Observer { post -> refreshFeedsWithPost(post) })
            vm.filterSubject.observe(this, Observer { active -> showFilterSnackbar(active) })
            vm.reportEventSubject.observe(this, Observer { _ -> showReportSuccess(vm) })
            vm.postOpenSubject.observe(this, Observer { post -> openPostCreation(post) })

            vm.followEventSubject.observe(this, Observer { open -> launchPersonaEditor(open) })
            vm.uriSubject.observe(this, Observer { uri -> onPickedUri(uri) })
            vm.reloadSubject.observe(this, Observer { _ -> refreshAllFeeds() })
            vm.reloadCompleteSubject.observe(this, Observer { _ -> stopRefreshing() })

            vm.leavePrivateGroupSubject.observe(this, Observer { _ -> showQuitGroupConfirm() })
            vm.messageResSubject.observe(this, Observer { messageRes -> finishWithResult(messageRes) })
            vm.reportSubject.observe(this, Observer { _ -> showFirstPage() })

            // Null names are ignored; otherwise the screen is reported with the activity's local
            // class name as the screen class.
            vm.indexNameSubject.observe(this, Observer { indexName -> if (indexName != null) {
                val tracker = TagManager.newDataLayer()
                tracker.trackScreen(this@PersonaProfileActivity, indexName,
                        this@PersonaProfileActivity.localClassName)}
            })

            // Starts the view model only while it holds no persona, so a view model that already
            // has one is not restarted. Without a "persona" extra, start is skipped entirely.
            if (vm.personaLiveData.value == null) {
                val persona = intent.getParcelableExtra<T>("persona")
                persona?.let { vm.start(it) }
            }

            this.viewModel = vm
        }

        // A positive answer from the confirm dialog calls onFollowFromActivity through
        // handleRefreshSignal; null or negative answers do nothing.
        ViewModelProviders.of(this).get(ConfirmViewModel::class.java)
                .confirmAnswers.observe(this, Observer { answers -> handleRefreshSignal(answers) })

        // Uses the same key string that showPersonaPictureDialog passes to CameraOptionsDialog;
        // each chosen source goes to viewModel.pickImage.
        ViewModelProviders.of(this).get("personaPicture", ImagePickerViewModel::class.java)
                .imageSourceEvent
                .observe(this, Observer { source -> handleChoice(source) })

        feedNewViewModel = ViewModelProviders.of(this).get(NewFeedViewModel::class.java)
        feedHotViewModel = ViewModelProviders.of(this).get(HotFeedViewModel::class.java)
        mediasViewModel = ViewModelProviders.of(this).get(PersonaMediaViewModel::class.java)

        // Both feeds report through the same handlers: editPosts calls openPostCreation with a
        // final flag of false, viewPosts with true.
        for (feedViewModel in arrayOf(feedNewViewModel, feedHotViewModel)) {
            feedViewModel.editPosts.observe(this, Observer { post -> onNewPostAdded(post) })
            feedViewModel.viewPosts.observe(this, Observer { post -> onHotPostAdded(post) })
        }

        // When a post is sent, handleRemovedPostResult updates the feeds and pops the composer; on
        // discard the composer is only popped.
        val dataModel: ComposeViewModel = ViewModelProviders.of(this).get(ComposeViewModel::class.java)
        dataModel.getSentEvent().observe(this, Observer { postCreatedInfo -> handleRemovedPostResult(postCreatedInfo) })
        dataModel.getDiscardEvent().observe(this, Observer { popBackStackAction() })

        val binding = DataBindingUtil.setContentView<MainLayoutBinding>(this, R.layout.activity_persona_profile)
        // If no binding is returned, none of the setup below runs and databinding stays
        // uninitialized.
        binding?.let { binding ->

            this.databinding = binding

            // Needed so LiveData used in layout expressions updates the views.
            binding.lifecycleOwner = this
            // binding variable id of the view model
            binding.setVariable(21, viewModel)

            // An already inflated stub is bound directly. Otherwise the listener is set before
            // inflate() so the inflate callback is not missed.
            val stubProxy = binding.stubProxy
            if (stubProxy.isInflated) {
                bindInflatedStub(stubProxy)
            } else {
                stubProxy.setOnInflateListener { stub, view -> onStubInflated(stubProxy, stub, view) }
                stubProxy.viewStub?.let { stub ->
                    stub.layoutResource = getLayoutId()
                    stub.inflate()
                }
            }


            val pager = binding.viewPager
            pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): ImageBaseFragment<*, *> {

                    // The profile type picks the fragment set: "game" and "pro" each have their
                    // own, and any other type gets group fragments. For example, "pro" at position
                    // 1 yields PersonaProfileFragment, and any type at position 2 or above takes
                    // the else branch.
                    val type = viewModel.getProfileType()
                    val fragment: ImageBaseFragment<*, *> = when {
                        type == "game" -> when (position) {
                            0 -> NewGameFragment()
                            1 -> HotGameFragment()
                            else -> ProFeedFragment()
                        }
                        type == "pro" -> when (position) {
                            0 -> NewProFragment()
                            1 -> PersonaProfileFragment()
                            else -> ProListFragment()
                        }
                        else -> when (position) {
                            0 -> NewGroupFragment()
                            1 -> HotGroupFragment()
                            else -> GroupFeedFragment()
                        }
                    }
                    // Each fragment the adapter creates is registered as a page change listener,
                    // so it is told when pages change.
                    pager.addOnPageChangeListener(fragment)

                    // The id comes from the intent's "persona" extra, not the view model, and is
                    // converted with toInt. Without the extra, the fragment gets no arguments.
                    val persona = intent.getParcelableExtra<Persona>("persona")
                    if (persona != null) {
                        fragment.arguments = bundleOf("personaId" to persona.id.toInt())
                    }

                    return fragment

                }

                // Fixed at three pages, matching the three branches in getItem and the three
                // titles below.
                override fun getCount(): Int = 3

                // Titles do not depend on profile type; every position from 2 up gets the medias
                // title.
                override fun getPageTitle(position: Int): CharSequence? = getString(when (position) {
                    0 -> R.string.feed_tab_new
                    1 -> R.string.feed_tab_hot
                    else -> R.string.feed_tab_medias
                })
            }

            val appBar = binding.appBar
            val listener = offsetListener
            // replace a listener registered earlier on the same view
            ListenerUtil.trackListener(appBar, listener, R.id.offset_listener)?.let {
                appBar.removeOnOffsetChangedListener(it)
            }
            appBar.addOnOffsetChangedListener(listener)

            // The plain action bar title is cleared so that only the title set by offsetListener
            // on the collapsing toolbar is shown.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.let { bar ->
                bar.setDisplayShowHomeEnabled(true)
                bar.setDisplayHomeAsUpEnabled(true)
                bar.title = null
            }

        }

        // Default result. LiveData observers deliver only once the activity starts, so a later
        // follow event or editor return can still change it to OK.
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * The stub and view arguments are unused; binding goes through the proxy, the same as on the
     * already-inflated path.
     */
    private fun onStubInflated(stubProxy: ViewStubProxy, stub: ViewStub?, view: View?) {
        bindInflatedStub(stubProxy)
    }

    /**
     * Hands the outcome to the view model, which asked for the permissions through
     * permissionRequests.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.onPermissionResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so the "new" index name is the one current after returning to
        // this screen.
        viewModel.updateIndexName("new")
    }

    // 203: cropped picture, 4343: persona editor, 4444: member management
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With RESULT_OK, 203 turns the data into a cropped uri for onImageSelected, 1234 and 5678
        // are forwarded to the view model, 4444 reloads, and 4343 falls through with the "deleted"
        // flag. Any other OK code is ignored. For a non-OK result, only 4343 continues. Example:
        // the editor returns RESULT_CANCELED with deleted=true, so the screen finishes.
        super.onActivityResult(requestCode, resultCode, data)
        var deleted: Boolean? = null
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                203 -> {
                    if (data != null) {
                        val uri = getCroppedUri(resultCode, data)
                        uri?.let { viewModel.onImageSelected(it) }
                    }
                    return
                }
                1234 -> {
                    viewModel.onActivityResult(requestCode, data)
                    return
                }
                4343 -> {
                    deleted = data?.getBooleanExtra("deleted", false)
                }
                4444 -> {
                    viewModel.reload()
                    return
                }
                5678 -> {
                    viewModel.onActivityResult(requestCode, data)
                    return
                }
                else -> return
            }
        } else if (requestCode == 4343) {
            deleted = data?.getBooleanExtra("deleted", false)
        } else {
            return
        }
        handleDeleteResult(deleted)
    }

    /**
     * With no fragment on the back stack, super handles back and the dim view fades out over 300
     * ms. Otherwise the top fragment, such as the post composer, is popped instead.
     */
    override fun onBackPressed() {

        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
            databinding.dimView.animate().alpha(0f).setDuration(300).start()
        } else {
            supportFragmentManager.popBackStack()
        }

    }

    /**
     * true finishes the screen and false reloads. null (no data or no editor result) reloads and
     * also sets RESULT_OK.
     */
    private fun handleDeleteResult(deleted: Boolean?) {
        if (deleted != null) {
            if (deleted) {
                finish()
            } else {
                viewModel.reload()
            }
        } else {
            viewModel.reload()
            setResult(Activity.RESULT_OK)
        }
    }

    private fun openPersonaSettings() {
        // Request code 4343 routes the editor's result to the deletion handling in
        // onActivityResult. Nothing opens while no persona is loaded.
        viewModel.personaLiveData.value?.let { persona ->
            launchPersonaEditorActivity(viewModel.getProfileType(), persona, 4343)
        }
    }

    /**
     * Swipe-to-refresh is enabled only at offset 0, when the bar is fully expanded. The name shows
     * only when twice the visible height equals the minimum height: with height 400 and minimum
     * 112, offset -344 gives 56 × 2 = 112, and any other offset clears the title.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        databinding.swipeRefresh.isEnabled = verticalOffset == 0

        if ((appBarLayout.height + verticalOffset) * 2 == appBarLayout.minimumHeightForVisibleOverlappingContent) {
            if (!titleShown) {
                appBarLayout.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)!!.title = databinding.viewModel?.personaNameLive?.value?.toString()
                titleShown = true
            }
        } else if (titleShown) {
            appBarLayout.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)!!.title = null
            titleShown = false
        }
    }

    /**
     * Gives the stub's layout the same view model and event handler as the main binding; if the
     * proxy has no binding yet, nothing is set.
     */
    private fun bindInflatedStub(stubProxy: ViewStubProxy) {
        val stubBinding = stubProxy.binding
        stubBinding?.lifecycleOwner = this
        // binding variable ids of the view model and the click listener
        stubProxy.binding?.setVariables(
                21 to viewModel,
                6 to getEventHandler())
    }

    /**
     * Bound into the stub layout together with the view model.
     */
    protected abstract fun getEventHandler(): FollowButtonStyle

    private fun shareImage(image: Image?) {
        image?.let { startSingleImage(it) }
    }

    private fun openPersonaDetails(persona: Persona?) {
        persona?.let { startSuggestPersona(persona) }
    }

    /**
     * A new post is added to the new feed through addNewPost, while the hot feed and media are
     * reloaded; null is ignored.
     */
    private fun refreshFeedsWithPost(post: Post?) {
        if (post != null) {
            feedNewViewModel.addNewPost(post)
            feedHotViewModel.reload2()
            mediasViewModel.reload2()
        }
    }

    /**
     * Texts follow the current state. The action flips it: true sets the filter to false, while
     * false or null sets it to true.
     */
    private fun showFilterSnackbar(active: Boolean?) {
        showSnackbarWithAction(databinding.viewPager,
                if (active == true) R.string.profile_filter_activate else R.string.profile_filter_deactivate,
                if (active == true) R.string.profile_filter_snack_deactivate else R.string.profile_filter_snack_activate
        ) { _ -> viewModel.filterState.value = !(active ?: false) }
    }

    private fun showReportSuccess(vm: VM) {
        // The snackbar's callback calls unfollowIfNeeded on the same view model that reported.
        showSnackbar(databinding.viewPager, R.string.reportPost_success_message) { vm.unfollowIfNeeded() }
    }

    /**
     * The composer is added on top of the profile and put on the back stack, so onBackPressed and
     * the compose events remove it with popBackStack. The content root is the shared element for
     * the transition.
     */
    private fun openPostCreation(postCreationInfo: PostCreationInfo?) {
        postCreationInfo?.let { data ->
            val transaction = supportFragmentManager.beginTransaction()
            with(transaction) {
                addToBackStack(null)
                addSharedElement(databinding.contentBinding.getRoot(),
                        getString(R.string.content_block_transition_name))
                setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                add(R.id.post_creation_fragment_container,
                        PostCreateFragment.create(data.post,
                                data.addPicture, data.repost, data.destination, true, true))
            }
            transaction.commit()
        }
    }

    /**
     * With manage true, member management opens with request 4444, which reloads the profile on an
     * OK result. Otherwise the members list opens. Nothing happens without a loaded persona.
     */
    private fun launchPersonaEditor(manage: Boolean?) {
        val persona = viewModel.personaLiveData.value
        if (persona != null) {
            if (manage == true) {
                openMemberManagement(persona, 4444)
            } else {
                startMembersList(persona)
            }
        }
    }

    private fun onPickedUri(uri: Uri?) {
        if (uri != null) {
            openCustomTab(uri)
        }
    }

    /**
     * Only the two feeds reload here; the media view model is reloaded only by
     * refreshFeedsWithPost.
     */
    private fun refreshAllFeeds() {
        feedNewViewModel.reload2()
        feedHotViewModel.reload2()
    }

    private fun stopRefreshing() {
        databinding.swipeRefresh.isRefreshing = false
    }

    /**
     * Confirm answers are observed from ConfirmViewModel in onCreate; a positive one calls
     * onFollowFromActivity.
     */
    private fun showQuitGroupConfirm() {
        showConfirmInActivity(
                getString(R.string.group_private_quit_confirmation_title),
                getString(R.string.group_private_quit_confirmation_text))
    }

    /**
     * The toast is optional, but the screen always finishes.
     */
    private fun finishWithResult(messageRes: Int?) {
        if (messageRes != null) {
            showToast(messageRes)
        }
        finish()
    }

    private fun showFirstPage() {
        // Returns the pager to the first tab after a report.
        findViewById<ViewPager>(ViewIds.pager)!!.currentItem = 0
    }

    private fun findContentView(): View {
        // Throws if the view is missing; the content view exists once setContentView has run.
        return ActivityCompat.requireViewById<View>(this, android.R.id.content)
    }

    private fun showGenericError() {
        // Indefinite, so the error stays visible until dismissed.
        showIndefiniteSnackbar(findContentView(), R.string.generic_error)
    }

    private fun handleRefreshSignal(answers: DialogAnswers?) {
        if (answers != null) {
            if (answers.positive) {
                viewModel.onFollowFromActivity()
            }
        }
    }

    private fun handleChoice(source: ImageUtil.ImageSource?) {
        if (source != null) {
            viewModel.pickImage(source)
        }
    }

    private fun onNewPostAdded(post: Post?) {
        viewModel.openPostCreation(post, false, false)
    }

    private fun onHotPostAdded(post: Post?) {
        viewModel.openPostCreation(post, false, true)
    }

    /**
     * Inside the loop, viewModel names each feed view model. The else branch uses the profile view
     * model, whose postSubject leads to refreshFeedsWithPost. In both cases the composer is then
     * popped.
     */
    private fun handleRemovedPostResult(info: PostCreatedInfo?) {
        if (info != null) {
            if (info.edit) {
                for (viewModel in arrayOf(feedNewViewModel, feedHotViewModel)) {
                    viewModel.replacePost(info.post)
                }
            } else {
                viewModel.postSubject.value = info.post
            }
            supportFragmentManager.popBackStack()
        }
    }

    private fun popBackStackAction() {
        supportFragmentManager.popBackStack()
    }

    private fun showPermissionRationale(permissions: Array<String>?) {
        logd("=====> askPermissionEvent")
        if (permissions != null) {
            // Request code 0; the outcome comes back through onRequestPermissionsResult to the
            // view model.
            Permissions.requestPermissions(this, getString(R.string.post_image_permissions_rationale),
                    0,
                    *permissions)
        }
    }

    private fun showPersonaPictureDialog() {
        // The user's choice is delivered to the ImagePickerViewModel keyed "personaPicture" that
        // onCreate observes.
        CameraOptionsDialog.newInstance("personaPicture").show(supportFragmentManager, null)
    }

    /**
     * first is the request code and second is the intent; the result comes back through
     * onActivityResult.
     */
    private fun startActivityFromRequest(pair: IntObjectPair<Intent>?) {
        if (pair != null) {
            val requestCode = pair.first
            startActivityForResult(pair.second, requestCode)
        }
    }

    private fun handlePictureSelected(uri: Uri?) {
        if (uri != null) {
            // The cropped output is expected back as request 203 in onActivityResult; pickingImage
            // is cleared once the crop starts.
            startCrop(this, uri, viewModel.outputName)
            viewModel.pickingImage.value = false
        }
    }

    companion object
}
