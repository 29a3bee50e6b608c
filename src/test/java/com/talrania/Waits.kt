package com.talrania

/** Runs the main looper (AppStart.waitUntil) until [found] gives a value, and gives that value. */
fun <T> find(what: String, found: () -> T?): T {
    var result: T? = null
    AppStart.waitUntil(what) { found()?.also { result = it } != null }
    return result!!
}
