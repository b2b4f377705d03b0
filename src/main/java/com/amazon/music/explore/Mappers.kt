package com.amazon.music.explore

/**
 * Explore reads and writes skyfire methods with the skyfire mapper.
 */
typealias Mappers = com.amazon.music.skyfire.core.network.Mappers
