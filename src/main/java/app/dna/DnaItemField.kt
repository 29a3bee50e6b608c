package app.dna

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.talrania.user.model.DnaItem
import cydalix.DnaItemActionListener
import cydalix.DnaItemModel

/**
 * The model of one DNA slot, read again from [field] on each get. The dependencies make it notify
 * whenever the slot changes. The value is derived, so set() is rejected.
 */
class DnaItemField(
    private val field: ObservableField<out DnaItem>,
    dependencies: Array<Observable>,
    private val actionListener: DnaItemActionListener
) : ObservableField<DnaItemModel>(*dependencies) {

    override fun get(): DnaItemModel = DnaItemModel(field.get(), actionListener)

    override fun set(value: DnaItemModel?) {
        throw UnsupportedOperationException()
    }
}
