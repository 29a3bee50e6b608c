/*
 * Binds persona fragments to the ProViewModel held by the host activity, so sibling fragments
 * share one instance, and clears each subclass's view cache when its view is destroyed.
 */
package feed2

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.persona2.ProViewModel
import com.talrania.persona.model.Pro

sealed class BaseProFragment : BasePersonaFragment<Pro, ProViewModel>() {

    override fun createPersonaViewModel() =
        ViewModelProviders.of(requireActivity()).get(ProViewModel::class.java)

    private val viewCache = mutableMapOf<Int, View>()

    abstract override fun clearViewCache()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
