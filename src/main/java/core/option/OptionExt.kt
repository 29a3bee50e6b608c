package core.option

/**
 * None for null, Some otherwise.
 */
fun <T> T?.toOption(): Option<T> = if (this == null) Option.None else Option.Some(this)
