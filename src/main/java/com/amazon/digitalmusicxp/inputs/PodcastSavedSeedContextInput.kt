package com.amazon.digitalmusicxp.inputs

/**
 * Seed context for podcast player with Saved seed type.
 */
class PodcastSavedSeedContextInput
