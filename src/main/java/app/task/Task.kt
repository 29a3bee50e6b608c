/*
 * Base for named units of work held by a TaskQueue, with each task in at most one queue.
 * Subclasses implement execute; lastRunTime starts at -1 and only code in this module can change
 * it.
 */
package app.task

abstract class Task(
    private val name: String,
    private val daemon: Boolean = true,
) {
    private var queue: TaskQueue? = null

    fun isDaemon(): Boolean = daemon

    fun getName(): String = name

    var lastRunTime: Long = -1L
        private set

    fun getQueue(): TaskQueue? {
        return queue
    }

    fun attachQueue(queue: TaskQueue) {
        val existingQueue = this.queue
        // Reattaching to the same queue does nothing; attaching to a second queue throws.
        when {
            existingQueue === queue -> return
            existingQueue == null -> this.queue = queue
            else -> throw IllegalStateException("task is in multiple queues")
        }
    }

    abstract fun execute(): Long

    internal fun setLastRunTime(d: Long) {
        lastRunTime = d
    }

    override fun toString(): String {
        return name
    }

}
