package app.profile

import logging.Logger2

/**
 * Every throwable goes straight to Logger2.e; nothing is rethrown or filtered.
 */
private object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Logger2.e(e)
    }

}
