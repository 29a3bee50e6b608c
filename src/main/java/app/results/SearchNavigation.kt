/*
 * Opens the search result screen from a fragment, passing the query as the "query" extra and
 * clearing the data URI.
 */
package app.results

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.talrania.search.result.SearchResultActivity

fun Fragment.openSearchResults(query: String) {
    val bundle = bundleOf("query" to query)
    val intent = Intent(requireContext(), SearchResultActivity::class.java).putExtras(bundle).setData(null)
    startActivity(intent)
}
