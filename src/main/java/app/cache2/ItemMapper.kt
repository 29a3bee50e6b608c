package app.cache2

import okio.BufferedSource

import okhttp3.ResponseBody

// Maps a fetched body to its content.
object ItemMapper : (ResponseBody) -> BufferedSource
{
    // Identical to ContentMapper and ListMapper; each just returns body.source().
    override fun invoke(body: ResponseBody): BufferedSource = body.source()
}
