package com.amazon.music.explore.skyfire

/**
 * Explore makes its owner ids with the skyfire generator.
 */
typealias OwnerIdGenerator = com.amazon.music.skyfire.core.template.OwnerIdGenerator
