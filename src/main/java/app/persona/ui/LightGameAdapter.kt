/*
 * Feeds an autocomplete dropdown with game suggestions. The filter looks up the typed text in the
 * repository's gameAutocomplete cache, maps each GameAutocomplete to its element, and publishes
 * that list into items. getView binds each LightGame into a GameSearchItemBinding row and reuses
 * the binding of a recycled view.
 */
package app.persona.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import app.cache2.ContentRepository
import app.databinding.GameSearchItemBinding
import com.talrania.persona.model.Game
import com.talrania.persona.model.GameAutocomplete
import com.talrania.persona.model.LightGame

class LightGameAdapter(context: Context) : BaseAdapter(), Filterable {
    private val inflater by lazy { LayoutInflater.from(context) }

    private val searchFilter by lazy { GameSearchFilter(context) }
    private var items = listOf<LightGame>()

    override fun getFilter(): Filter = searchFilter

    override fun getCount(): Int = items.count()

    override fun getItem(position: Int): LightGame = items[position]

    override fun getItemId(p0: Int): Long = items[p0].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val binding = if (convertView == null) {
            GameSearchItemBinding.inflate(inflater, parent, false)

        } else {
            // A recycled view keeps the binding it was inflated with, so that binding is fetched
            // instead of inflating a new one; if none is found, getView returns null.
            DataBindingUtil.getBinding<GameSearchItemBinding>(convertView)
        }

        binding?.game = items[position]

        return binding?.root
    }

    inner class GameSearchFilter constructor(context: Context) : Filter() {
        private val autocompleteCache =
            ContentRepository.getInstance(context).gameAutocomplete

        /**
         * Filter calls this on a worker thread, so the cache lookup can block with blockingGet. A
         * null constraint gives empty results, which publishResults turns into an empty list.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return if (constraint == null) {
                FilterResults()
            } else {
                val results = autocompleteCache[constraint.toString()]
                    .map(ResultsToGamesMapper)
                    .blockingGet()

                FilterResults().also {
                    val gamesWrapped = results as List<LightGame>
                    it.values = gamesWrapped
                    it.count = gamesWrapped.count()
                }
            }
        }

        /**
         * A CharSequence is returned as it is and a Game as its name, or an empty string when the
         * name is null; any other value gives an empty string.
         */
        override fun convertResultToString(resultValue: Any?): CharSequence = when (resultValue) {
            is CharSequence -> resultValue
            is Game -> resultValue.name ?: ""
            else -> ""
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val value = results?.values
            if (value is List<*>) {
                @Suppress("UNCHECKED_CAST")
                items = value as List<LightGame>
            } else {
                items = emptyList()
            }
            // Refreshes the dropdown whenever items is replaced, including when it becomes empty.
            notifyDataSetChanged()
        }
    }

    private object ResultsToGamesMapper : (List<GameAutocomplete>) -> List<LightGame> {
        override fun invoke(results: List<GameAutocomplete>): List<LightGame> {
            return results.map {
                it.element
            }
        }
    }
}
