package com.amazon.music.platform

/**
 * A new, empty [AtomicMap]; the given pairs, if any, are put in order (later keys overwrite earlier ones).
 */
fun <K, V> atomicMapOf(vararg pairs: Pair<K, V>): AtomicMap<K, V> = AtomicMap<K, V>().apply { putAll(pairs.asIterable()) }

/**
 * `map[key] = value`.
 */
operator fun <K, V> AtomicMap<K, V>.set(key: K, value: V) = put(key, value)

/**
 * `map += key to value`.
 */
operator fun <K, V> AtomicMap<K, V>.plusAssign(pair: Pair<K, V>) = put(pair.first, pair.second)
