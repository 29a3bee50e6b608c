package app.profile

/**
 * Prints the stack trace of each throwable it receives.
 */
private object StackTracePrinter : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
