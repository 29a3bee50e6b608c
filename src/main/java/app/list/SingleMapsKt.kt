/*
 * Adapts a DataLoader's output per batch or per item via MappedDataLoader.
 */
package app.list

fun <T, R> DataLoader<T>.mapBatches(mapper: (List<T>) -> List<R>): DataLoader<R> = MappedDataLoader(this, mapper)

fun <T, R> DataLoader<T>.mapItems(mapper: (T) -> R): DataLoader<R> = mapBatches { list -> list.map { mapper(it) } }
