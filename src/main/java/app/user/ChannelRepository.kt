package app.user

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import app.api.ApiClient
import app.livedata.map
import com.talrania.content.post.model.ChannelVideo
import com.talrania.content.post.model.Media
import com.talrania.db.TalraniaDatabase
import com.talrania.user.model.Channel
import io.reactivex.Completable

/**
 * The videos of the current user's channel: added and removed under users/me/channels, and kept
 * in the local channel table that the screens observe.
 */
class ChannelRepository private constructor(context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile private var instance: ChannelRepository? = null

        fun getInstance(context: Context): ChannelRepository =
            instance ?: synchronized(ChannelRepository::class) {
                instance ?: ChannelRepository(context.applicationContext).also { instance = it }
            }
    }

    private val api = ApiClient.getInstance(context).apiService
    private val postDao = TalraniaDatabase.getDatabase(context).getPostDao()

    /** Whether the media's video is in the current user's channel. */
    fun isInChannel(media: Media<*>): LiveData<Boolean> =
        postDao.observeChannelVideo(media.id).map { it != null }

    fun addToChannel(id: Int): Completable =
        api.createChannel(Channel(id)).andThen(Completable.fromAction { postDao.insertChannelVideo(ChannelVideo(id)) })

    fun removeFromChannel(id: Int): Completable =
        api.deleteChannel(id).andThen(Completable.fromAction { postDao.deleteChannelVideo(ChannelVideo(id)) })
}
