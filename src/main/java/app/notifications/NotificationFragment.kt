/*
 * Shows the notification list and turns the presenter's selection events into navigation. Personas
 * open a profile, posts open post details, comments open post or comment details, and users open
 * their gamer tags. onCreate sets up the observers, asks the presenter to reload, and registers a
 * broadcast receiver that reports new notifications; onDestroy unregisters that receiver.
 * Visibility is tracked through setUserVisibleHint, so onStop marks everything as read only once
 * the list has been shown. When the home screen's page event equals "notifications", the list
 * either reloads or scrolls to the top.
 */
package app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import app.binding.FadeItemAnimator
import app.comment.startCommentDetails
import app.core.TagManager
import app.event.openUserContent
import app.list.BaseListFragment
import app.list.ListSetup
import logging.Logger2 as Logger
import app.persona2.startProfileFromFragment as startPersonaProfileFromFragment
import app.post.startPostDetailsFromFragment
import app.profile.startProfileFromFragment
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import com.talrania.home.HomeViewModel
import com.talrania.notifications.model.Notification
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import com.talrania.user.model.UserProfile

class NotificationFragment : BaseListFragment<Notification, NotificationsPresenter>() {

    override fun createAdapter() = NotificationAdapter()

    /**
     * The presenter is scoped to the activity, so it is shared with anything else in that activity
     * and survives this fragment being recreated.
     */
    override fun createViewModel() = ViewModelProviders.of(requireActivity()).get(NotificationsPresenter::class.java)

    // Set once the fragment has been shown to the user; notifications are then marked as read on stop.
    private var hasBeenVisible = false

    /**
     * Views keyed by resource id, filled lazily by getCachedView and emptied in onDestroyView so
     * no entry outlives its view hierarchy.
     */
    val viewCache = LinkedHashMap<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getCachedView(resId: Int): View? {
        // On a miss, findViewById runs on the current view. A found view is stored, but a null
        // result is not, so later calls retry the lookup.
        return viewCache[resId] ?: view?.findViewById<View>(resId)?.apply {
            viewCache[resId] = this
        }
    }

    override fun createConfig(): ListSetup = NotificationEmptyState(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("*****", "ViewModel Event ")
        viewModel.personaSelection.observe(this) { openPersona(it) }
        viewModel.postSelection.observe(this) { openPost(it) }
        viewModel.commentSelection.observe(this) { openComment(it) }
        viewModel.userSelection.observe(this) { openGamerTags(it) }
        viewModel.messageResult.observe(this) { it?.let { showMessage(it) } }
        // The post (and parent) of a comment that openComment could not open, fetched by the presenter.
        viewModel.parentCommentSelection.observe(this) { it?.let { (comments, post) ->
            val (parent, answerId) = comments
            // A null answer id shows the parent itself in post details. Otherwise comment details
            // open on the parent, with the answer id passed along.
            if (answerId == null) startPostDetailsFromFragment(post, null, parent)
            else startCommentDetails(post, parent, answerId, false)
        } }
        val hostActivity = activity
        if (hostActivity != null) {
            val homeVM = ViewModelProviders.of(hostActivity).get(HomeViewModel::class.java)
            // If pageEvent is null, no refresh events reach handleRefreshEvent.
            homeVM.pageEvent?.observe(this) { it?.let { handleRefreshEvent(it) } }
        }

        viewModel.reload2()
        // From API 33, runtime receivers must declare whether they are exported.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                notifReceiver,
                IntentFilter("com.talrania.NOTIF_RECEIVED_EVENT"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.registerReceiver(
                notifReceiver,
                IntentFilter("com.talrania.NOTIF_RECEIVED_EVENT")
            )
        }
    }

    override fun onDestroy() {
        // Undoes the registration made in onCreate on the same host activity.
        activity?.unregisterReceiver(notifReceiver)
        super.onDestroy()
    }

