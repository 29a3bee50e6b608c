package app.profile

import kl.a_2

/**
 * Every throwable goes straight to a_2.b; nothing is rethrown or filtered.
 */
private object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        a_2.b(e)
    }

}
