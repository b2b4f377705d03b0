// Stand-in for Touchlab Stately's concurrency API, which the registry doesn't serve for the JVM.
package co.touchlab.stately.concurrency

/** A boolean read and written atomically through [value]. */
class AtomicBoolean(initialValue: Boolean) {
    private val atom = java.util.concurrent.atomic.AtomicBoolean(initialValue)

    var value: Boolean
        get() = atom.get()
        set(newValue) = atom.set(newValue)

    fun compareAndSet(expected: Boolean, new: Boolean): Boolean = atom.compareAndSet(expected, new)
}
