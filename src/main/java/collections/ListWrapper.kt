package collections

/**
 * A read-only list backed by a delegate list.
 */
internal open class ListWrapper<T>(delegate: List<T>) : cj.c_2<T>() {
    /**
     * Keeps the delegate itself, not a copy, so changes to it show through.
     */
    private val list = delegate

    override fun e() = list.size
    override fun get(index: Int) = list[cj.t_2.x(this, index)]
}
