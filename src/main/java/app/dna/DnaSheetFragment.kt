/*
 * Shows a bottom sheet whose content is a data-bound layout backed by a DnaViewModel filled from a
 * Dna passed in the arguments. newInstance stores the Dna under ARG_DNA and createContentView
 * reads it back, so the sheet must be built through newInstance for a view model to exist.
 */
package app.dna

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import app.badge.BaseBottomSheetFragment
import app.databinding.BottomSheetDnaBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrania.user.model.Dna
import java.util.LinkedHashMap

class DnaSheetFragment : BaseBottomSheetFragment() {
    override fun createContentView(inflater: LayoutInflater): View {
        val binding = BottomSheetDnaBinding.inflate(inflater, null, false)
        binding.lifecycleOwner = this
        val args = arguments
        var viewModel: DnaViewModel? = null
        // With no arguments or no Dna under ARG_DNA, for example after newInstance(null), the
        // binding gets a null view model.
        if (args != null) {
            val dna = args.getParcelable<Dna>(ARG_DNA)
            if (dna != null) {
                viewModel = DnaViewModel()
                viewModel.bindDna(dna)
            }
        }
        binding.viewModel = viewModel
        return binding.root
    }

    @JvmField
    val viewCache5: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache() {
        viewCache5.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        const val ARG_DNA = "dna"

        fun newInstance(dna: Dna?): BottomSheetDialogFragment {
            val args = bundleOf(ARG_DNA to dna)
            val fragment = DnaSheetFragment::class.java.newInstance()
            fragment.arguments = args
            return fragment
        }
    }
}
