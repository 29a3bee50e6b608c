/*
 * RecyclerView adapter over a fixed list of taggable personas. It inflates
 * item_tag_suggestible_persona for each row and binds a TagItemViewModel per position. All rows
 * share one CounterViewModel, so a tap reports the chosen index.
 */
package app.tag.suggest

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.list.ContainerViewHolder
import com.talrania.R
import com.talrania.persona.model.TaggablePersona

class TagSuggestionAdapter(context: Context, private val taggablePersonaList: List<TaggablePersona>,
                           private val suggestiblePersonaListViewModel: CounterViewModel)
    : RecyclerView.Adapter<ContainerViewHolder>()
{
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
        // A new item view model is created on every bind, so nothing is carried across rebinds of
        // the same holder.
        holder.bind(TagItemViewModel(position = position, taggablePersona = taggablePersonaList[position]
            , suggestiblePersonaListViewModel = suggestiblePersonaListViewModel))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater,
            R.layout.item_tag_suggestible_persona, parent, false)
        return ContainerViewHolder(binding)
    }

    override fun getItemCount(): Int = taggablePersonaList.size
}
