package app.cache2

import app.net.d_2

import zj.f0_2

// Maps a fetched body to its content.
object ItemMapper : (f0_2) -> d_2
{
    // Identical to ContentMapper and ListMapper; each just returns body.k().
    override fun invoke(body: f0_2): d_2 = body.k()
}
