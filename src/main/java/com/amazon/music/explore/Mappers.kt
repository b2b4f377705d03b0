package com.amazon.music.explore

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Explore reads and writes skyfire methods with the skyfire mapper.
 */
object Mappers {
    @JvmStatic
    fun mapper(): ObjectMapper = com.amazon.music.skyfire.core.network.Mappers.mapper()
}
