/*
 * Switches a playlist page between enhanced and default track information, applying the
 * newEnhancedValue fixed at construction.
 */
package com.amazon.mp3.detailpages.playlist

internal class PlaylistDetailFragmentEnhancedStateToggle(
    private val fragment: PlaylistDetailFragment,
    private val newEnhancedValue: Boolean
) : (Boolean) -> Unit {

    override fun invoke(newState: Boolean) {
        fragment.playlistDetailViewModel?.updateEnhancedState(newEnhancedValue)
        // The fetcher swap runs even when the view model is null, because only the update call
        // above is null-guarded.
        fragment.trackInformationFetcher = if (newEnhancedValue) {
            fragment.enhancedTrackInformationFetcher
        } else {
            fragment.defaultTrackInformationFetcher
        }
    }
}
