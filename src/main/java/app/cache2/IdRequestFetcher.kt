package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.IdRequest
import wh.w_2

internal class IdRequestFetcher(private val repository: ContentRepository) : RawLoader {

    override fun load(key: Any): w_2<Any> {
        // One post by id; the key must be an IdRequest or the cast throws.
        val response = repository.imageLoader.getPost((key as IdRequest).id)
        return response.x<Any>(ListMapper)
    }
}
