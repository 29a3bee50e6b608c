package com.talrania.home

import app.core.TagManager

/**
 * Reports the Home tab shown (feed, mix, notifications, messages, profile) as a screen view,
 * Firebase's "screen_view" event with the tab as its "screen_name".
 */
class Tracker private constructor() {

    fun track(page: String?) {
        TagManager.newDataLayer().event("screen_view").put("screen_name", page).send()
    }

    companion object {
        val instance = Tracker()
    }
}
