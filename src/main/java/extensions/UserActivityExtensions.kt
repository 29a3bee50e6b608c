package extensions

import android.app.Activity
import android.widget.TextView
import com.talrania.R
import com.talrania.user.model.User

/**
 * Shows the user's name in the screen's toolbar title (the view with id title). A screen without
 * that view is left as it is.
 */
fun Activity.applyUser(user: User) {
    findViewById<TextView>(R.id.title)?.text = user.name
}
