// Stand-in for Touchlab Stately's isolate API, which the registry doesn't serve for the JVM.
package co.touchlab.stately.isolate

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ExecutionException

/** Runs each block on one background thread and waits for its result. */
class BackgroundStateRunner(
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "StateRunner").apply { isDaemon = true }
    }
) : StateRunner {
    override fun <R> stateRun(block: () -> R): R {
        try {
            return executor.submit<R> { block() }.get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }

    override fun stop() {
        executor.shutdown()
    }
}
