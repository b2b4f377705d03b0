package com.amazon.digitalmusicxp.inputs

/**
 * Seed context for podcast player with Jump Back In seed type.
 */
class PodcastJumpBackInSeedContextInput
