package com.talrania.messages

import android.view.View
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.talrania.AppStart
import com.talrania.R
import java.net.HttpURLConnection
import java.net.URL

/** What another user does meanwhile, on the stand-in server under their own token (the app stays signed in). */
internal fun postAs(email: String, path: String, json: String): String {
    val connection = URL(AppStart.server().baseUrl() + path).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Authorization", "Bearer " + AppStart.server().tokenFor(email))
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toByteArray()) }
    return connection.inputStream.bufferedReader().use { it.readText() }
}

internal fun <T : View> find(view: View, type: Class<T>): T = views(view).filterIsInstance(type).first()

/** The list row showing a text that contains [text]. */
internal fun rowOf(list: RecyclerView, text: String): View? =
    (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } }

/** The list of Home's tab [tag] ("messages", "notifications") once it is shown. */
internal fun tabList(home: FragmentActivity, tag: String): RecyclerView {
    var list: RecyclerView? = null
    AppStart.waitUntil("the $tag tab's list") {
        list = home.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById(R.id.recyclerView)
        list != null
    }
    return list!!
}
