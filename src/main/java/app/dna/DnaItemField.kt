package app.dna

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.talrania.user.model.DnaItem
import cydalix.DnaItemActionListener
import cydalix.DnaItemViewModel

/**
 * The model of one DNA slot, read again from [field] on each get (null while the slot is empty), drawn
 * in [viewMode] like the rows of its picker list. The dependencies make it notify whenever the slot
 * changes. The value is derived, so set() is rejected.
 */
class DnaItemField(
    private val field: ObservableField<out DnaItem>,
    dependencies: Array<Observable>,
    private val actionListener: DnaItemActionListener,
    private val viewMode: Int
) : ObservableField<DnaItemViewModel>(*dependencies) {

    override fun get(): DnaItemViewModel? = field.get()?.let { DnaItemViewModel(it, 0, false, viewMode, actionListener) }

    override fun set(value: DnaItemViewModel?) {
        throw UnsupportedOperationException()
    }
}
