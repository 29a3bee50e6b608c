/*
 * Builds intents that start HomeActivity, passing either a page to open or an initial path as
 * extras.
 */
package com.talrania.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/**
 * With newTask, the existing task is cleared so HomeActivity becomes the root of a fresh one;
 * finishCaller closes this activity right after the start.
 */
fun Activity.openHome(pageToOpen: String? = null, newTask: Boolean = false, finishCaller: Boolean = false) {
    bundleOf("page_to_open" to pageToOpen).run {
        Intent(this@openHome, HomeActivity::class.java).putExtras(this).setData(null)
    }.also { if (newTask) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }.let { intent ->
        startActivity(intent, null)
        if (finishCaller) finish()
    }
}

fun Context.createHomeIntent(path: String) =
        bundleOf("init_path" to path).run { Intent(this@createHomeIntent, HomeActivity::class.java).putExtras(this).setData(null) }
