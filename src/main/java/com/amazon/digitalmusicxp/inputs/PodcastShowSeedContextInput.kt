package com.amazon.digitalmusicxp.inputs

/**
 * Seed context for podcast player with Show seed type.
 */
class PodcastShowSeedContextInput
