/*
 * Backs a post, comment, message or forum-reply composer: it holds the typed text, works out which
 * personas may publish and which is the default, records mention ranges and sends through the
 * injected ContentStateListener. The Flags mode chosen at construction fixes the hint, whether
 * drafts run and how sending and the primary action behave. Persona lists are LiveData chains over
 * the current user, the persona cache and the content context. Call setContentCreationContext
 * before the list can hold more than the user. canSend re-derives from messageText, and update()
 * re-emits that text to refresh it.
 */
package compose

import app.user.UserManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.collections.prepend
import com.talrania.R
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import app.core.TagManager
import io.reactivex.rxkotlin.addTo
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.switchMap
import mentions.MentionDisplay
import persona.PersonaRepository
import kotlin.ranges.IntRange as PostLinkItem
import app.rx.IoScheduler
import app.tag.suggest.TagViewModel
import app.rx.MainScheduler
import viewmodel.RxViewModel

class PostComposeViewModel(
    context: Context,
    @Flags private val mode: Int = MODE_OVERRIDE,
    private val actionListener: ContentStateListener,
    val validStatus: LiveData<Boolean> = LiveDataFactory.create(false)
) : RxViewModel(), TextWatcher {
    private val userRepository: UserManager = UserManager.getInstance(context)
    private val personaRepository: PersonaRepository = PersonaRepository.getInstance(context)


    /**
     * True for every mode except MODE_OVERRIDE, which opens and closes the composer inline instead
     * of showing it.
     */
    val isNotBasicMode = mode != MODE_OVERRIDE
    val allowsMentions = mode == MODE_MESSAGE || mode == MODE_COMMENT || mode == MODE_FORUM_REPLY
    /**
     * isCommentMode and isResponseMode hold for the same three modes, so the send checks reduce to
     * this: non-blank text in these modes is sendable, and anything else falls back to the valid
     * status.
     */
    val isCommentMode = mode == MODE_COMMENT || mode == MODE_MESSAGE || mode == MODE_FORUM_REPLY
    val isResponseMode = mode == MODE_COMMENT || mode == MODE_FORUM_REPLY || mode == MODE_MESSAGE

    private fun resolveValidStatus(data: LiveData<Boolean>): LiveData<Boolean> {
        // A non-null override from the listener replaces the passed status with a fixed-value
        // LiveData, read again on each call.
        val override = actionListener.validStatusOverride
        return override?.let { LiveDataFactory.create<Boolean>(it) }
            ?: data
    }

    fun openComposer() {
        if (isNotBasicMode) {
            actionListener.showComposer()

        } else {
            actionListener.toggleComposer(true)
        }
    }

    /**
     * MODE_CONTENT, MODE_OVERRIDE and MODE_FORUM_CONV all share the create-post label.
     */
    @get:StringRes
    val inputHintRes: Int =
        when (mode) {
            MODE_MESSAGE -> {
                R.string.message_default_input
            }
            MODE_COMMENT -> {
                R.string.comment_default_input
            }
            MODE_FORUM_REPLY -> {
                R.string.post_comment_answer_post
            }
            else -> {
                R.string.createPost_create_label
            }
        }

    fun isSendable(): Boolean {
        val content = messageText.value
        val valid = resolveValidStatus(validStatus).value ?: false
        // Example: in MODE_COMMENT with "hi" this returns true. With "" or in MODE_CONTENT it
        // returns the valid status, which is false while that is unset.
        return if (((content != null && !content.isBlank()) || !isResponseMode) && isCommentMode) {
            content != null && !content.isBlank()
        } else
            valid
    }

    fun onPrimaryAction() {
        if (mode == MODE_OVERRIDE)
            actionListener.toggleComposer(false)
        else {

            val personaOptions = personas.value ?: emptyList()

            // With zero or one persona option nothing happens, so submit is reached only when
            // there is a choice to make.
            if (personaOptions.size > 1) {
                actionListener.onSubmit()
            }
        }
    }

    fun onSecondaryAction() {
        // Only MODE_OVERRIDE reacts. Other modes ignore the secondary action.
        if (!isNotBasicMode)
            actionListener.toggleComposer(false)
    }

    /**
     * False only in MODE_MESSAGE. That mode also skips the draft manager and takes its persona
     * list from UserToPersonas.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val canSaveDraft = mode != MODE_MESSAGE

    val isReadOnly = mode == MODE_CONTENT || mode == MODE_FORUM_CONV
    val draftManager = TagViewModel(context)

    private val contentCreationState = MutableLiveData<ContentContext>()

    /**
     * Keyed by persona id, so adding the same persona again replaces its earlier range. The string
     * is "user" or "profile".
     */
    val mentionRanges: ArrayMap<Int, Pair<String, PostLinkItem>> = ArrayMap()
    val identities = ObservableArrayList<Persona>()

    val isSending = ObservableBoolean()

    // Outside message mode the user's publishable personas are offered, ordered by identity order
    private val personas = userRepository.getCurrentUserLiveData().let { currentUser ->
        if (!canSaveDraft) currentUser.map(UserToPersonas) else {

            // Re-runs whenever the user, the persona cache or the content context emits. A null
            // user gives an empty list, and a missing context or cache gives just the user.
            currentUser.switchMap { user ->
                personaRepository.getPersonaListCache().switchMap { personas ->
                    contentCreationState.map { b ->
                        if (user == null) emptyList()
                        else if (b == null || personas == null) listOf(user)
                        else prepend(user, personas).asSequence()
                            .filter(b::canPublish)
                            .sortedWith(IdentityOrderComparator)
                            .toList()
                    }
                }
            }
        }
    }

    private val selectedPersona = MutableLiveData<Persona>()

    val defaultPersona = personas.switchMap { personas ->
        selectedPersona.switchMap { selectedPersona ->
            contentCreationState.map { b ->
                if (selectedPersona != null && personas != null && selectedPersona in personas) selectedPersona else {
                    if (b != null && personas != null) b.defaultPersona(personas)
                    else {
                        personas?.firstOrNull { it.profileType == "user" }
                    }
                }
            }
        }
    }

    val hasMultiplePersonas = personas.map(HasMultiplePersonas)

    val defaultPersonaName = defaultPersona.map(PersonaNameGetter)
    val defaultPersonaAvatar = defaultPersona.map(PersonaAvatarGetter)

    /**
     * Example: with [A, B, C], a default of A yields B's avatar and a default of C yields A's.
     * Fewer than two personas yields null.
     */
    val otherPersonaAvatar = personas.switchMap { personas ->
        defaultPersona.map { defaultIdentity ->
            if (personas != null && personas.size > 1) {
                return@map (if (defaultIdentity == personas[0]) personas[1] else personas[0]).avatar
            } else
                return@map null
        }
    }

    val messageText = MutableLiveData<String?>()

    var keepDraft: Boolean = false


    /**
     * The else branch is reached only in the three comment modes with non-blank text, so it always
     * emits true.
     */
    val canSend = messageText.switchMap { content ->
        when {
            (content == null || content.isBlank()) && isResponseMode || !isCommentMode ->
                resolveValidStatus(validStatus)

            else -> LiveDataFactory.create(content != null && !content.isBlank())
        }
    }

    /**
     * Posted from doOnSubscribe in sendMessage, so it fires when a send starts, before its outcome
     * is known.
     */
    val sendSucceeded = SingleLiveEvent<Unit>()

    /** A send started: the screen hides the keyboard. */
    val hideKeyboardEvent: LiveData<Unit> get() = sendSucceeded

    /** Re-evaluates [canSend] after the valid status changed (a photo set on a message). */
    fun update() {
        // Assigning the same value still notifies observers, so the canSend switchMap runs again
        // and reads the valid status afresh.
        messageText.value = messageText.value
    }
    val errorMessageRes = SingleLiveEvent<Int>()

    fun selectPersona(identity: Persona) {
        // Matched by id against the current list. An identity not in it is ignored, and the
        // previous selection stays.
        if ((personas.value ?: emptyList()).any { it.id == identity.id })
            selectedPersona.value = identity
    }


    fun removeMention(mention: MentionDisplay) {
        if (mention is Persona)
            // Only Persona mentions carry an id here. Others were never added.
            mentionRanges.remove(mention.id)
    }

    fun addMention(mention: MentionDisplay, range: PostLinkItem) {
        if (mention is Persona) {
            // A User is tagged "user" and any other Persona "profile". Non-persona mentions are
            // not recorded.
            mentionRanges[mention.id] = (if (mention is User) "user" else "profile") to range
        }
    }

    /**
     * Setting the context re-runs the persona chain and the default persona. Drafts start here
     * only outside MODE_MESSAGE, matching afterTextChanged.
     */
    fun setContentCreationContext(contentCreationContext: ContentContext) {
        personaRepository.syncPublishingProfiles()
        contentCreationState.value = contentCreationContext
        if (mode != MODE_MESSAGE)
            draftManager.start()
    }

    override fun afterTextChanged(editable: Editable?) {
        if (mode != MODE_MESSAGE)
            draftManager.onTextEdited(editable)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    fun sendMessage() {
        // Override mode has nothing to send, so this only closes the inline composer.
        if (mode == MODE_OVERRIDE) {
            actionListener.toggleComposer(false)
            return
        }
        // The isSending check blocks a second send while one is in flight.
        if (isSendable() && isSending.get().not()) {

            if (mode == MODE_COMMENT || mode == MODE_FORUM_REPLY) {
                TagManager.newDataLayer()
                    .event("comment_sent")
                    .put("is_linked_to_profile", selectedPersona.value != null)
                    .push()
            }

            // Only the comment modes hand over the text. Other modes pass null and leave the
            // content to the listener.
            actionListener.sendMessage(if (isCommentMode) messageText.value else null)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe {
                    // isSending is cleared in doFinally, which runs on success, error or disposal.
                    isSending.set(true)
                    sendSucceeded.postValue(Unit)
                }
                .doOnError { error ->
                    error.printStackTrace()
                    if (mode == MODE_FORUM_REPLY) {
                        errorMessageRes.value = R.string.post_comment_answer_error
                    }
                }
                .doFinally {
                    isSending.set(false)
                }.subscribe({
                    // With keepDraft false, clearing the text also makes canSend re-evaluate.
                    if (!keepDraft)
                        messageText.value = null
                    if (mode == MODE_FORUM_REPLY) {
                        errorMessageRes.value = R.string.post_comment_answer_confirmation
                    }
                }, {
                    // A refused send keeps its text; the listener reported it (doOnError above).
                }).addTo(disposables)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The draft manager has its own subscriptions, which are released after the base class
        // clears its own.
        draftManager.disposeAll()
    }


    companion object {

        /**
         * These values are the only ones the Flags annotation accepts for mode.
         */
        const val MODE_CONTENT = 0
        const val MODE_OVERRIDE = 1
        const val MODE_COMMENT = 2
        const val MODE_MESSAGE = 3
        const val MODE_FORUM_CONV = 4
        const val MODE_FORUM_REPLY = 5
    }

    @IntDef(
            MODE_CONTENT,
            MODE_OVERRIDE,
            MODE_COMMENT,
            MODE_MESSAGE,
            MODE_FORUM_CONV,
            MODE_FORUM_REPLY
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Flags

    private object HasMultiplePersonas : (List<Persona>?) -> Boolean {
        override fun invoke(list: List<Persona>?): Boolean {
            return list != null && list.size > 1
        }
    }

    private object PersonaNameGetter : (Persona?) -> String? {
        override fun invoke(persona: Persona?): String? {
            return persona?.name
        }
    }

    private object PersonaAvatarGetter : (Persona?) -> Photo? {
        override fun invoke(persona: Persona?): Photo? {
            return persona?.avatar
        }
    }

    /**
     * compareValues sorts a null identityOrder before any non-null one.
     */
    private object IdentityOrderComparator : Comparator<Persona> {
        override fun compare(o1: Persona, o2: Persona): Int {
            return compareValues(o1.identityOrder, o2.identityOrder)
        }
    }

    /**
     * Used in MODE_MESSAGE, where the only identity offered is the current user.
     */
    private object UserToPersonas : (User?) -> List<Persona> {
        override fun invoke(user: User?): List<Persona> {
            return if (user == null) emptyList() else listOf(user)
        }
    }

}
