/*
 * Holds the LiveData for one user playlist and forwards row clicks to callbacks the view sets
 * later. The LiveData is loaded from the repository on construction and again on each refresh. The
 * repository receives lambdas that read the callback fields only when a click happens, so setters
 * called after refresh take effect without a reload. The fragment session id is different: it is
 * passed by value at refresh time. An id obtained through setOnGetFragmentSessionId therefore
 * reaches the repository's fragmentSessionId argument only on the next refresh.
 */
package com.amazon.music.curate.view

import android.view.View

import androidx.lifecycle.ViewModel

import com.amazon.music.curate.data.PlaylistLiveData
import com.amazon.music.curate.data.UserPlaylistRepository
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track

import rx.Observable

internal class UserPlaylistViewModel(
        // A user provided playlist ID
        private val userPlaylistId: String,
        // UserPlaylist Repository
        private val repository: UserPlaylistRepository,
        // The fragment session ID, may be null until a session ID callback is set
        private var fragmentSessionId: String?
) : ViewModel() {
    /**
     * Reassigned by every refresh, so an observer of the old instance must observe the new one to
     * follow the reload. It is always set before use because init calls refresh.
     */
    lateinit var playlistLiveData: PlaylistLiveData
    // user interaction callbacks
    private var onSeeMoreClick: ((String) -> Unit)? = null
    private var onMoreClick: ((View) -> Unit)? = null
    private var onPlayButtonClick: ((Playlist, List<Track>, Int) -> Unit)? = null
    private var onShuffleButtonClick: ((Playlist, List<Track>) -> Unit)? = null
    private var onDownloadButtonClick: ((Playlist) -> Unit)? = null
    private var onShareButtonClick: ((Playlist) -> Unit)? = null
    private var onStationButtonClick: ((List<Track>) -> Unit)? = null
    private var onEditButtonClick: ((Playlist) -> Unit)? = null
    private var onGetFragmentSessionId: (() -> String)? = null

    /**
     * Runs after the constructor properties and the null callback fields are assigned, so refresh
     * sees the id, the repository and the initial session id.
     */
    init {
        refresh()
    }

    /**
     * Acts on the id it is given, not on userPlaylistId. It does not reassign playlistLiveData;
     * call refresh to reload.
     */
    fun removePlaylist(userPlaylistId: String): Observable<Unit> {
        return repository.removeUserPlaylist(userPlaylistId)
    }

    fun refresh() {
        // Each lambda checks its field on every invocation. A click that arrives before its setter
        // is called is silently dropped, and onGetFragmentSessionId yields null until its setter
        // runs.
        playlistLiveData = repository.getUserPlaylist(
                userPlaylistId,
                onSeeMoreClickAction = { audioBookId -> onSeeMoreClick?.invoke(audioBookId)},
                onMoreClickAction = { view -> onMoreClick?.invoke(view)},
                onPlayButtonClick = {
                    playlist, tracks, index -> onPlayButtonClick?.invoke(playlist, tracks, index)
                },
                onShuffleButtonClick = { playlist, tracks -> onShuffleButtonClick?.invoke(playlist, tracks)},
                onDownloadButtonClick = { playlist -> onDownloadButtonClick?.invoke(playlist)},
                onShareButtonClick = { playlist -> onShareButtonClick?.invoke(playlist)},
                onStationButtonClick = { tracks -> onStationButtonClick?.invoke(tracks)},
                onEditButtonClick = { playlist -> onEditButtonClick?.invoke(playlist) },
                onGetFragmentSessionId = {
                    onGetFragmentSessionId?.invoke()
                },
                fragmentSessionId = fragmentSessionId
        )
    }

    fun setOnSeeMoreClick(onSeeMoreClick: (String) -> Unit) {
        this.onSeeMoreClick = onSeeMoreClick
    }

    fun setOnMoreClick(onMoreClick: (View) -> Unit) {
        this.onMoreClick = onMoreClick
    }

    fun setOnPlayButtonClick(onPlayButtonClick: (Playlist, List<Track>, Int) -> Unit) {
        this.onPlayButtonClick = onPlayButtonClick
    }

    fun setOnShuffleButtonClick(onShuffleButtonClick: (Playlist, List<Track>) -> Unit) {
        this.onShuffleButtonClick = onShuffleButtonClick
    }

    fun setOnDownloadButtonClick(onDownloadButtonClick: (Playlist) -> Unit) {
        this.onDownloadButtonClick = onDownloadButtonClick
    }

    fun setOnShareButtonClick(onShareButtonClick: (Playlist) -> Unit) {
        this.onShareButtonClick = onShareButtonClick
    }

    fun setOnStationButtonClick(onStationButtonClick: (List<Track>) -> Unit) {
        this.onStationButtonClick = onStationButtonClick
    }

    fun setOnEditButtonClick(onEditButtonClick: ((Playlist) -> Unit)) {
        this.onEditButtonClick = onEditButtonClick
    }

    // sets the callback that returns the fragment session Id
    fun setOnGetFragmentSessionId(onGetFragmentSessionId: () -> String) {
        // The repository's onGetFragmentSessionId lambda reads this field lazily, so the new
        // supplier is used on the next call without a refresh.
        this.onGetFragmentSessionId = onGetFragmentSessionId
        // update the fragmentSessionId if it wasn't set during initialization
        if (fragmentSessionId == null) {
            // Invoked at most once per stored id. Once an id is stored, later setter calls replace
            // the supplier but keep the stored id.
            fragmentSessionId = onGetFragmentSessionId.invoke()
        }
    }
}
