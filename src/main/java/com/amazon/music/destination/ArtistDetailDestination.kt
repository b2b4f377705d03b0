/*
 * Artist detail target. artistAsin must be non-null, the other fields may be null, and
 * showReleases defaults to false.
 */
package com.amazon.music.destination

import com.amazon.music.destination.core.Destination

class ArtistDetailDestination(
    val artistAsin: String,
    val artistId: String?,
    val storyId: String?,
    ref: String?,
    tag: String?,
    val showReleases: Boolean = false
) : Destination(ref, tag)
