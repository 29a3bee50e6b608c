/*
 * Runs as a WorkManager job that reads a JSON message payload from its input data and turns it
 * into two app broadcasts. The first asks listeners to refresh the given thread and message, and
 * the second asks them to update the message icon. The Moshi adapter is built once, lazily, and
 * shared by every worker instance.
 */
package com.talrania.fcm

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import json.MoshiProvider
import com.talrania.fcm.model.NewMessagePayload
import com.squareup.moshi.JsonAdapter
import java.io.IOException

public class NewMessageWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {
    @Throws(IOException::class)
    public override fun doWork(): Result {
        // A missing payload string or a JSON null gives null and skips both broadcasts, but the
        // job still reports success.
        inputData.getString("payload")?.let {
            adapter.fromJson(it)
        }?.let { payload ->
            Log.d("NewMessageWorker", "***** doWork send Intent : $payload")
            applicationContext.sendBroadcast(
                Intent("com.talrania.MESSAGE_REFRESH_EVENT")
                    .putExtra("threadId", payload.threadId)
                    .putExtra("messageId", payload.messageId)
            )
            applicationContext.sendBroadcast(Intent("com.talrania.UPDATE_MESSAGE_ICON"))
        }
        return Result.success()
    }

    private inline val adapter: JsonAdapter<NewMessagePayload>
        get() = adapterLazy.value

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent workers build the adapter only
         * once.
         */
        private val adapterLazy: Lazy<JsonAdapter<NewMessagePayload>> =
            lazy<JsonAdapter<NewMessagePayload>> {
                MoshiProvider.get().adapter(NewMessagePayload::class.java)
            }
    }
}
