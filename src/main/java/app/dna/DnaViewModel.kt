/*
 * Holds one gamer level, one gamer type and up to three game types as data-binding observables,
 * with a derived visibility flag per field and an allEmpty flag over all five fields. bindDna
 * copies a Dna into the fields, and publishDna and buildDna read them back into a new Dna: the
 * first emits it through dnaResult and the second returns it. The visibility and emptiness flags
 * compute their value on each get and depend on their fields, so setting a field also notifies
 * bindings of its flags.
 */
package app.dna

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import com.talrania.user.model.Dna
import com.talrania.user.model.DnaItem
import com.talrania.user.model.GameType
import com.talrania.user.model.GamerLevel
import com.talrania.user.model.GamerType
import cydalix.DnaItemActionListener
import cydalix.DnaItemViewModel

/**
 * flags is a bit set over GAMER_LEVEL, GAMER_TYPE and GAME_TYPES; the default 0x07 sets all three
 * bits, so every field may be shown.
 */
class DnaViewModel(private val flags: Int = 0x07, val autoFill: Boolean = true) : DnaItemActionListener, ViewModel() {

    val gamerLevel: ObservableField<GamerLevel> = ObservableField<GamerLevel>()
    val gamerLevelLabel: ObservableField<DnaItemViewModel> = DnaItemField(gamerLevel, arrayOf<androidx.databinding.Observable>(gamerLevel), this, 0)
    val gamerLevelVisible: ObservableBoolean = MaskedVisibility(gamerLevel, GAMER_LEVEL)
    val gamerType: ObservableField<GamerType> = ObservableField<GamerType>()
    val gamerTypeLabel: ObservableField<DnaItemViewModel> = DnaItemField(gamerType, arrayOf<androidx.databinding.Observable>(gamerType), this, 0)
    val gamerTypeVisible: ObservableBoolean = MaskedVisibility(gamerType, GAMER_TYPE)
    val gameType1: ObservableField<GameType> = ObservableField<GameType>()
    val gameType1Label: ObservableField<DnaItemViewModel> = DnaItemField(gameType1, arrayOf<androidx.databinding.Observable>(gameType1), this, 1)
    val gameType1Visible: ObservableBoolean = MaskedVisibility(gameType1, GAME_TYPES)
    val gameType2: ObservableField<GameType> = ObservableField<GameType>()
    val gameType2Label: ObservableField<DnaItemViewModel> = DnaItemField(gameType2, arrayOf<androidx.databinding.Observable>(gameType2), this, 1)
    val gameType2Visible: ObservableBoolean = MaskedVisibility(gameType2, GAME_TYPES)
    val gameType3: ObservableField<GameType> = ObservableField<GameType>()
    val gameType3Label: ObservableField<DnaItemViewModel> = DnaItemField(gameType3, arrayOf<androidx.databinding.Observable>(gameType3), this, 1)
    val gameType3Visible: ObservableBoolean = MaskedVisibility(gameType3, GAME_TYPES)

    // Observable fields of every DNA item
    val allFields: Array<ObservableField<out DnaItem?>>

    // True only when every DNA field is empty
    val allEmpty: ObservableBoolean

    // Emits the Dna built by publishDna
    val dnaResult: SingleLiveEvent<Dna> = SingleLiveEvent<Dna>()

    /**
     * A null dna clears level and type, but a game-type slot is only written when the list has an
     * entry at that index, so slots past the end of the list keep whatever they held before.
     */
    fun bindDna(dna: Dna? = null) {
        gamerLevel.set(dna?.gamerLevel)
        gamerType.set(dna?.gamerType)
        dna?.gameTypes?.let { list ->
            list.getOrNull(0)?.let { gameType1.set(it) }
        }
        dna?.gameTypes?.let { list ->
            list.getOrNull(1)?.let { gameType2.set(it) }
        }
        dna?.gameTypes?.let { list ->
            list.getOrNull(2)?.let { gameType3.set(it) }
        }
    }

    /**
     * Empty game-type slots are left out of the list, and the Dna takes type before level.
     */
    fun publishDna() {
        dnaResult.setValue(
            Dna(
                gamerType.get(),
                gamerLevel.get(),
                listOfNotNull(
                    gameType1.get(),
                    gameType2.get(),
                    gameType3.get()
                )
            )
        )
    }

    // Returns current selection as a Dna object.
    fun buildDna(): Dna {
        return Dna(
            gamerType.get(),
            gamerLevel.get(),
            listOfNotNull(
                gameType1.get(),
                gameType2.get(),
                gameType3.get()
            )
        )
    }

    override fun onItemSelected(item: DnaItem) {
    }

    // Visible when the mask bits are set in flags and, unless autoFill is on, the field holds a value.
    private inner class MaskedVisibility(
        private val observed: ObservableField<*>,
        private val mask: Int
    ) : ObservableBoolean(observed) {
        override fun get(): Boolean {
            // With flags 0x07 and mask GAME_TYPES (4), 7 and 4 gives 4, so the bit test passes;
            // with flags 0x03 it gives 0 and the field stays hidden regardless of its value.
            return ((flags and mask) == mask) && (autoFill || observed.get() != null)
        }

        /**
         * The value is derived, so writes throw; passing observed to the constructor makes it a
         * dependency, so this flag is re-notified whenever observed changes.
         */
        override fun set(value: Boolean) {
            throw UnsupportedOperationException()
        }
    }

    private class AllFieldsEmpty internal constructor(
        fields: Array<out ObservableField<out DnaItem?>>
    ) : ObservableBoolean(*fields) {
        @JvmField
        val fields: Array<out ObservableField<out DnaItem?>>

        init {
            this.fields = fields
        }

        /**
         * Returns false at the first field holding a value, and true when all five are null,
         * including right after construction.
         */
        override fun get(): Boolean {
            for (f in fields) {
                if (f.get() != null) return false
            }
            return true
        }

        override fun set(value: Boolean) {
            throw UnsupportedOperationException()
        }
    }

    companion object {
        private const val GAMER_LEVEL: Int = 1 shl 0

        private const val GAMER_TYPE: Int = 1 shl 1

        // All three game type slots share one flag
        private const val GAME_TYPES: Int = 1 shl 2
    }

    /**
     * Must stay below the field declarations: Kotlin runs initializers in textual order, so moving
     * it up would put null fields into allFields and into the dependencies of allEmpty.
     */
    init {
        this.allFields = arrayOf<ObservableField<out DnaItem?>>(
            gamerLevel,
            gamerType,
            gameType1,
            gameType2,
            gameType3
        )
        allEmpty = AllFieldsEmpty(this.allFields)
    }
}
