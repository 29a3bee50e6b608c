/*
 * Lists the application's available locales as rows followed by a padding footer, with no paged
 * loading. Tapping a row stores the locale as pending and emits it on the selection event.
 * doChangeLanguage then writes the locale tag to the "user" preferences. When a token is stored
 * under "fcmToken", the token is first re-registered with the new tag and the language is reported
 * to the user session. Each successful path ends by firing the restart event.
 */
package profile

import android.app.Application
import androidx.lifecycle.LiveData
import app.api.ApiClient
import com.talrania.R
import com.talrania.user.model.FCMToken
import app.ext.languageName
import app.ext.localeTag
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.list.BaseListViewModel
import app.list.Container
import app.list.ItemTypes.of as footerContainer
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import app.livedata.map
import app.livedata.trigger
import preferences.ViewModelPropertyFactory.stringPreference as sharedProperties
import app.session.UserSessionState
import app.user.UserManager
import java.util.Locale

class LanguageViewModel(application: Application) :
        BaseListViewModel<Locale>(application),
        LocaleActionListener {

    private val api = ApiClient.getInstance(application).apiService
    private val userManager = UserManager.getInstance(application)

    override val isLocaleFixed: Boolean = false
    /**
     * Read and written through the "locale" key of the "user" preferences; only doChangeLanguage
     * writes it.
     */
    private var savedLanguage: String? by sharedProperties(
            application,
            "locale",
            preferencesName = "user"
    )
    private val fcmToken: String? by sharedProperties(
            application,
            "fcmToken",
            preferencesName = "firebase"
    )

    /**
     * The locale sequence is read once, at construction, so the list does not change while this
     * view model lives.
     */
    private val localeData: LiveData<Sequence<Locale>> = LiveDataFactory.create(
            application.getAvailableLocales()
    )

    /**
     * A null or empty sequence counts as empty even though items still holds the footer.
     */
    override val isEmpty: LiveData<Boolean> = localeData.map { it == null || it.none() }

    /**
     * Each locale is wrapped with its index and the footer comes last: three locales give four
     * entries, indices 0 to 2 plus the footer.
     */
    override val items: LiveData<List<Container<*>>> = localeData.map {
        (it ?: emptySequence()).mapIndexed<Locale, Container<*>> { index, locale ->
            Container(locale, index)
        }.plusElement(
                footerContainer(R.id.padding_footer_view_type)
        ).toList()
    }

    private val selectedLocale = SingleLiveEvent<Locale>()
    val systemLocale = getAppContext().getCurrentLocale()

    private val restartEvent = SingleLiveEvent<Unit>()

    override var isLoading: Boolean = false

    // The locales are at hand: no load runs at start, so the list is not hidden behind the initial
    // loading state.
    override val isLoadAtStart: Boolean = false

    /**
     * Nothing is fetched, so an already-disposed handle is returned and there is nothing to
     * cancel.
     */
    override fun loadPage2(refresh: Boolean): Disposable {
        return Disposables.disposed()
    }

    override fun onStart() {
        super.onStart()
        events.trigger()
    }

    /**
     * The pending value is set before the event fires, so an observer that reacts by calling
     * doChangeLanguage sees the new choice.
     */
    override fun onLocaleSelected(locale: Locale) {
        pendingLocale = locale
        selectedLocale.value = locale
    }

    private var pendingLocale: Locale? = null

    // Stores the chosen locale; with an FCM token, the token is registered again with the new locale first.
    fun doChangeLanguage() {
        // Does nothing until a locale has been selected.
        pendingLocale?.also { locale ->
            (fcmToken)?.also {
                api
                        .registerFcmToken(FCMToken(it, locale.localeTag()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // This runs at subscription, so the preference is written before the
                            // request completes and stays written if the request fails.
                            savedLanguage = locale.localeTag()
                            initialLoading.set(true)
                        }
                        .subscribe({ updateUserLanguage(locale) }, { initialLoading.set(false) })
                        .addTo(disposables)
            } ?: run {
                // Without a token there is no request: the tag is stored and the restart fires at
                // once.
                savedLanguage = locale.localeTag()
                restartEvent.trigger()
            }
        }
    }

    private fun updateUserLanguage(language: Locale) {
        // The current value is read, not observed, so it is null if the user has not been loaded
        // yet.
        val userLiveData = userManager.getCurrentUserLiveData()
        UserSessionState.reportUserChanges(
                context = getAppContext(),
                user = userLiveData.value,
                language = languageName(getAppContext(), language)
        )
        restartEvent.trigger()
    }

    fun getSelectedLocale() = selectedLocale

    fun getRestartEvent() = restartEvent
}
