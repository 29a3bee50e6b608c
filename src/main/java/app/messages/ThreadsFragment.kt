/*
 * Shows the list of message threads, with multi-select deletion through a contextual action mode
 * on the toolbar. The view model's events drive navigation and selection: a selection change
 * starts the action mode, count updates retitle it through invalidate, a finished delete closes
 * it, and closing it clears the selection. A broadcast receiver lives from onCreate to onDestroy
 * and marks a thread as read. Results from the thread and recipient screens, and reselecting the
 * messages page, trigger reloads.
 */
package app.messages

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.core.TagManager
import app.chat.openThreadFromFragment
import app.databinding.FeedListBinding
import app.list.BaseListFragment
import app.list.ListSetup
import logging.Logger2
import app.profile.startProfileFromFragment
import com.talrania.R
import com.talrania.home.HomeViewModel
import com.talrania.messages.creation.MessageRecipientsActivity
import com.talrania.messages.model.Thread

class ThreadsFragment : BaseListFragment<Thread, ThreadSelectionViewModel>(), ActionMode.Callback {
    private var actionMode: ActionMode? = null
    /**
     * Copy of the view model's count, so onPrepareActionMode can read it when invalidate re-runs
     * it.
     */
    private var selectedCount = 0

    override fun createAdapter()           = ThreadListAdapter()
    override fun createConfig()            = ThreadEmptyState(requireContext())
    override fun createViewModel()          = ViewModelProviders.of(this).get(ThreadSelectionViewModel::class.java)
    /**
     * Keeping the mode lets count updates and delete completion reach it later, and returning true
     * lets it start.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) =
            run { mode?.menuInflater?.inflate(R.menu.messages_action_mode, menu); actionMode = mode; true }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) =
            true.apply { mode?.title = resources.getQuantityString(R.plurals.selected_messages, selectedCount, selectedCount) }

    /**
     * Runs whether the user dismisses the mode or a delete finishes it, so the selection never
     * outlives the mode.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        viewModel.clearSelection()
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        var handled = true
        // Only delete is handled; returning false leaves other items to default handling.
        when { item?.itemId == R.id.delete ->
            viewModel.deleteSelectedThreads()

            else -> handled = false
        }
        return handled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Wire up selection mode and navigation events.
        viewModel.run {
            // The request code routes this screen's result to onActivityResult.
            openThreadEvent.observe(this@ThreadsFragment) { it?.let { thread -> openThreadFromFragment(thread, REQUEST_THREAD) } }
            refreshEvent.observe(this@ThreadsFragment) {
                val intent = Intent(requireContext(), MessageRecipientsActivity::class.java).putExtras(Bundle()).setData(null)
                startActivityForResult(intent, REQUEST_RECIPIENTS, null)
            }
            // Blocked users get a toast instead of their profile, and a null blocked flag counts
            // as not blocked.
            userEvent.observe(this@ThreadsFragment) { it?.let { user ->
                if (user.isBlocked == true) {
                    Toast.makeText(context, R.string.profile_gamer_block_message, Toast.LENGTH_SHORT).show()
                } else {
                    startProfileFromFragment(user)
                }
            } }
            selectionChangedEvent.observe(this@ThreadsFragment) {
                activity?.findViewById<Toolbar>(R.id.toolbar)?.startActionMode(this@ThreadsFragment)
            }
            // A null count is ignored and leaves the previous title.
            selectedCount.observe(this@ThreadsFragment) { it?.let { count ->
                this@ThreadsFragment.selectedCount = count
                actionMode?.invalidate()
            } }
            deleteDoneEvent.observe(this@ThreadsFragment) { actionMode?.finish() }
        }

        // When the messages page is selected, reload or scroll back to the top.
        activity?.let { ViewModelProviders.of(it).get(HomeViewModel::class.java) }?.pageEvent
                ?.observe(this) { it?.let { page ->
                    when {
                        // Events for other pages are ignored. On the messages page, a pending
                        // selection reloads the list, and otherwise the list scrolls back to the
                        // top.
                        page != "messages" -> return@observe

                        viewModel.hasPendingSelection() ->
                            reloadData()

                        else -> scrollToTop()
                    }
                } }

        // On API 33 and later the receiver is marked not exported, so other apps cannot deliver
        // this action to it.
        val filter = IntentFilter("com.talrania.MESSAGE_REFRESH_EVENT")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context?.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else
            context?.registerReceiver(refreshReceiver, filter)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, not with the view lifecycle.
        context?.unregisterReceiver(refreshReceiver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as? FeedListBinding)?.run {
            list.addOnScrollListener(ScrollToggleListener(this))
        }
        Logger2.log("=====> DEBUGMESSAGE onViewCreated hasUnreadMessage=${hasUnreadMessages()}")
        // The unread flag comes from the activity-scoped HomeViewModel and forces a reload each
        // time the view is created.
        if(hasUnreadMessages()) {
            Logger2.log("=====> DEBUGMESSAGE onViewCreated messages triggerSwipeRefresh")
            reloadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Records a screen view on every resume, not just the first.
        TagManager
                .newDataLayer()
                .trackScreen(requireActivity(), "messages", requireActivity().localClassName)
    }

    private class ScrollToggleListener(val binding: FeedListBinding) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            when {
                // Scrolling up shows the button and scrolling down hides it. The isShown checks
                // skip redundant calls, and dy of 0 changes nothing.
                dy < 0 && !binding.fab.isShown ->
                    binding.fab.show()

                dy > 0 && binding.fab.isShown ->
                    binding.fab.hide()
            }
        }
    }

    private val refreshReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // A broadcast without the extra passes -1 to the view model.
                val threadId = it.getIntExtra("threadId", -1)
                viewModel.markThreadAsRead(threadId)
            }
        }
    }

    class ThreadEmptyState(context: Context) : ListSetup(context) {
        override fun getLayoutRes()  = R.layout.fragment_threads
        override val emptyIcon: Int  = R.drawable.ic_messages_empty
        override val emptyText: Int = R.string.list_messages_empty
        /**
         * A null animator turns off item change animations for this list.
         */
        override val itemAnimator: RecyclerView.ItemAnimator? = null
    }

    inner class ThreadListAdapter : DefaultAdapter() {
        /**
         * Read once per adapter and returned as the footer size.
         */
        private val marginPx = resources.getDimensionPixelOffset(R.dimen.thread_margin)

        /**
         * Each item gets a snapshot of its selection state and whether selection mode is active,
         * plus the view model itself.
         */
        override fun createItem(item: Thread, position: Int) = ThreadItemViewModel(requireContext(), item, position,
                viewModel.isThreadSelected(item.id),
                viewModel.isSelectionActive,
                viewModel)

        /**
         * Ad view types get their own thread-styled layouts, and every other type uses the plain
         * thread row.
         */
        override fun getLayoutRes(viewType: Int) = when (viewType) {
            R.id.native_ad_admob_view_type -> R.layout.item_admob_thread
            R.id.native_ad_smart_view_type  -> R.layout.item_smart_thread
            else                               -> R.layout.item_thread
        }
        override val footerSize              get() = marginPx
    }

    /**
     * Returns false when the fragment is not attached to an activity or the flag is null.
     */
    private fun hasUnreadMessages() : Boolean {
        activity?.let {
            val sharedViewModel = ViewModelProviders.of(it).get(HomeViewModel::class.java)
            return sharedViewModel?.unreadMessage ?: false
        } ?: return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when {
            // Only RESULT_OK from the thread or recipient screens reloads, so cancelled screens
            // leave the list alone.
            resultCode == Activity.RESULT_OK && requestCode in arrayOf(REQUEST_THREAD, REQUEST_RECIPIENTS) ->
                viewModel.reloadAfterResult()
        }
    }

    companion object {
        private const val REQUEST_THREAD = 0
        private const val REQUEST_RECIPIENTS = 1
    }
}
