/*
 * Shared view model that builds the identity list and carries the picker's selection and
 * visibility. personas combines the cached persona list, the current user and the content context
 * set by open, then filters and sorts them. items wraps each persona with its index and appends a
 * dummy entry. Paging and refresh are turned off, so the list changes only through these streams.
 * Selecting an identity publishes a one-shot event and clears the showing flag.
 */
package identity.picker

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.list.BaseListViewModel
import app.list.Container
import app.livedata.EventUtils
import app.livedata.LiveDataFactory
import app.livedata.LiveEvent
import app.livedata.map
import app.livedata.switchMap
import app.user.UserManager
import com.talrania.R
import com.talrania.persona.model.DummyPersona
import com.talrania.persona.model.Persona
import compose.ContentContext
import persona.PersonaRepository
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class IdentityPickerViewModel(application: Application)
    : BaseListViewModel<Persona>(application),
        IdentityPickerListener {

    private val userRepository = UserManager.getInstance(application)
    private val personaRepository = PersonaRepository.getInstance(application)

    /**
     * Set from the fragment's position in open, and 1 means single selection.
     */
    private var mode: Int = 0
    private val selectedIdentity = LiveEvent<Persona>()
    private val showing = ObservableBoolean()

    /**
     * Each value set in open re-runs the filter in personas.
     */
    private val creationContext = MutableLiveData<ContentContext>()

    // The current user, plus the cached personas when a content context is set,
    // filtered by that context and sorted by identity order.
    private val personas: LiveData<List<Persona>> = personaRepository.getPersonaListCache()
            .switchMap { list -> userRepository.getCurrentUserLiveData()
            .switchMap { user -> creationContext.map { contentContext ->
                val base = when {
                    // Without a current user the list is empty, whatever the context.
                    user == null -> emptySequence<Persona>()
                    // The user is appended after the cached personas. When the cached list is
                    // null, only the user remains.
                    contentContext != null -> list?.asSequence()?.plus(user) ?: sequenceOf(user)
                    else -> sequenceOf(user)
                }
                // A persona is dropped only when a context exists and does not accept it. The sort
                // places the user by its identityOrder, not at the end.
                base.filter { contentContext?.accepts(it) != false }
                        .sortedBy { it.identityOrder }
                        .toList()
            }}}

    private val enabled = LiveDataFactory.create(false)

    /**
     * Each persona's index becomes its Container position. The DummyPersona entry with position -1
     * is always added, so an empty persona list still gives one item.
     */
    override val items: LiveData<List<Container<*>>> = personas.map { list ->
        list.orEmpty()
                .mapIndexed { index: Int, persona: Persona -> Container(persona, index as Int) }
                .plus(Container(DummyPersona, -1, R.id.dummy_identity_view_type))
    }

    override val isEmpty: LiveData<Boolean> = items.map { it.isEmpty() }

    override val isLoadAtStart: Boolean
        get() = false

    override fun isRefreshAllowed(): Boolean = false

    override val viewTypes: IntArray = super.viewTypes + R.id.dummy_identity_view_type

    fun getSelectedIdentity(): LiveEvent<Persona> = selectedIdentity

    val isSingleSelection: Boolean
        get() = mode == 1

    fun getShowing(): ObservableBoolean = showing

    fun getEnabled(): LiveData<Boolean> = enabled

    fun isCancelable(): Boolean = false

    /**
     * Called by the fragment's startLoad. It requests a profile sync, stores the mode and context,
     * runs onStart, and then clears events.
     */
    fun open(position: Int, contentCreationContext: ContentContext) {
        personaRepository.syncPublishingProfiles()
        mode = position
        creationContext.value = contentCreationContext
        onStart()
        EventUtils.clear(events)
    }

    fun show() {
        showing.set(true)
    }

    /**
     * Returns a handle that is already disposed, because the list comes from the personas stream
     * rather than from paging.
     */
    override fun loadPage2(reset: Boolean): Disposable {
        return Disposables.disposed()
    }

    /**
     * Publishes the choice first, then hides the picker through dismiss.
     */
    override fun selectIdentity(identity: Persona) {
        selectedIdentity.value = identity
        dismiss()
    }

    override fun dismiss() {
        showing.set(false)
    }
}
