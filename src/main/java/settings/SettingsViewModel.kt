/*
 * Handles settings menu actions: onMenuItemSelected maps menu ids to an info event, a logout, a
 * cache refresh or an analytics-server event. Logout and cache refresh subscribe on the io
 * scheduler and observe on the main thread. logoutEvent and infosEvent are public so the screen
 * can react to them.
 */
package settings

import android.app.Application
import android.util.Log
import android.view.MenuItem

import app.cache2.ContentRepository
import app.livedata.LiveEvent
import app.livedata.call
import app.livedata.getAppContext
import app.rx.BaseViewModel
import app.user.UserManager

import com.talrania.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class SettingsViewModel(application: Application) : BaseViewModel(application) {

    var isEnabled: Boolean = false
        private set

    private val userManager = UserManager.getInstance(application)
    val logoutEvent = LiveEvent<Unit>()

    private val analyticsServerEvent = LiveEvent<Unit>()
    val infosEvent = LiveEvent<Unit>()

    fun onMenuItemSelected(menuItem: MenuItem) {
        // Ids not listed here are ignored.
        when (menuItem.itemId) {
            R.id.infos -> infosEvent.call()
            R.id.logout -> logout()
            R.id.refresh_cache -> refreshCache()
            R.id.select_analytics_server -> selectAnalyticsServer()
        }
    }

    private fun selectAnalyticsServer() {
        analyticsServerEvent.call()
    }

    /**
     * Failures are only logged, and no event reaches the screen. The returned Disposable is not
     * stored by onMenuItemSelected.
     */
    private fun refreshCache(): io.reactivex.disposables.Disposable {
        val contentRepository = ContentRepository.getInstance(getAppContext(this))
        return contentRepository.refreshCache()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { error -> Log.e("SettingsViewModel", "Cache refresh failed", error) })
    }

    private fun logout() {
        // logoutEvent fires only when logout succeeds; on error the failure is logged and no event
        // is sent.
        val disposable = userManager.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logoutEvent.call() }, { error -> Log.e("SettingsViewModel", "Logout failed", error) })
        // Adds the subscription to the view model's disposables, tying its lifetime to them.
        disposable.addTo(disposables)
    }
}
