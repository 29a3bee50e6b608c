/*
 * A bound service whose only behavior is handing the same Binder to every client that binds.
 */
package com.talrania.util.customtabs

import android.app.Service
import android.content.Intent
import android.os.Binder

class KeepAliveService : Service() {

    override fun onBind(intent: Intent?) = binder

    companion object {
        private val binder = Binder()
    }
}
