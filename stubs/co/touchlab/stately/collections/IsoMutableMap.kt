// Stand-in for Touchlab Stately's collections, which the registry doesn't serve for the JVM.
package co.touchlab.stately.collections

import java.util.Collections

/** A map safe to share between threads: every access is synchronized. */
class IsoMutableMap<K, V> : MutableMap<K, V> by Collections.synchronizedMap(LinkedHashMap<K, V>())
