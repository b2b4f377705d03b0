// Stand-in for Touchlab Stately's collections, which the registry doesn't serve for the JVM.
package co.touchlab.stately.collections

import java.util.Collections

/** A set safe to share between threads: every access is synchronized. */
open class IsoMutableSet<E> : MutableSet<E> by Collections.synchronizedSet(LinkedHashSet<E>())
