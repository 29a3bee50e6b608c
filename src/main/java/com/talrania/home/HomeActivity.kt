package com.talrania.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.talrania.R
import com.talrania.ui.widget.backport.bottomnav.BottomNavigationView
import com.talrania.user.login.LoginActivity
import com.talrania.user.model.User
import app.compose.ComposeViewModel
import app.compose.PostCreateFragment
import app.compose.PostCreatedInfo
import app.compose.PostCreationInfo
import core.AnalyticsUser
import app.attrs.ViewIds
import app.databinding.MainBinding
import app.ext.loadFont
import feed.FeedFragment
import feed.SharedFeedViewModel
import app.livedata.getAppContext
import logging.Logger2
import app.messages.ThreadsFragment
import app.mixlist.MixHostFragment
import app.notifications.NotificationFragment
import app.profile.newProfileFragment
import app.search.SearchViewModel
import app.search.SuggestionsFragment
import settings.AppInfoDialogFragment
import settings.SettingsViewModel
import app.user.UserManager

class HomeActivity : BaseActivity(), LifecycleObserver {
    private lateinit var binding: MainBinding
    private lateinit var viewModel: HomeViewModel

    private var inBackground = false
    private val postsViewModel = lazy { ViewModelProviders.of(this).get(SharedFeedViewModel::class.java) }

    private val searchViewModel = lazy { ViewModelProviders.of(this).get(SearchViewModel::class.java) }

    private val postsViewModel2: SharedFeedViewModel
        get() = postsViewModel.value

    private val searchViewModel2: SearchViewModel
        get() = searchViewModel.value

    val viewCache20: MutableMap<Int, View?> = LinkedHashMap()

    private class SearchFontStyler(private val binding: MainBinding, private val activity: HomeActivity) : (Typeface) -> Unit {

        override fun invoke(f: Typeface) {
            val textView = binding.searchView.findViewById<TextView>(R.id.search_src_text)!!
            textView.typeface = f
            textView.setTextColor(
                ContextCompat.getColor(
                    activity.applicationContext,
                    android.R.color.white
                )
            )
            textView.setHintTextColor(
                ContextCompat.getColor(
                    activity.applicationContext,
                    android.R.color.white
                )
            )
            textView.textSize = 14f
        }
    }

