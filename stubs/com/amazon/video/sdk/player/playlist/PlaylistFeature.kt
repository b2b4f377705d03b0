// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player.playlist

import com.amazon.video.sdk.Feature
import com.amazon.video.sdk.player.ContentConfig

interface PlaylistFeatureConfig

interface Playlist {
    val items: List<ContentConfig>
}

interface PlaylistFeature : Feature {
    val playlist: Playlist
}
