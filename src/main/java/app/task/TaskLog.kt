/*
 * Writes task log lines through TaskRunner's logger at fine level, as queue name, the message
 * padded to 22 columns, then the task name.
 */
package app.task

object TaskLog {
    @JvmStatic
    fun logTask(
        task: Task,
        queue: TaskQueue,
        message: String
    ) {
        writeTaskLog(task, queue, message)
    }

    /** Rounds a nanosecond duration to s, ms or µs and right-aligns it in six columns. */
    @JvmStatic
    fun formatDuration(ns: Long): String {
        // Half a unit is added, or subtracted for negatives, so truncating division rounds away
        // from zero: 1_499_999 ns gives 1 ms, -1_500 ns gives -2 µs; cutoffs such as 999_500 keep
        // results from reading "1000 µs".
        val s: String = when {
            ns <= -999500000L -> "${(ns - 500000000) / 1000000000} s "
            ns <= -999500L -> "${(ns - 500000) / 1000000} ms"
            ns <= 0L -> "${(ns - 500) / 1000} µs"
            ns < 999500L -> "${(ns + 500) / 1000} µs"
            ns < 999500000L -> "${(ns + 500000) / 1000000} ms"
            else -> "${(ns + 500000000) / 1000000000} s "
        }
        // The trailing space after "s" matches the two-character units, so "%6s" lines up every
        // value.
        return "%6s".format(s)
    }

    @JvmStatic
    private fun writeTaskLog(
        task: Task,
        queue: TaskQueue,
        message: String
    ) {
        TaskRunner.logger.fine("${queue.getName()} ${"%-22s".format(message)}: ${task.getName()}")
    }
}
