/*
 * Starts MixTopListActivity with the list type packed into a "type" extra, which must be one of
 * the values 0 to 8 that the activity handles.
 */
package com.talrania.mixtop.content

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf

fun Activity.launchMixTopList(type: Int) {
    val data = bundleOf(
        "type" to type
    )
    val intent = Intent(this, MixTopListActivity::class.java)
        .putExtras(data)
        .setData(null)
    startActivity(intent, null)
}
