package gamertag

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.gamertag.GamerTagItemViewModel
import com.talrania.R
import profile.GamerProfileViewModel

/**
 * The gamertag rows of the gamer-profile settings tab, one item_gamertag_settings row per gamertag
 * of [viewModel]. Edit and delete clicks go back to [viewModel]; the list is redrawn when the
 * fragment calls notifyDataSetChanged.
 */
class GamerProfileAdapter(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val viewModel: GamerProfileViewModel
) : RecyclerView.Adapter<GamerProfileAdapter.GamerTagHolder>() {

    class GamerTagHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamerTagHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), R.layout.item_gamertag_settings, parent, false
        )
        binding.lifecycleOwner = owner
        return GamerTagHolder(binding)
    }

    override fun getItemCount(): Int = viewModel.gamerTags.size

    override fun onBindViewHolder(holder: GamerTagHolder, position: Int) {
        // 21 is the id of the layout's viewModel variable.
        holder.binding.setVariable(21, GamerTagItemViewModel(viewModel.gamerTags[position], position, viewModel))
        holder.binding.executePendingBindings()
    }
}
