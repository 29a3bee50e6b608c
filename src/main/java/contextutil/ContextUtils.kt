package contextutil

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

// Walks down the ContextWrapper chain until an AppCompatActivity is found.
fun findActivity(context: Context?): AppCompatActivity? = when (context) {
    is AppCompatActivity -> context
    is ContextWrapper -> if (context.baseContext != context) {
        // A wrapper whose base is itself would loop forever, so the walk stops there.
        findActivity(context.baseContext)
    } else {
        null
    }
    else -> null
}
