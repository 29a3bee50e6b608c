/*
 * Suggests strings for an autocomplete field by case-insensitive substring match over a fixed
 * list. The filter searches a copy of the strings taken at construction, then clears the adapter's
 * backing list and refills it with the matches. getView reads each row from that same backing
 * list. A query with no matches, or a null query, leaves the suggestions already on screen as they
 * are.
 */
package app.gamertag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.talrania.R
import java.util.Locale

class AutocompleteAdapter(private val context: Context, private val layoutResId: Int, private val items: MutableList<String>) : ArrayAdapter<String>(context, layoutResId, items) {

  /**
   * This copy is taken once, so the clear() and add() calls on the backing list never shrink the
   * set that is searched.
   */
  private val allItems: MutableList<String> = mutableListOf<String>().also { it.addAll(items) }
  private val filteredItems: MutableList<String> = ArrayList()

  private val itemFilter: Filter = object : Filter() {
    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
      // Zero matches publish nothing, so the previous suggestions stay visible.
      if (filterResults != null && filterResults.count > 0) {
        val result = filterResults.values as ArrayList<String>
        clear()
        result.forEach { add(it) ; notifyDataSetChanged() }
      }
    }

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
      return if (charSequence != null) {
        filteredItems.clear()
        allItems.forEach {
          // Both sides are lowercased, so the query "xb" matches "Xbox Live".
          if (it.lowercase(Locale.getDefault()).contains(charSequence.toString().lowercase(Locale.getDefault())))
            filteredItems.add(it)
        }

        FilterResults().also {
          it.values = ArrayList(filteredItems)
          it.count = filteredItems.size
        }
      } else {
        FilterResults()
      }
    }
  }

  override fun getFilter(): Filter { return itemFilter }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view = convertView ?:
    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.autocomplete_simple, parent, false)
    val text = view.findViewById<TextView>(R.id.text)
    text!!.text = items[position]
    return view
  }
}
