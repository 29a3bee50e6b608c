package app.cache2

import app.net.d_2

import zj.f0_2

// Maps a fetched body to its content.
object ContentMapper : (f0_2) -> d_2
{
    // Same body as ItemMapper and ListMapper; all three return body.k().
    override fun invoke(body: f0_2): d_2 = body.k()
}
