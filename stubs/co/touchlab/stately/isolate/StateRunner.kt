// Stand-in for Touchlab Stately's isolate API, which the registry doesn't serve for the JVM.
package co.touchlab.stately.isolate

/** Runs blocks that touch isolated state, one at a time. */
interface StateRunner {
    fun <R> stateRun(block: () -> R): R
    fun stop()
}
