/*
 * Holds the profile step of registration: three game type slots, a gamer level and a gamer type
 * inside dnaModel, plus a platform list whose label a delegate keeps in sync. The view calls the
 * select and refresh methods to fire one-shot events carrying the current value, and calls the
 * setters to store a choice. submitEnabled turns true once the DNA rules in canContinueData hold.
 * setRegisterUser must come first, because loadData copies that user. loadData then gets a
 * reCAPTCHA token through SafetyNet, registers the user, stores the returned tokens, sets the
 * current user and, when tokens exist, registers the FCM token, emitting the registered User.
 */
package app.errors

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.dna.DnaViewModel
import app.ext.localeTag
import app.livedata.SingleLiveEvent
import app.livedata.asReadOnly
import app.livedata.getAppContext
import app.livedata.toLiveData
import preferences.ViewModelPropertyFactory
import app.user.UserManager
import com.talrania.R
import com.talrania.user.model.Dna
import com.talrania.user.model.FCMToken
import com.talrania.user.model.GameType
import com.talrania.user.model.GamerLevel
import com.talrania.user.model.GamerType
import com.talrania.user.model.Platform
import com.talrania.user.model.RegisterUser
import com.talrania.user.model.User
import profile.getCurrentLocale
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class RegisterProfileViewModel(
    application: Application
) : BaseRegisterViewModel<User>(application) {
    /**
     * token and refreshToken are delegated to the user preferences file under these keys. Only
     * loadData assigns them, after a successful registration.
     */
    private val tokenStore = ViewModelPropertyFactory.stringPreference(application, "token", preferencesName = "user")
    private var token: String? by tokenStore
        private set

    private val refreshTokenStore = ViewModelPropertyFactory.stringPreference(application, "refreshToken", preferencesName = "user")
    private var refreshToken: String? by refreshTokenStore
        private set

    /**
     * Read from the firebase preferences file and never written here; loadData skips FCM
     * registration when it is null.
     */
    private val fcmTokenStore = ViewModelPropertyFactory.stringPreference(application, "fcmToken", preferencesName = "firebase")
    private val fcmToken: String? by fcmTokenStore

    private val userRepository = UserManager.getInstance(application)

    val dnaModel = DnaViewModel()
    val platformLabel = ObservableField<String>(
        application.getString(R.string.register_profile_platform_none)
    )

    /**
     * Backs platforms, so every assignment, including one from setSelectedPlatforms, rewrites
     * platformLabel.
     */
    private val platformsStore: ReadWriteProperty<Any?, List<Platform>> = PlatformsProperty(
        emptyList(), this, application
    )
    private var platforms: List<Platform> by platformsStore

    private val gamerTypeData = SingleLiveEvent<GamerType>()
    private val gamerLevelData = SingleLiveEvent<GamerLevel>()
    private val dnaSelectionData = SingleLiveEvent<DnaSelectionInfo>()
    private val platformsData = SingleLiveEvent<List<Platform>>()

    // Enabled once level and type are chosen and at least one game type is set
    private val canContinueData = object : ObservableBoolean(
        dnaModel.gameType1, dnaModel.gameType2, dnaModel.gameType3,
        dnaModel.gamerLevel, dnaModel.gamerType
    ) {
        // Recomputed on each read. The dependencies passed to the constructor make observers hear
        // a change whenever any of the five fields changes. For example, with level and type set
        // and only the third slot filled, the result is true; clearing the level makes it false.
        override fun get(): Boolean {
            val firstType = dnaModel.gameType1.get()
            val secondType = dnaModel.gameType2.get()
            val thirdType = dnaModel.gameType3.get()
            val level = dnaModel.gamerLevel.get()
            val type = dnaModel.gamerType.get()
            return level != null && type != null &&
                    (firstType != null || secondType != null || thirdType != null)
        }

        // The value is derived from other fields, so writes are rejected.
        override fun set(value: Boolean) {
            throw UnsupportedOperationException()
        }
    }.toLiveData().asReadOnly()

    private lateinit var registerUser: RegisterUser

    val dnaSelection: SingleLiveEvent<DnaSelectionInfo>
        get() = dnaSelectionData
    val gamerLevel: SingleLiveEvent<GamerLevel>
        get() = gamerLevelData
    val gamerType: SingleLiveEvent<GamerType>
        get() = gamerTypeData
    val platformSelection: SingleLiveEvent<List<Platform>>
        get() = platformsData
    override val submitEnabled: LiveData<Boolean>
        get() = canContinueData

    /**
     * The index order matches setGameType, so index 0 is the first slot.
     */
    private val gameFields = arrayOf(dnaModel.gameType1, dnaModel.gameType2, dnaModel.gameType3)

    fun selectDnaIndex(i: Int) {
        // Only 0, 1 and 2 are valid here; any other index throws ArrayIndexOutOfBoundsException.
        dnaSelectionData.setValue(DnaSelectionInfo(i, gameFields[i].get()))
    }

    fun refreshGamerLevel() {
        gamerLevelData.setValue(dnaModel.gamerLevel.get())
    }

    fun refreshGamerType() {
        gamerTypeData.setValue(dnaModel.gamerType.get())
    }

    fun refreshPlatforms() {
        platformsData.setValue(platforms)
    }

    fun setGameType(i: Int, type: GameType?): ObservableField<GameType> {
        // Any index other than 0 or 1, including a negative one, goes to the third slot. The field
        // is returned so the caller can use it after the set.
        val field = when (i) {
            0 -> dnaModel.gameType1
            1 -> dnaModel.gameType2
            else -> dnaModel.gameType3
        }
        field.set(type)
        return field
    }

    fun setGamerLevel(level: GamerLevel?) {
        dnaModel.gamerLevel.set(level)
    }

    fun setGamerType(type: GamerType?) {
        dnaModel.gamerType.set(type)
    }

    fun getSelectedPlatforms() = platforms

    fun setSelectedPlatforms(list: List<Platform>) {
        platforms = list
    }

    /**
     * Must run before saveData, because registerUser is lateinit and reading it earlier throws.
     * The DNA fields are cleared before onStart runs.
     */
    fun setRegisterUser(registerUser: RegisterUser) {
        this.registerUser = registerUser
        dnaModel.bindDna()
        super.onStart()
    }

    override fun loadData(): Single<User> {
        // Empty slots are dropped and the order is kept: slots A, null, C give the list A, C.
        val gameTypes = gameFields.mapNotNull { it.get() }
        // DNA is omitted when dnaModel reports every field empty; otherwise an empty game list is
        // sent as null.
        val user = registerUser.copy(
            dna = if (dnaModel.allEmpty.get())
                null
            else
                Dna(
                    dnaModel.gamerType.get(),
                    dnaModel.gamerLevel.get(),
                    if (gameTypes.isEmpty()) null else gameTypes
                ),
            platforms = platforms
        )
        // Turns the SafetyNet task callbacks into a Single that either succeeds with the response
        // or fails with the task's error. A missing tokenResult is passed to register as an empty
        // string.
        return Single.create<SafetyNetApi.RecaptchaTokenResponse> { emitter ->
            val client = SafetyNet.getClient(getAppContext())
            client.verifyWithRecaptcha(getAppContext().getString(R.string.recaptcha_api_key))
                .addOnSuccessListener { result ->
                    emitter.onSuccess(result)
                }
                .addOnFailureListener {
                    emitter.onError(it)
                }
        }
            .flatMap { result ->
                repository.register(result.tokenResult ?: "", user)
            }
            .flatMap { authData ->
                authData.token?.let { token = it }
                // Each token is overwritten only when the response carries it, so a null keeps the
                // stored value.
                authData.refreshToken?.let { refreshToken = it }

                val user = authData.user

                // A response without a user ends the chain with a NullPointerException.
                if (user != null) {
                    // Read once into a local, so the null check and the FCMToken constructor see
                    // the same value.
                    val currentFcmToken = fcmToken
                    // The current user is stored first. FCM registration then runs only when both
                    // token and the FCM token are present, and the Single finally yields the user.
                    userRepository.setCurrentUser2(user)
                        .andThen(
                            if (token != null && currentFcmToken != null)
                                repository.registerFcmToken(
                                    FCMToken(currentFcmToken, getAppContext().getCurrentLocale().localeTag())
                                )
                            else
                                Completable.complete()
                        ).toSingleDefault(user)
                } else
                    Single.error<User>(NullPointerException())
            }
    }

    /**
     * Observable delegate whose afterChange hook updates vm.platformLabel after each write.
     */
    class PlatformsProperty(
        value: List<Platform>,
        private val vm: RegisterProfileViewModel,
        private val application: Application
    ) : ObservableProperty<List<Platform>>(value) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Platform>,
            newValue: List<Platform>
        ) {
            // A non-empty list joins its labels with a comma and a space, so labels A and B give
            // "A, B"; a null label adds an empty entry. An empty list shows the none text.
            vm.platformLabel.set(
                if (newValue.isNotEmpty())
                    newValue.joinToString(", ", transform = PlatformLabelMapper.instance)
                else
                    application.getString(R.string.register_profile_platform_none)
            )
        }
    }

    /**
     * Stateless function object used as the joinToString transform; the private constructor leaves
     * instance as the only copy.
     */
    class PlatformLabelMapper private constructor() : (Platform) -> CharSequence {
        companion object {
            val instance = PlatformLabelMapper()
        }

        override fun invoke(platform: Platform) =
            platform.label ?: ""
    }

}
