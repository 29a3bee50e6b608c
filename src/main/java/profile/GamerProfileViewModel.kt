/*
 * Holds the editable gamer part of a profile (description, website, gamer DNA, platforms, gamer
 * tags) as observable fields and sends each edit to a parent UserProfileViewModel. onStart copies
 * the parent's user into the fields once, then registers a callback so later edits rebuild a copy
 * of the user with buildUser and hand it to the parent through onUserEdited. Gamer tag changes go
 * further: they save through the parent at once, make the rebuilt user the parent's originalUser,
 * report it to UserSessionState and clear saveEnabled. Requests to the view go out through
 * SingleLiveEvent fields. attachParentViewModel must run before onStart or any method that reads
 * the parent.
 */
package profile

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.dna.DnaViewModel
import app.errors.DnaSelectionInfo
import app.ext.withHttpScheme
import app.gamertag.GamerTagActionListener
import app.livedata.BaseViewModel
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.livedata.fire
import app.livedata.getAppContext
import app.session.UserSessionState
import com.talrania.R
import com.talrania.user.model.GameType
import com.talrania.user.model.GamerLevel
import com.talrania.user.model.GamerTag
import com.talrania.user.model.GamerType
import com.talrania.user.model.Platform
import com.talrania.user.model.User
import java.util.Locale
import kotlin.properties.Delegates

/**
 * Works for a parent [UserProfileViewModel]. Handles editing of the gamer DNA section
 * and related simple fields (description, website, platforms, gamer tags).
 */
