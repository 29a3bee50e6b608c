package navigation

import android.net.Uri

/** A place in the app that a link leads to, by its [uri]. */
class LinkDestination(val uri: Uri?)
