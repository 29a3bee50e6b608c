package app.cache2

import okio.BufferedSource

import okhttp3.ResponseBody

// Maps a fetched body to its content.
object ContentMapper : (ResponseBody) -> BufferedSource
{
    // Same body as ItemMapper and ListMapper; all three return body.source().
    override fun invoke(body: ResponseBody): BufferedSource = body.source()
}
