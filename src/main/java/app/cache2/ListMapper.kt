package app.cache2

import okio.BufferedSource

import okhttp3.ResponseBody

// Maps a fetched body to its content.
object ListMapper : (ResponseBody) -> BufferedSource
{
    // Same as ContentMapper and ItemMapper, so swapping mappers changes nothing.
    override fun invoke(body: ResponseBody): BufferedSource = body.source()
}