class GamerProfileViewModel(application: Application) :
    BaseViewModel(application),
    GamerTagActionListener {

    /**
     * Set only by attachParentViewModel; any read before that throws
     * UninitializedPropertyAccessException, including the platforms assignment in onStart.
     */
    private lateinit var parentViewModel: UserProfileViewModel

    // Gamer DNA
    val dnaState = DnaViewModel()
    /**
     * Lets setGameTypeSelection read a slot by index 0 to 2; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private val gameTypeFields = arrayOf(
        dnaState.gameType1,
        dnaState.gameType2,
        dnaState.gameType3
    )

    val platformText: ObservableField<String> = ObservableField(
        application.getString(R.string.register_profile_platform_none)
    )

    // Keeps the platform summary text in sync and pushes every change to the parent.
    var platforms: List<Platform> by Delegates.observable<List<Platform>>(emptyList()) { _, _, newValue ->
        platformText.set(
            if (newValue.isNotEmpty()) newValue.joinToString(", ") { it.label.orEmpty() }
            else application.getString(R.string.register_profile_platform_none)
        )

        // Runs on every assignment, including the one in onStart, even if the list is unchanged.
        // For example, labels "A" and "B" give "A, B", and a null label adds an empty entry.
        pushUserToParent()
    }

    val description = ObservableField<String>()
    val website = ObservableField<String>()
    val gamerTags = ObservableList<GamerTag>()
    val locale: ObservableField<Locale> = ObservableField()

    /**
     * Events set through value carry the current selection to the view, while those sent with fire
     * carry no data.
     */
    val gamerLevelEvent = SingleLiveEvent<GamerLevel>()
    val gamerTypeEvent = SingleLiveEvent<GamerType>()
    val gameTypeSelectEvent = SingleLiveEvent<DnaSelectionInfo>()
    val platformsEvent = SingleLiveEvent<List<Platform>>()
    val platformPickerEvent = SingleLiveEvent<Unit>()
    val editGamerTagEvent = SingleLiveEvent<GamerTag>()
    val saveEvent = SingleLiveEvent<Unit>()
    val cancelEvent = SingleLiveEvent<Unit>()
    val nextEvent = SingleLiveEvent<Unit>()
    val gamerTagListEvent = SingleLiveEvent<Unit>()
    val platformsSelectEvent = SingleLiveEvent<Unit>()

    // Index of the gamer tag currently being edited.
    private var pendingGamerTagIndex: Int? = null

    override fun onStart() {
        // The copy from the parent's user happens only while initialized is false, and is skipped
        // if the parent has no user.
        if (!initialized) {
            parentViewModel.user?.let { user ->
                description.set(user.description)
                website.set(user.website)

                dnaState.gamerLevel.set(user.dna?.gamerLevel)
                dnaState.gamerType.set(user.dna?.gamerType)
                // getOrNull leaves a slot null when the list is short: two game types leave
                // gameType3 null, and entries after the third are ignored.
                dnaState.gameType1.set(user.dna?.gameTypes?.getOrNull(0))
                dnaState.gameType2.set(user.dna?.gameTypes?.getOrNull(1))
                dnaState.gameType3.set(user.dna?.gameTypes?.getOrNull(2))

                // Going through the delegate means the parent already receives a rebuilt user
                // here.
                platforms = user.platforms
                gamerTags.setAll(user.gamerTags)
            }
        }

        // Registered after seeding, so the initial values don't push anything, but every later
        // change to description, website or a DNA field sends a rebuilt user to the parent.
        description.addOnPropertyChangedCallback(platformChangedCallback)
        website.addOnPropertyChangedCallback(platformChangedCallback)
        dnaState.allFields.forEach { it.addOnPropertyChangedCallback(platformChangedCallback) }

        locale.set(getAppContext().getCurrentLocale())
        super.onStart()
    }

    /** Requests moving on to the next step. */
    fun requestNext() {
        fire(nextEvent)
    }

    /** Requests cancelling the editing. */
    fun requestCancel() {
        fire(cancelEvent)
    }

    fun setGamerLevel(level: GamerLevel?) {
        dnaState.gamerLevel.set(level)
    }

    fun setGamerType(type: GamerType?) {
        dnaState.gamerType.set(type)
    }

    /** Requests a new game type selection for the given slot. */
    fun setGameTypeSelection(index: Int) {
        gameTypeSelectEvent.value = DnaSelectionInfo(index, gameTypeFields[index].get())
    }

    fun addGamerTag(gamertag: GamerTag) {
        gamerTags.add(gamertag)
        fire(gamerTagListEvent)
        // Each gamer tag change is saved at once. The rebuilt user then becomes originalUser, so
        // the parent's baseline matches what was saved.
        parentViewModel.saveProfile(false)
        parentViewModel.user?.let {
            parentViewModel.originalUser = buildUser(it)
            UserSessionState.reportUserChanges(
                this.getAppContext(),
                parentViewModel.originalUser
            )
        }
        parentViewModel.saveEnabled.set(false)
    }

    override fun editGamerTag(gamertag: GamerTag, index: Int) {
        pendingGamerTagIndex = index
        editGamerTagEvent.value = gamertag
    }

    fun updateGamerTag(gamertag: GamerTag) {
        // With no pending index, the list stays as it is, but saving and reporting still run.
        pendingGamerTagIndex?.let { gamerTags[it] = gamertag }
        pendingGamerTagIndex = null
        fire(gamerTagListEvent)
        parentViewModel.saveProfile(false)
        parentViewModel.user?.let {
            parentViewModel.originalUser = buildUser(it)
            UserSessionState.reportUserChanges(
                this.getAppContext(),
                parentViewModel.originalUser
            )
        }
        parentViewModel.saveEnabled.set(false)
    }

    override fun removeGamerTag(gamertag: GamerTag, index: Int) {
        // Only the index is used, so an index out of range throws.
        gamerTags.removeAt(index)
        fire(gamerTagListEvent)
        parentViewModel.saveProfile(false)
        parentViewModel.user?.let {
            parentViewModel.originalUser = buildUser(it)
            UserSessionState.reportUserChanges(
                this.getAppContext(),
                parentViewModel.originalUser
            )
        }
        parentViewModel.saveEnabled.set(false)
    }

    fun requestPlatformPicker() {
        fire(platformPickerEvent)
    }

    /** Requests the platform selection screen. */
    fun requestPlatformsSelect() {
        fire(platformsSelectEvent)
    }

    /**
     * Applies the given platforms to the parent's user and republishes it.
     */
    fun savePlatforms(gamingPlatforms: List<Platform>) {
        // Only the parent's user gets the new list. this.platforms, platformText and
        // originalUser's platforms come from this view model and don't change here. No save or
        // session report follows.
        parentViewModel.user?.platforms = gamingPlatforms
        parentViewModel.publishUser()
        parentViewModel.user?.let {
            parentViewModel.originalUser = buildUser(it)
        }
        parentViewModel.saveEnabled.set(false)
    }

    fun requestSave() {
        fire(saveEvent)
    }

    fun updateGamerLevel() {
        gamerLevelEvent.value = dnaState.gamerLevel.get()
    }

    fun updateGamerType() {
        gamerTypeEvent.value = dnaState.gamerType.get()
    }

    fun setGameType(index: Int, gameType: GameType?): ObservableField<GameType> {
        // Any index other than 0 or 1 writes the third slot, so index 5 sets gameType3.
        val field = when (index) {
            0 -> dnaState.gameType1
            1 -> dnaState.gameType2
            else -> dnaState.gameType3
        }
        field.set(gameType)
        return field
    }

    fun updatePlatforms() {
        platformsEvent.value = platforms
    }

    /** Wires the parent view model. */
    fun attachParentViewModel(parentViewModel: UserProfileViewModel) {
        this.parentViewModel = parentViewModel
    }

    private fun buildUser(user: User): User {
        // Fields not edited here are kept from the given user. The website gets a scheme through
        // withHttpScheme, and a null tag list becomes empty.
        return user.copy(
            description = description.get(),
            website = website.get()?.withHttpScheme(),
            dna = dnaState.buildDna(),
            platforms = platforms,
            gamerTags = gamerTags.value ?: emptyList(),
        )
    }

    private fun pushUserToParent() {
        // Does nothing while the parent has no user.
        parentViewModel.user?.let {
            parentViewModel.onUserEdited(buildUser(it))
        }
    }

    /**
     * Fires for description, website and the DNA fields, not only for platforms.
     */
    private val platformChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            pushUserToParent()
        }
    }
}
