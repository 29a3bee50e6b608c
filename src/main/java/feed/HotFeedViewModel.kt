/*
 * View model for the hot tab, loading the "hot" feed.
 */
package feed

import android.app.Application

class HotFeedViewModel(application: Application) : BaseFeedViewModel(application, "hot")