    private val notifReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null) {
                refreshNotificationsIcon(context)
            }
            if (intent?.getStringExtra("type") == "friend_accepted") {
                viewModel.openComposer(applicationContext, true)
            }
        }
    }

    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null) {
                refreshMessagesIcon(context)
            }
        }
    }

    private fun updateNotificationsIcon(context: Context) {
        // Update the icon based on the current state
        if (viewModel.currentPage.value != "notifications" && viewModel.unreadNotification) {
            val item = (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.findItem(R.id.notif)
            MenuItemCompat.setIconTintList(item, null)

            item?.setIcon(
                if (viewModel.currentPage.value != "notifications") R.drawable.ic_notifications_unread else
                    R.drawable.ic_notifications_unread_selected
            )
        } else {
            viewModel.updateUnreadNotification(false)

            val item = (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.findItem(R.id.notif)

            MenuItemCompat.setIconTintList(
                item,
                ContextCompat.getColorStateList(
                    context,
                    R.color.bottom_bar_tint
                )
            )

            item?.setIcon(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_notifications
                )
            )
        }
    }

    private fun refreshMessagesIcon(context: Context) {
        updateMessagesIcon(context)
    }

    private fun updateMessagesIcon(context: Context) {
        // Update the icon based on the current state
        if (viewModel.unreadMessage) {
            val item = (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.findItem(R.id.messages)
            MenuItemCompat.setIconTintList(item, null)

            item?.setIcon(
                if (viewModel.currentPage.value != "messages") R.drawable.ic_messages_unread else
                    R.drawable.ic_messages_unread_selected
            )
        } else {
            viewModel.updateUnreadMessage(false)

            val item = (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.findItem(R.id.messages)

            MenuItemCompat.setIconTintList(
                item,
                ContextCompat.getColorStateList(
                    context,
                    R.color.bottom_bar_tint
                )
            )

            item?.setIcon(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_messages
                )
            )
        }
    }

    private fun refreshNotificationsIcon(context: Context) {
        updateNotificationsIcon(context)
    }

    private fun resetAppBar() {
        binding.appBar.setExpanded(true)
        binding.includedPage.getRoot().translationY = 0f
    }

    private fun updateAppBarBehavior(screen: String?) {
        val params = ((findViewCached(ViewIds.contentFrame) as FrameLayout).layoutParams as CoordinatorLayout.LayoutParams)
        if (screen == "profile") {
            params.behavior = null
        } else {
            params.behavior = AppBarLayout.ScrollingViewBehavior(
                (findViewCached(ViewIds.contentFrame) as FrameLayout).context,
                null
            )
        }
        (findViewCached(ViewIds.contentFrame) as FrameLayout).requestLayout()
    }

    // Looks up a view by id and caches it for later lookups
    fun findViewCached(id: Int): View? {
        var view = viewCache20[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache20[id] = view
            }
        }
        return view
    }

    override fun onBackPressed() {
        if (viewModel.currentPage.value != "feed") {
            binding.bottomNav.selectedItemId = R.id.feed
        } else {
            super.onBackPressed()
        }
    }

    companion object

    private fun showContentFragment(postCreationInfo: PostCreationInfo?) {
        if (postCreationInfo != null) {
            supportFragmentManager.beginTransaction().apply {
                addToBackStack(null)
                addSharedElement(binding.includedPage.getRoot(), getString(R.string.content_block_transition_name))
                setCustomAnimations(
                    R.anim.slide_in,
                    R.anim.slide_out,
                    R.anim.slide_in,
                    R.anim.slide_out
                )
                add(
                    R.id.main_container,
                    PostCreateFragment.create(
                        postCreationInfo.post,
                        postCreationInfo.addPicture,
                        postCreationInfo.repost,
                        withTransition = true,
                        topPadding = true
                    )
                )
            }.commit()
        }
    }

    private fun openSearchFragment() {
        if (supportFragmentManager.findFragmentByTag("search") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_in,
                R.anim.slide_out
            )
            transaction.add(R.id.search_container, SuggestionsFragment(), "search")
            transaction.addToBackStack("search")
            transaction.commit()
        }
    }

    private fun selectTab(value: String) {
        val tab = when (value) {
            "messages" -> R.id.messages
            "notifications" -> R.id.notif
            "profile" -> R.id.profile
            "search" -> {
                openSearchFragment()
                return
            }
            else -> return
        }
        viewModel.selectTab(tab)
    }

    fun updateProfileIcon(context: Context) {
        val hasUnreadPosts = UserManager.getInstance(context).hasUnreadPosts()
        Logger2.log("====> setProfileIcon hasUnreadPosts=$hasUnreadPosts viewModel.screen.value=" + viewModel.currentPage.value)
        if (hasUnreadPosts) {
            val item = (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.findItem(R.id.profile)
            MenuItemCompat.setIconTintList(item, null)

            item?.setIcon(
                if (viewModel.currentPage.value != "profile") R.drawable.ic_profile_unread else
                    R.drawable.ic_profile_unread_selected
            )
        } else {
            val item = (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.findItem(R.id.profile)

            MenuItemCompat.setIconTintList(
                item,
                ContextCompat.getColorStateList(
                    context,
                    R.color.bottom_bar_tint
                )
            )

            item?.setIcon(
                AppCompatResources.getDrawable(
                    context,
                    2131231207
                )
            )
        }
    }

    private fun onAppBarReset(n: Unit?) {
        resetAppBar()
    }

    private fun popBackStackIfNeeded(n: PostCreatedInfo?) {
        if (n != null) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun popBackStack2(n: Unit?) {
        supportFragmentManager.popBackStack()
    }

    private fun openLogin(n: Unit?) {
        // Navigate to the login activity and finish the current one
        val extras = Bundle()
        val intent = Intent(this, LoginActivity::class.java)
            .putExtras(extras)
            .setData(null)
        startActivity(intent, null)
        finish()
    }

    private fun showDialogFragment(n: Unit?) {
        AppInfoDialogFragment().apply {
            arguments = Bundle()
        }.show(supportFragmentManager, null)
    }

    private fun onUserChanged(info: User?) {
        updateProfileIcon(this)
        AnalyticsUser.setUserId(info?.id)
    }

    private fun openSearch(n: Unit?) {
        openSearchFragment()
    }

    private fun refreshIconsFor(model: HomeViewModel, n: Unit?) {
        updateMessagesIcon(getAppContext(model))
    }

    private fun resetAppBarOnChange(it: String?) {
        resetAppBar()
    }

    private fun clearSearchQuery(n: Unit?) {
        binding.searchView.setQuery(null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve and initialize view model
        val viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        viewModel.currentPage.observe(this) { screen ->
            if (screen != null) {
                val oldFragment = supportFragmentManager.findFragmentById(R.id.content_container)
                val newFragment = supportFragmentManager.findFragmentByTag(screen)
                supportFragmentManager.beginTransaction().apply {
                    if (oldFragment != null) {
                        detach(oldFragment)
                    }
                    if (newFragment != null) {
                        attach(newFragment)
                    } else {
                        val fragment = when (screen) {
                            "messages" -> ThreadsFragment()
                            "profile" -> newProfileFragment()
                            "mix" -> MixHostFragment()
                            "feed" -> FeedFragment()
                            else -> {
                                refreshNotificationsIcon(getAppContext(viewModel))
                                NotificationFragment()
                            }
                        }
                        add(R.id.content_container, fragment, screen)
                    }
                }.commit()
                supportFragmentManager.findFragmentById(R.id.content_container)?.userVisibleHint = true
                refreshMessagesIcon(getAppContext(viewModel))
                refreshNotificationsIcon(getAppContext(viewModel))
                updateProfileIcon(getAppContext(viewModel))
            }
        }
        viewModel.refreshEvent.observe(this) { it -> openSearch(it) }
        viewModel.tabEvent.observe(this) { it -> updateAppBarBehavior(it) }
        viewModel.scrollEvent.observe(this) { it -> refreshIconsFor(viewModel, it) }
        viewModel.pageEvent.observe(this) { it -> resetAppBarOnChange(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                notifReceiver,
                IntentFilter("com.talrania.NOTIF_RECEIVED_EVENT"),
                Context.RECEIVER_NOT_EXPORTED
            )
            registerReceiver(
                messageReceiver,
                IntentFilter("com.talrania.UPDATE_MESSAGE_ICON"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(messageReceiver, IntentFilter("com.talrania.UPDATE_MESSAGE_ICON"))
            registerReceiver(notifReceiver, IntentFilter("com.talrania.NOTIF_RECEIVED_EVENT"))
        }
        if (!viewModel.isInitialized()) {
            viewModel.start(intent.getStringExtra("init_path"))
        }
        this.viewModel = viewModel
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        binding.lifecycleOwner = this
        binding.setHomeModel(this.viewModel)
        binding.setNavModel(ViewModelProviders.of(this).get(SharedFeedViewModel::class.java))
        binding.setPageModel(searchViewModel2)
        loadFont(R.font.exo_semibold, SearchFontStyler(binding, this))
        setSupportActionBar(binding.toolbar)
        searchViewModel2.clearEvent.observe(this) { it -> clearSearchQuery(it) }
        postsViewModel2.postActionLive.observe(this) { it -> showContentFragment(it) }
        postsViewModel2.refreshLive.observe(this) { it -> onAppBarReset(it) }
        ViewModelProviders.of(this).get(ComposeViewModel::class.java).apply {
            getSentEvent().observe(this@HomeActivity) { it -> popBackStackIfNeeded(it) }
            getDiscardEvent().observe(this@HomeActivity) { it -> popBackStack2(it) }
        }
        ViewModelProviders.of(this).get(SettingsViewModel::class.java).apply {
            binding.setTabModel(this)
            logoutEvent.observe(this@HomeActivity) { it -> openLogin(it) }
            infosEvent.observe(this@HomeActivity) { it -> showDialogFragment(it) }
        }
        UserManager.getInstance(this).getCurrentUserLiveData().observe(this) { it -> onUserChanged(it) }
        intent.getStringExtra("page_to_open")?.let {
            selectTab(it)
        }
        updateNotificationsIcon(applicationContext)
        (findViewCached(ViewIds.drawerLayout) as DrawerLayout).setDrawerLockMode(
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
        if (savedInstanceState == null) {
            viewModel.openComposer(applicationContext)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(notifReceiver)
        unregisterReceiver(messageReceiver)
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        inBackground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        if (inBackground) {
            createInterstitial()?.show(this, this)
        }
    }
}
