package com.talrania.home

import android.app.Application
import android.content.Context
import androidx.annotation.IdRes
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrania.R
import com.talrania.ads.model.AdsColorsModel
import com.talrania.api.model.ThreadRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import app.livedata.fire
import app.livedata.map
import app.preferences.preference
import app.cache2.ContentRepository
import app.session.UserSessionState
import app.user.UserManager
import app.ext.getAdsColors
import app.rx.BaseViewModel

class HomeViewModel(application: Application) : BaseViewModel(application) {

    private val userRepository = UserManager.getInstance(application)
	private val threadRepository = ContentRepository.getInstance(application).threads

    val currentPage: MutableLiveData<String> = MutableLiveData()
    /**
     * Any tab name not listed here, including null, maps to the feed item.
     */
    val pageMenuId: LiveData<Int> = currentPage.map { tab ->
        when (tab) {
            "notifications" -> R.id.notif
            "messages" -> R.id.messages
            "mix" -> R.id.mix
            "profile" -> R.id.profile
            else -> R.id.feed
        }
    }

	val feedSelected = ObservableBoolean()
	val profileSelected = ObservableBoolean()

    val refreshEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val pageEvent: SingleLiveEvent<String> = SingleLiveEvent()
    val tabEvent: SingleLiveEvent<String> = SingleLiveEvent()
    val scrollEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

	var unreadNotification by application.preference("unreadNotification", false, "unread")
	var unreadMessage by application.preference("unreadMessage", false, "unread")

	var adsColors = MutableLiveData<AdsColorsModel>()
		private set

    fun selectTab(@IdRes tabId: Int) {
        // Every id not matched above selects "profile", not only R.id.profile.
        val page = when (tabId) {
            R.id.feed -> "feed"
            R.id.notif -> "notifications"
            R.id.messages -> "messages"
            R.id.mix -> "mix"
            else -> "profile"
        }
        // Reselecting the current tab only emits pageEvent. Tracking and the selection flags are
        // left unchanged.
        if (currentPage.value == page) {
            pageEvent.value = page
        } else {
            // tabEvent fires only when moving into or out of profile. It is set before currentPage
            // changes.
            if (tabId == R.id.profile || currentPage.value == "profile") tabEvent.value = page
            currentPage.value = page
	        Tracker.instance.track(page)
	        feedSelected.set(page == "feed")
	        profileSelected.set(page == "profile")
        }
    }

    fun openComposer(context: Context, incrementFriendCount: Boolean = false) {
		// nbFriends is changed in place on the current value, so no new LiveData value is emitted.
		// Nothing changes when there is no user or no count.
		if (incrementFriendCount) userRepository.getCurrentUserLiveData().value?.nbFriends?.let { userRepository.getCurrentUserLiveData().value?.nbFriends = it + 1 }
	    UserSessionState.reportUserChanges(context, userRepository.getCurrentUserLiveData().value)
    }

    fun updateUnreadMessage(unread: Boolean) { unreadMessage = unread }

    fun updateUnreadNotification(unread: Boolean) { unreadNotification = unread }

	fun start(path: String?) {

		// A null path starts on the feed. profileSelected starts false whatever the path is.
		currentPage.value = path ?: "feed"
		Tracker.instance.track(currentPage.value)
		feedSelected.set(currentPage.value == "feed")
		profileSelected.set(false)

		adsColors.value = getAdsColors(appContext)

		// Any returned thread record marks messages as unread, and a scroll event fires after
		// every result. super.start() runs only once the subscription is added to disposables.
		threadRepository
			.fetch(ThreadRequest(1, null, true))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { response -> unreadMessage = !response.records.isNullOrEmpty(); scrollEvent.fire() }
			.addTo(disposables)
			.let { super.start() }
	}

    fun emitRefresh() = refreshEvent.fire()
}
