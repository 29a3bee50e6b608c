/*
 * Backs a game-creation form that holds a name and up to three game-type slots, checks them and
 * builds a Game for the PersonaEditViewModel base. Picked types come back through
 * handleActivityResult, where request codes 11, 12 and 13 fill slots 0, 1 and 2 and then call
 * refreshState. Any other code goes to the base class. Typing a name queries the autocomplete
 * store off the main thread. When a result has the same name, ignoring case, nameExists is set,
 * which makes the form invalid until the name changes.
 */
package app.persona.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.Editable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.cache2.ContentRepository
import app.errors.DnaSelectionInfo
import app.livedata.LiveEvent
import app.livedata.map
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.persona.model.Game
import com.talrania.persona.model.GameAutocomplete
import com.talrania.persona.model.Persona
import com.talrania.user.model.GameType
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class GameEditViewModel(application: Application) : PersonaEditViewModel<Game>(application) {

    /**
     * Store keyed by the typed query, taken from ContentRepository in init; each get emits the
     * matching autocomplete entries.
     */
    private val autocompleteSearch: PagedFetcher<List<GameAutocomplete>, String>

    private val _typeSelection = LiveEvent<DnaSelectionInfo>()
    private val _selectedGame = LiveEvent<Game>()
    val typeSelection: LiveEvent<DnaSelectionInfo>
        get() = _typeSelection
    val selectedGame: LiveEvent<Game>
        get() = _selectedGame

    init {
        autocompleteSearch = ContentRepository.getInstance(application).gameAutocomplete
    }

    val nameExists = ObservableBoolean()
    val name = ObservableField<String>()

    val firstType = MutableLiveData<GameType>()
    val firstTypeSelected = firstType.map { it != null }

    val secondType = MutableLiveData<GameType>()
    val secondTypeSelected = secondType.map { it != null }

    val thirdType = MutableLiveData<GameType>()
    /**
     * Slot indexes 0 to 2 are shared by setTypeAt, emitTypeSelection and the request-code mapping,
     * and their order fixes the order of the gameTypes list.
     */
    private val typeSlots = arrayOf(firstType, secondType, thirdType)

    /**
     * A null type clears the slot, and validity is recomputed at once; an index outside 0 to 2
     * throws.
     */
    private fun setTypeAt(index: Int, type: GameType?): MutableLiveData<GameType> {
        val slot = typeSlots[index]
        slot.value = type
        refreshState()
        return slot
    }

    /**
     * Valid only when the name is non-blank and not already taken, at least one slot is filled,
     * and both avatar and cover are chosen.
     */
    override fun isFormValid(): Boolean {
        val atLeastOneType = firstType.value != null
                || secondType.value != null
                || thirdType.value != null
        val nameUnique = !nameExists.get()
        val avatarSelected = avatar.value != null
        val coverSelected = cover.value != null
        return nameUnique && !name.get().isNullOrBlank() && atLeastOneType && avatarSelected && coverSelected
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // A null intent and code 203 bypass the slot handling, as do unmatched codes, so all of
        // them reach the base implementation.
        if (intent != null && requestCode != 203) {
            when (requestCode) {
                11 -> {
                    setTypeAt(0, intent.getParcelableExtra("selectedItem"))
                    return
                }
                12 -> {
                    setTypeAt(1, intent.getParcelableExtra("selectedItem"))
                    return
                }
                13 -> {
                    setTypeAt(2, intent.getParcelableExtra("selectedItem"))
                    return
                }
            }
        }
        super.handleActivityResult(requestCode, resultCode, intent)
    }

    override fun updateFields() {
        person.get()?.name = name.get()
        // mapNotNull keeps slot order and drops empty slots, so slots (A, null, C) give [A, C].
        person.get()?.gameTypes = typeSlots.mapNotNull { it.value }
    }

    override fun createPersona(): Game {
        return Game(-1, name.get(), gameTypes = typeSlots.mapNotNull { it.value })
    }

    override fun saveChanges(item: Game): Single<Persona> = Single.error(UnsupportedOperationException())

    fun onNameChanged(editable: Editable) {
        // Blank text skips the lookup and leaves nameExists at its previous value; refreshState
        // still runs below.
        val query = editable.toString().takeUnless { it.isBlank() }
        if (query != null) {
            // The match trims the query and ignores case, so " Chess " matches "chess"; a failed
            // lookup is ignored and leaves nameExists unchanged.
            autocompleteSearch.get(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ games ->
                        nameExists.set(games.any { gameAutocomplete ->
                            query.trim().equals(gameAutocomplete.element.name, true)
                        })
                        refreshState()
                    }, { })
                    .addTo(disposables)
        }
        refreshState()
    }

    fun emitTypeSelection(charaTypeIndex: Int) {
        // Publishes the slot index together with the slot's current type, which is null when the
        // slot is empty.
        _typeSelection.value = DnaSelectionInfo(charaTypeIndex, typeSlots[charaTypeIndex].value)
    }

    fun emitGame(game: Game) {
        _selectedGame.value = game
    }

}
