package app.task

import java.util.concurrent.Executors

/**
 * Runs short background work (sound loading, file reads) one task at a time off the main thread.
 */
object TaskExecutor {
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "task-executor").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
