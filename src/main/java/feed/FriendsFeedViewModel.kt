/*
 * View model for the friends tab, loading the "friends" feed.
 */
package feed

import android.app.Application

class FriendsFeedViewModel(application: Application) : BaseFeedViewModel(application, "friends")