    /**
     * This property is declared below onCreate but is initialised at construction, so it already
     * exists when onCreate registers it.
     */
    private val notifReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.onNewNotifications()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        TagManager.newDataLayer().trackScreen(requireActivity(),"notifications",requireActivity().localClassName)
    }

    override fun onStop() {
        super.onStop()
        // Without this flag, stopping a fragment that was never shown would mark unseen
        // notifications as read.
        if (hasBeenVisible) {
            viewModel.markAllAsRead()
        }
    }

    private fun getRootView(): View {
        return ActivityCompat.requireViewById(requireActivity(), android.R.id.content)
    }

    private fun openPersona(it: Persona?) {
        // A disabled persona gets a snackbar instead of navigation. A null persona skips this
        // branch and matches no case below, so nothing opens.
        if (it?.isDisabled == true) {
            showIndefiniteSnackbar(getRootView(), R.string.profile_deleted_message)
        } else {
            val isuser = it is User
            Logger.log("====> it is User =$isuser")
            Logger.log("====> openPersona persona.id=" + it?.id + " it=$it")
            // A UserProfile is converted so it opens the same user profile screen as a User. Game,
            // Pro and Group use the persona profile screen, and any other type is ignored.
            when (it) {
                is User -> startProfileFromFragment(it)
                is UserProfile -> startProfileFromFragment(it.toUser())
                is Game -> startPersonaProfileFromFragment(it)
                is Pro -> startPersonaProfileFromFragment(it)
                is Group -> startPersonaProfileFromFragment(it)
                else -> Unit
            }
        }
    }

    private fun openPost(it: Post?) {
        Log.d("*****", "ViewModel Event open post")
        it?.let { startPostDetailsFromFragment(it) }
    }

    private fun openComment(it: Comment?) {
        Log.d("*****", "ViewModel Event open comment")
        it?.let { comment ->
            var hasFoundParentPost = false
            comment.post?.let { post ->
                if (comment.id == comment.parentId) {
                    Log.d("*****", "ViewModel Event open postDetail")
                    startPostDetailsFromFragment(post, null, comment)
                    hasFoundParentPost = true
                } else {
                    // A reply needs its parent loaded to open comment details; without one, the
                    // flag stays false.
                    comment.parent?.let {
                        Log.d("*****", "ViewModel Event open commentDetail")
                        startCommentDetails(post, it, comment.id, false)
                        hasFoundParentPost = true
                    }
                }
            }
            // If the post is missing, or a reply has no loaded parent, the presenter fetches them.
            // The result comes back through parentCommentSelection.
            if (!hasFoundParentPost) {
                viewModel.fetchPostForComment(comment)
            }
        }
    }

    private fun openGamerTags(it: User?) {
        it?.let {
            openUserContent(
                userId = it.id, contentMode = "gamertags", contentCount = it.gamerTags.size
            )
        }
    }

    private fun showMessage(it: Int) {
        showIndefiniteSnackbar(getRootView(), it)
    }

    private fun handleRefreshEvent(it: String) {
        if (it == "notifications") {
            // The presenter's isAutoReload setting decides between a full reload and just
            // scrolling back to the top.
            if (viewModel.isAutoReload) {
                reloadData()
            } else {
                scrollToTop()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag only ever goes from false to true, so hiding the fragment later does not stop
        // onStop from marking notifications read.
        if (!hasBeenVisible && isVisibleToUser) {
            hasBeenVisible = true
        }
    }

    inner class NotificationAdapter : DefaultAdapter() {

        /**
         * Read once when the adapter is created and returned as footerSize.
         */
        private val separatorHeight =
            resources.getDimensionPixelOffset(R.dimen.notification_separator_height)

        /**
         * View types are resource ids. Any type not listed here, including unknown ones, falls
         * back to the friend request layout.
         */
        override fun getLayoutRes(viewType: Int) = when (viewType) {
            R.id.notif_simple_view_type -> R.layout.item_notification_simple
            R.id.notif_with_subject_view_type -> R.layout.item_notification_persona
            else -> R.layout.item_notification_friend_request
        }

        override val footerSize: Int
            get() = separatorHeight

        /**
         * Each row receives the presenter, cast to SocialEventListener, together with the row's
         * position.
         */
        override fun createItem(item: Notification, position: Int) = NotificationItemViewModel(
            requireContext(),
            item,
            position,
            viewModel as SocialEventListener
        )
    }

    /**
     * Empty-state setup for the list: a fixed icon and text, plus a FadeItemAnimator for the
     * list's item animations.
     */
    class NotificationEmptyState(context: Context) : ListSetup(context) {

        private val emptyStateHelper = FadeItemAnimator()

        @DrawableRes
        private val emptyIconRes: Int = R.drawable.ic_notification_empty

        @StringRes
        private val emptyTextRes: Int = R.string.notification_empty

        override val emptyIcon get() = emptyIconRes
        override val emptyText get() = emptyTextRes

        override val itemAnimator get() = emptyStateHelper
    }
}
