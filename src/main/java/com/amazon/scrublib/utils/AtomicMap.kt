/*
 * Keeps one insertion-ordered LinkedHashMap behind an AtomicReference; every read, write, key
 * check and entries view goes through the map that reference currently holds.
 */
package com.amazon.scrublib.utils

import java.util.concurrent.atomic.AtomicReference

class AtomicMap<K, V> {

    private val atomicMapReference = AtomicReference<MutableMap<K, V>>()

    init {
        atomicMapReference.set(LinkedHashMap())
    }

    operator fun get(key: K): V? {
        return atomicMapReference.get()[key]
    }

    fun put(key: K, value: V) {
        atomicMapReference.get()[key] = value
    }

    operator fun set(key: K, value: V) = put(key, value)

    fun containsKey(key: K): Boolean {
        // A key stored with a null value reports as absent, because presence is judged by the
        // looked-up value.
        return get(key) != null
    }

    val entries: Set<Map.Entry<K, V>>
        get() = atomicMapReference.get().entries

}
