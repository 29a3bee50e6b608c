/*
 * Base loader that pages by one fixed key: getKeys always emits the userId given at construction.
 */
package app.gallery

import android.content.Context
import app.list.IdPagedLoader
import com.talrania.content.post.model.ImageWithPost
import io.reactivex.Single as w_2

abstract class MediaLoader<M : ImageWithPost>(
    context: Context,
    private val userId: Int,
    storeName: String,
    medias: List<M>
) : IdPagedLoader<M>(context, storeName, medias, 5) {

    override fun getKeys(): w_2<Int> {
        return w_2.just(userId)
    }
}
