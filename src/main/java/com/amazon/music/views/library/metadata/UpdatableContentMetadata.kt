package com.amazon.music.views.library.metadata

interface UpdatableContentMetadata : ContentMetadata {
    /**
     * Same concrete class, uri and viewId make the same item. Tags are not compared here.
     */
    fun areItemsTheSame(other: Any?) = other is ContentMetadata &&
        this::class.java == other::class.java &&
        uri == other.uri &&
        (viewId == other.viewId)

    fun update(metadata: ContentMetadata)

    /**
     * Compares the metadata for equality, first identifying if the metadata describes the same content, and then comparing tags.
     */
    override fun areEqual(o: Any?) = areItemsTheSame(o) && tags == (o as ContentMetadata).tags
}
