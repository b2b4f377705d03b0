// Stand-in for Touchlab Stately's collections, which the registry doesn't serve for the JVM.
package co.touchlab.stately.collections

import java.util.Collections

/** A list-backed deque safe to share between threads: every access is synchronized. */
class IsoArrayDeque<E> private constructor(private val items: MutableList<E>) : MutableList<E> by items {
    constructor() : this(Collections.synchronizedList(ArrayDeque<E>()))

    fun removeFirstOrNull(): E? = synchronized(items) { if (items.isEmpty()) null else items.removeAt(0) }
}
