/*
 * Holds an optional episode id that defaults to null; because it is private, only the generated
 * equality, hashing and text form read it.
 */
package com.amazon.digitalmusicxp.types

data class PodcastSavedSeed(
    private val episodeId: String? = null,
)
