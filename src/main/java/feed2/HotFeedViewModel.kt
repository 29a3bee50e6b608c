/*
 * Binds BaseFeedViewModel to the "hot" feed type, so its loader uses the endpoint persona_hot.
 */
package feed2

import android.app.Application

class HotFeedViewModel(application: Application) : BaseFeedViewModel(application, "hot")
