/*
 * Binds BaseFeedViewModel to the "new" feed type, so its loader uses the endpoint persona_new.
 */
package feed2

import android.app.Application

class NewFeedViewModel(application: Application) : BaseFeedViewModel(application, "new")
