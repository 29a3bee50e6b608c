package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.IdRequest
import wh.w_2

internal class IdRequestFetcherAlt(private val repository: ContentRepository) : RawLoader {

    override fun load(key: Any): w_2<Any> {
        // One profile by id; the key must be an IdRequest.
        val response = repository.imageLoader.getProfile((key as IdRequest).id)
        return response.x<Any>(ListMapper)
    }
}
