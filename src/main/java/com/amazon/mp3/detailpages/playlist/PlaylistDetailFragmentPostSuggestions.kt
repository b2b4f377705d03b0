/*
 * Writes suggestions into the track table, then posts them with the page model; each step is
 * skipped when the view model is null.
 */
package com.amazon.mp3.detailpages.playlist

internal class PlaylistDetailFragmentPostSuggestions(
    private val fragment: PlaylistDetailFragment
) : () -> Unit {

    override fun invoke() {
        fragment.playlistDetailViewModel?.curatePlaylistProvider?.insertSuggestionsIntoTrackTable(fragment.requireContext())
        fragment.playlistDetailViewModel?.postSuggestions(fragment.pageModel)
    }
}
