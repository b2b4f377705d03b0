/*
 * Keeps a list of suggested tracks shown beside a playlist, and opens the playlist editor.
 * setSuggestionData seeds the `suggestions` LiveData, together with the cap and header text, but
 * only while that list is empty. getCappedSuggestions builds the visible rows: a header, then the
 * first maximumSuggestions items. clearSuggestionByAsin removes one suggestion and moves a hidden
 * one into its slot. insertSuggestionsIntoTrackTable writes every current suggestion as a Track
 * row. The cast paths expect each suggestion to be a VisualRowItemModel holding TrackMetadata.
 */
package com.amazon.mp3.curate.provider

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.util.DbUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.provider.PlaylistProvider
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

import java.util.Collections

class CuratePlaylistProvider : PlaylistProvider {

    /**
     * The default header text, which is replaced only when setSuggestionData receives a non-blank
     * header.
     */
    private var suggestionsHeader = "Suggestions"
    /**
     * The cap on visible suggestions, and also the index of the first hidden suggestion that
     * clearSuggestionByAsin promotes.
     */
    var maximumSuggestions = 6
    /**
     * Holds null until it is first set; each reassignment in setSuggestionData or
     * clearSuggestionByAsin notifies observers.
     */
    val suggestions: MutableLiveData<List<BaseViewModel>> by lazy { MutableLiveData<List<BaseViewModel>>() }

    override fun editPlaylist(playlist: Playlist, activity: FragmentActivity) {
        // Builds the URI of the playlist's tracks; the editor is told the playlist is empty when
        // numSongs is zero or negative.
        var uri = getPlaylistTracksUri(playlist, activity)
        PlaylistUtil.startEditPlaylist(activity, uri, playlist.numSongs <= 0)
    }

    /**
     * The cap and header are updated on every call, but the models are stored only when the
     * current list is null or empty, so a later call with new models keeps the existing list.
     */
    override fun setSuggestionData(suggestionModels: List<BaseViewModel>, maxSuggestions: Int, header: String?) {
        maximumSuggestions = maxSuggestions
        if(!header.isNullOrBlank()) {
            suggestionsHeader = header
        }
        if (suggestions.value == null || (suggestions.value?.isEmpty() == true)) {
            suggestions.value = suggestionModels
        }
    }

    /**
     * Writes all suggestions, not just the capped ones, with one row per track.
     */
    fun insertSuggestionsIntoTrackTable(context: Context) {
        val db = CirrusDatabase.getWritableDatabase(context)
        try {
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached, so an exception in the loop rolls back every insert.
            DbUtil.beginTransaction(db)

            suggestions.value?.forEach { item ->
                val trackMetadata = (item as VisualRowItemModel).metadata as TrackMetadata
                val trackAsin = trackMetadata.asin
                // One id, derived from the album asin and title, fills both album_id and
                // album_art_id.
                val albumId = IdGenerator.generateAlbumId(
                    trackMetadata.albumAsin,
                    trackMetadata.albumTitle
                )
                // Every inserted row is marked as not in the library.
                val contentOwnershipStatus =
                    ContentOwnershipStatus.NOT_IN_LIBRARY.value

                val values = ContentValues().apply {
                    put("luid", trackAsin)
                    // The String.hashCode of the asin, or 0 when the asin is null.
                    put("luid_hash", trackAsin?.hashCode() ?: 0)
                    put("asin", trackAsin)
                    put("title", trackMetadata.title)
                    put("artist", trackMetadata.artistTitle)
                    put("artist_asin", trackMetadata.artistAsin)
                    put("album", trackMetadata.albumTitle)
                    put("album_asin", trackMetadata.albumAsin)
                    put("album_id", albumId)
                    put("album_art_id", albumId)
                    put("ownership_status", contentOwnershipStatus)
                }

                // CONFLICT_REPLACE overwrites an existing row that clashes on a unique key instead
                // of failing the insert.
                db.insertWithOnConflict(
                    "Track",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private val TAG = CuratePlaylistProvider::class.java.simpleName

    // Return the suggestions that should be displayed, capped at maximumSuggestions.
    // When there are suggestions, the list starts with the suggestions header
    // as a TextRowItemModel.
    fun getCappedSuggestions(): List<BaseViewModel> {
        // The result stays empty, with no header, when suggestions are null or empty.
        val cappedContent = ArrayList<BaseViewModel>()
        if (suggestions.value?.isNotEmpty() == true) {
            val suggestionHeaderText =
                    TextRowItemModel(text = suggestionsHeader).apply { insetHorizontally = true }
            cappedContent.add(suggestionHeaderText)
        }
        // The inset is set on every suggestion, including the ones past the cap.
        suggestions.value?.forEach {
            (it as VisualRowItemModel).apply { insetHorizontally = true }
        }
        // For example, 10 suggestions with a cap of 6 yield the header plus indices 0 to 5, which
        // is 7 rows; 4 suggestions yield the header plus all 4.
        suggestions.value?.let { cappedContent.addAll(it.subList( 0, maximumSuggestions.coerceAtMost(it.size))) }
        return cappedContent
    }

    // Remove the suggestion with the given asin.
    // When there are more suggestions than are displayed, the first hidden
    // suggestion (at index maximumSuggestions) takes the removed one's place.
    fun clearSuggestionByAsin(asin: String) {
        // Works on a copy, so the list held by the LiveData is not mutated in place.
        var suggestionList = suggestions.value?.toMutableList()
        if (suggestionList.isNullOrEmpty()) {
            return
        }
        // This runs only when hidden suggestions exist. For example, with a cap of 6 and 8 items,
        // removing index 2 swaps it with index 6, so the first hidden item takes slot 2 and 6 rows
        // stay visible. An unknown asin leaves the list unchanged.
        if (suggestionList.size > maximumSuggestions) {
            val suggestionIndex = suggestionList.indexOfFirst {
                (it is VisualRowItemModel && (it.metadata as TrackMetadata).asin.equals(asin))
            }
            if (suggestionIndex >= 0) {
                Collections.swap(suggestionList, maximumSuggestions, suggestionIndex)
            } else {
                Log.d(TAG, "Failed to add suggested track. Asin not found.")
                return
            }
        }
        // Drops every track row with this asin and keeps rows that are not VisualRowItemModel.
        // Setting value must happen on the main thread.
        suggestions.value = suggestionList.filter {
            (it !is VisualRowItemModel || !(it.metadata as TrackMetadata).asin.equals(asin))
        }
    }

    /**
     * Resolves the playlist id as a luid under the "cirrus" source, then appends the tracks path.
     */
    private fun getPlaylistTracksUri(playlist: Playlist, context: Context): Uri {
        return MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(
            MediaProvider.UdoPlaylists.getContentUriFromLuid(
                context,
                "cirrus",
                playlist.id
            )
        )
    }
}
