/*
 * Shows the error page inside the pager, bound to the ErrorViewModel scoped to the host activity.
 * It therefore shares the error text and refresh event that the activity sets and observes.
 */
package app.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.databinding.PagerErrorBinding

class ErrorFragment : Fragment() {

    val views: MutableMap<Int, View> = mutableMapOf()
    private lateinit var viewModel: ErrorViewModel

    fun clearViews() {
        views.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity scope matters here; a fragment-scoped instance would hold no message, and
        // its refresh event would have no observer.
        viewModel = ViewModelProviders.of(requireActivity()).get(ErrorViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            PagerErrorBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.setPager(viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped here.
        clearViews()
    }
}
