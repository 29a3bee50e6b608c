/*
 * Opens SearchDetailActivity with the search type and query as extras under "type" and "query",
 * and with no data URI on the intent.
 */
package app.search2

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.talrania.search.result.detail.SearchDetailActivity

fun Activity.launchSearchDetail(type: String, query: String) {
    val bundle = bundleOf("type" to type, "query" to query)
    startActivity(
        Intent(this, SearchDetailActivity::class.java)
            .putExtras(bundle).setData(null),
        null
    )
}
