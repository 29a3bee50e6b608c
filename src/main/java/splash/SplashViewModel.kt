/*
 * Decides which screen the app opens after the splash screen. start() stores the launch intent and
 * starts resolving any dynamic link in the background. It then loads the content config and checks
 * a stored token against the server, which sets loggedIn and the saved "hasBeenLogged" flag before
 * onRequiredLogin fires. openNextPage() is meant to run after that check: it reads the stored
 * intent and link, parses the link with mapDynamicLink, and openUrl fires one navigation
 * LiveEvent. The "deeplink" extra comes first, then the intent data, then the dynamic link.
 */
package splash

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.api.ApiClient
import app.cache2.ContentRepository
import core.option.Option
import core.option.toOption
import app.ext.hasErrorCode
import app.ext.initialize
import app.livedata.LiveEvent
import app.livedata.context
import app.livedata.refresh
import persona.PersonaRepository
import preferences.stringPreference
import app.rx.BaseViewModel
import app.rx.toOptionalSingle
import app.user.UserManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.talrania.content.post.model.Post
import com.talrania.fcm.PayloadWorker
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplashViewModel(application: Application) : BaseViewModel(application) {
    private val config = ContentRepository.getInstance(application)
    private val userManager = UserManager.getInstance(application)
    private val frontendDataRepository = PersonaRepository.getInstance(application)
    private val logPrefs =
        application.getSharedPreferences("userLoggedStatus", Context.MODE_PRIVATE)
    private val token: String? by stringPreference(application, "token", fileName = "user")
    /**
     * Only the session check in start() writes this. If openNextPage() runs before that check
     * completes, goNextPage and openUrl still see false and treat the user as logged out.
     */
    private var loggedIn = false
    private var intent: Intent? = null
    private var dynamicLink: Observable<Option<Uri>>? = null

    val navigateDiscover = LiveEvent<Unit>()
    val openPage = LiveEvent<String>()
    val resetPassword = LiveEvent<String>()
    val openPost = LiveEvent<Pair<Post, Boolean>>()
    val openPersona = LiveEvent<Persona>()
    val openUser = LiveEvent<User>()
    val openDiscussion = LiveEvent<Int>()
    val onRequiredLogin = LiveEvent<Boolean>()

    private fun goNextPage() {
        // A logged-in user gets openPage with a null page name; anyone else is sent to discover.
        if (loggedIn) openPage.value = null else navigateDiscover.refresh()
    }

    private fun String?.mapToIntValue() = this?.toIntOrNull()

    /**
     * The second path segment is the page name and the "id" query parameter is the target id, so
     * /x/post?id=12 gives ("post", 12). A missing or non-numeric id gives null.
     */
    private fun Uri.mapDynamicLink(): Pair<String?, Int?> {
        val pageName = if (pathSegments.size > 1) pathSegments[1] else null
        return Pair(pageName, getQueryParameter("id").mapToIntValue())
    }

    private fun Pair<String?, Int?>.openUrl(rawUrl: Uri, fromDeepLink: Boolean) {
        val (pageName, deeplinkId) = this
        val postId = rawUrl.getQueryParameter("post").mapToIntValue()
        // A link with fewer than two path segments has no page name and falls back to the default
        // screen.
        if (pageName == null) return goNextPage()

        // Password reset is handled before the login check, so it works without a session; without
        // a "token" parameter it falls back to goNextPage.
        when (pageName) {
            "new-password" -> rawUrl.getQueryParameter("token")?.let { resetPassword.value = it }
                ?: goNextPage()
            else -> {
                // Every other page needs a session, so a logged-out user goes to discover even
                // when the link is valid.
                if (!loggedIn) {
                    navigateDiscover.refresh()
                    return
                }
                when {
                    listOf("feed", "notifications").contains(pageName) ->
                        openPage.value = pageName
                    // Only pages that carry an id get here. For example, /x/user?id=5 opens
                    // User(id = 5), while /x/comment?id=3&post=9 opens Post(9), because a comment
                    // link needs both parameters.
                    deeplinkId != null -> when {
                        pageName == "post" -> openPost.value = Pair(
                            Post(deeplinkId),
                            fromDeepLink
                        )
                        listOf("group", "pro", "game").contains(pageName) -> openPersona.value =
                            Persona.createLight(pageName, deeplinkId)
                        pageName == "user" -> openUser.value = User(id = deeplinkId)
                        pageName == "discussions" -> openDiscussion.value = deeplinkId
                        pageName == "comment" && postId != null -> openPost.value = Pair(
                            Post(postId),
                            fromDeepLink
                        )
                        else -> goNextPage()
                    }
                    else -> goNextPage()
                }
            }
        }
    }

    fun start(intent: Intent?) {
        Log.d("*****", "SplashViewModel start Itent ? $intent - ${intent?.extras}")
        this.intent = intent
        // The "message" extra is later passed as "payload" input to a PayloadWorker.
        val payload = intent?.getStringExtra("message")
        // The link is replayed so that openNextPage can read it once it is resolved
        dynamicLink = if (intent != null) {
            // An empty result or a null link becomes Option.None. The empty subscribe starts the
            // lookup right away and discards any error.
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .toOptionalSingle()
                .map<Option<Uri>> { data ->
                    if (data.isEmpty()) Option.None else data.get().link.toOption()
                }
                .toObservable()
                .replay(1)
                .autoConnect()
                .also { it.subscribe({}, {}).addTo(disposables) }
        } else null
        Log.d("*****", "SplashViewModel start DynamicLink ? $dynamicLink")

        initialize(context)

        // The session check starts only after the config load completes. onErrorComplete turns any
        // error in the chain into completion, so onRequiredLogin still fires.
        config.config.get(Unit)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .andThen(
                // Empty when no token is stored, so the session check is skipped
                Maybe.fromCallable<String> { token }
                    .flatMapCompletable {
                        // This runs only when a token is stored. It fetches the current user,
                        // saves it, then syncs publishing profiles; a failed sync is ignored and
                        // still counts as a successful login.
                        ApiClient.getInstance(context).apiService.getCurrentUser()
                            .flatMapCompletable { user -> userManager.setCurrentUser2(user) }
                            .andThen(frontendDataRepository.syncPublishingProfiles().onErrorComplete())
                            .doOnComplete {
                                loggedIn = true
                                logPrefs.edit { putBoolean("hasBeenLogged", true) }
                            }
                            .doOnError {
                                // Only a 401 response clears the saved flag and logs out. Any
                                // other failure, such as a network error, keeps loggedIn true, so
                                // an offline start keeps the session.
                                if (it.hasErrorCode(401)) {
                                    logPrefs.edit { putBoolean("hasBeenLogged", false) }
                                    loggedIn = false
                                    userManager.logout().subscribe({ }, { })
                                } else {
                                    loggedIn = true
                                }
                            }
                    }
            )
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The worker is queued as soon as the chain is subscribed, so it runs alongside
                // the config load and session check.
                if (payload != null) WorkManager.getInstance()
                    .enqueue(
                        OneTimeWorkRequest.Builder(PayloadWorker::class.java)
                            .setInputData(Data.Builder().putString("payload", payload).build())
                            .build()
                    )
            }
            .subscribe { onRequiredLogin.value = logPrefs.getBoolean("hasBeenLogged", false) }
            .addTo(disposables)

        super.start()
    }

    fun openNextPage() {
        Log.d("*****", "SplashViewModel openNextPage")
        // These values are copied into locals so the null checks below can smart-cast them.
        val intent = this.intent
        val queryLink = intent?.data
        val stringUri = intent?.getStringExtra("deeplink")
        val deeplink = stringUri?.toUri()
        val dynamicLink = this.dynamicLink
        Log.d(
            "*****",
            "SplashViewModel openNextPage Intent ? $intent - $queryLink - $deeplink - $dynamicLink"
        )

        if (intent != null) {
            when {
                // The explicit "deeplink" extra wins over the intent data, and only these links
                // are marked as coming from a deep link.
                deeplink != null ->
                    deeplink
                        .mapDynamicLink()
                        .openUrl(deeplink, true)
                queryLink != null ->
                    queryLink
                        .mapDynamicLink()
                        .openUrl(queryLink, false)
                // This waits at most three seconds for the first resolved link. A timeout or error
                // is logged and falls back to goNextPage; the empty error handler in subscribe
                // stops the error from propagating.
                dynamicLink != null ->
                    dynamicLink.firstOrError()
                        .timeout(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            it.printStackTrace()
                            Log.w(
                                "SplashViewModel",
                                "Unable to gather dynamic link",
                                it
                            )
                            goNextPage()
                        }
                        .doOnSuccess { data ->
                            if (data.isEmpty()) {
                                goNextPage()
                            } else {
                                data.get().mapDynamicLink()
                                    .openUrl(data.get(), false)
                            }
                        }
                        .subscribe({}, {})
                        .addTo(disposables)
                else -> goNextPage()
            }
        } else goNextPage()
    }

    companion object
}
