package app.cache2

import app.net.d_2

import zj.f0_2

// Maps a fetched body to its content.
object ListMapper : (f0_2) -> d_2
{
    // Same as ContentMapper and ItemMapper, so swapping mappers changes nothing.
    override fun invoke(body: f0_2): d_2 = body.k()
}
