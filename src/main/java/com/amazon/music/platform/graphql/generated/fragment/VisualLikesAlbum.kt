/*
 * Carries only an album id, which may be null, and compares by value as a data class.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class VisualLikesAlbum (
    val id: String?
)
