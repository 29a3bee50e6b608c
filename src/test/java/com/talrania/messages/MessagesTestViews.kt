package com.talrania.messages

import android.view.View
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.talrania.AppStart
import com.talrania.R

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
