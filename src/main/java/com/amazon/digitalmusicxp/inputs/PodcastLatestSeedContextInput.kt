package com.amazon.digitalmusicxp.inputs

/**
 * Seed context for podcast player with Latest seed type.
 */
class PodcastLatestSeedContextInput
