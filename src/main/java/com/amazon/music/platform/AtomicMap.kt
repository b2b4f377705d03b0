/*
 * Keeps one insertion-ordered LinkedHashMap behind an AtomicReference; every call reads the
 * reference and changes that map, and a duplicate key overwrites its value.
 */
package com.amazon.music.platform

import java.util.concurrent.atomic.AtomicReference

/**
 * Map held in an [AtomicReference].
 */
class AtomicMap<K, V> {
    private val atomicMapReference = AtomicReference<MutableMap<K, V>>()

    init {
        // The reference is set once here, so get() never returns null.
        atomicMapReference.set(LinkedHashMap())
    }

    operator fun get(key: K): V? {
        return atomicMapReference.get()[key]
    }

    fun put(
        key: K,
        value: V
    ) {
        atomicMapReference.get()[key] = value
    }

    fun putAll(pairs: Iterable<Pair<K, V>>) {
        atomicMapReference.get().putAll(pairs)
    }
}
