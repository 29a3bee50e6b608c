/*
 * View model for the new tab, loading the "new" feed.
 */
package feed

import android.app.Application

class NewFeedViewModel(application: Application) : BaseFeedViewModel(application, "new")
