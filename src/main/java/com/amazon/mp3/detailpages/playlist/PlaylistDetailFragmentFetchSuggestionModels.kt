/*
 * Asks Curate, built from the given bootstrap providers, for a recommendations widget keyed by the
 * playlist's LUID, guarded by the fragment's isFetchingSuggestions flag.
 */
package com.amazon.mp3.detailpages.playlist

import android.content.Context
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.music.curate.skyfire.Curate
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders

internal class PlaylistDetailFragmentFetchSuggestionModels(
    private val context: Context,
    private val fragment: PlaylistDetailFragment,
    private val skyFireConfig: CurateBootstrapProviders
) : () -> Unit {
    override fun invoke() {
        // A null LUID falls back to an empty string, so the request is still made.
        val playlistLuid = PlaylistUtil.getPlaylistLuid(context, fragment.contentUri) ?: ""
        if (!fragment.isFetchingSuggestions) {
            fragment.isFetchingSuggestions = true
            Curate.create(skyFireConfig).recommendationsWidget(playlistLuid)
        }
        // The flag is cleared on both branches, including when the request was skipped.
        fragment.isFetchingSuggestions = false
    }
}
