/*
 * Keeps playlists and their tracks in the local Room tables in step with the playlist service.
 * Observable-based writes run on one single-thread scheduler, so they execute one at a time in
 * subscription order. The backend append call runs on a second single-thread scheduler.
 * getPlaylist fetches from the service when the cached row is missing or expired, then queues the
 * writes. appendTracksToPlaylist updates local rows first, then overwrites the row with the
 * service's reply.
 */
package com.amazon.music.curate.data.database

import com.amazon.music.curate.data.PlaylistService
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.PlaylistTrack
import com.amazon.music.curate.model.Track
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory
import rx.Observable
import rx.schedulers.Schedulers

class PlaylistDB(
    private val trackDao: TrackDao,
    private val playlistDao: PlaylistDao,
    private val playlistTrackDao: PlaylistTrackDao,
    private val libraryContextMappingDao: LibraryContextMappingDao,
    private val service: PlaylistService,
) {

    companion object {
        private val LOG = LoggerFactory.getLogger(PlaylistDB::class.java.simpleName)
    }

    /**
     * Serial queue for database writes. With one thread, queued writes never interleave.
     */
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    private val serviceScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    /**
     * Cold: nothing is written until something subscribes. Positions are the list indices, so
     * tracks [a, b, c] get positions 0, 1 and 2. The rows are inserted with the DAO's REPLACE
     * conflict strategy.
     */
    fun putTracksForPlaylist(tracks: List<Track>, playlistId: String): Observable<Unit> {
        return Observable.create<Unit> { subscriber ->
            trackDao.putTracks(tracks)
            playlistTrackDao.putPlaylistTracks(tracks.mapIndexed { index, track ->
                PlaylistTrack(
                    playlistId,
                    track.asin,
                    index
                )
            })
            subscriber?.onNext(null)
            subscriber?.onCompleted()
        }.subscribeOn(scheduler)
    }


    /**
     * Runs synchronously on the caller's thread. After one occurrence of the track is removed, the
     * playlist row is rewritten with numSongs one lower and every other field copied, including
     * durationSeconds. If the playlist row is absent, only the link row is removed.
     */
    fun removeTrackFromPlaylist(playlistId: String, trackId: String, index: Int) {
        playlistTrackDao.removePlaylistTrackAndUpdateIndices(playlistId, trackId, index)

        val playlist = playlistDao.getPlaylist(playlistId)
        if (playlist != null) {
            playlistDao.putPlaylists(listOf(
                Playlist(
                    playlist.id,
                    playlist.title,
                    playlist.artworkUrl,
                    playlist.bannerArtworkUrl,
                    playlist.numSongs - 1,
                    playlist.durationSeconds,
                    playlist.version,
                    playlist.expiryTime,
                    playlist.isPersonalized,
                    playlist.isFollowed,
                    playlist.isShareable,
                    playlist.isPrime,
                    playlist.isMusicUnlimited,
                    playlist.isNightwing,
                    playlist.isNightwingOnDemand,
                    playlist.canRename,
                    playlist.canEditContent,
                    playlist.canRemove
                )
            ))
        }
    }

    // Returns observable that removes playlist from local database
    fun removePlaylist(playlistId: String): Observable<Unit> {
        // Deletes the track links first, then the playlist row, then its library-context mappings.
        // All three run on the write scheduler once something subscribes.
        return Observable.create<Unit> {
            playlistTrackDao.deletePlaylistTracks(playlistId)
            playlistDao.deletePlaylist(playlistId)
            libraryContextMappingDao.deleteByEntityId(playlistId)
            it.onNext(null)
            it.onCompleted()
        }.subscribeOn(scheduler)
    }

    /**
     * Throws if the playlist is not stored locally. The local writes run on the caller's thread.
     * The service call is then started here and not returned to the caller.
     */
    fun appendTracksToPlaylist(playlistId: String, tracks: List<Track>) {
        // Update database to reflect change while the playlist model is sent to service
        val playlist = playlistDao.getPlaylist(playlistId)!!
        LOG.debug("appendTracksToPlaylist(numSongs = " + playlist.numSongs + ")")
        for (t in tracks) {
            LOG.debug(t.title)
        }
        trackDao.putTracks(tracks)
        // New tracks go after the existing ones. With numSongs 3 and two tracks, the positions are
        // 3 and 4 and newNumSongs becomes 5.
        playlistTrackDao.putPlaylistTracks(tracks.mapIndexed { index, track ->
            PlaylistTrack(
                playlist.id, track.asin, playlist.numSongs + index
            )
        })
        // A missing duration counts as 0 before each track's duration is added.
        var playlistDurationSeconds = playlist.durationSeconds ?: 0
        for (track in tracks) {
            playlistDurationSeconds += track.duration
        }
        val newNumSongs = playlist.numSongs + tracks.size
        playlistDao.putPlaylists(listOf(
            Playlist(
                playlist.id,
                playlist.title,
                playlist.artworkUrl,
                playlist.bannerArtworkUrl,
                newNumSongs,
                playlistDurationSeconds,
                playlist.version,
                playlist.expiryTime,
                playlist.isPersonalized,
                playlist.isFollowed,
                playlist.isShareable,
                playlist.isPrime,
                playlist.isMusicUnlimited,
                playlist.isNightwing,
                playlist.isNightwingOnDemand,
                playlist.canRename,
                playlist.canEditContent,
                playlist.canRemove
            )
        ))

        // Make call to update playlist in backend
        val appendPlaylistObservable = Observable.create<Unit> { subscriber ->
            val updatedPlaylist = service.appendTrackToPlaylist(playlist, tracks)
            // Update playlist in database with data returned from service
            playlistDao.putPlaylists(listOf(updatedPlaylist))
            subscriber?.onNext(null)
            subscriber?.onCompleted()
        }

        // Subscribed here on the service scheduler. A failure is only logged, so the locally
        // updated row stays as written.
        appendPlaylistObservable.subscribeOn(serviceScheduler).subscribe(
            { LOG.debug("Append successful") },
            { e -> LOG.error("appendTracks call failed", e) }
        )
    }

    /**
     * Fire-and-forget insert on the write scheduler. If insertFinished is given, it runs on that
     * scheduler's thread after the insert.
     */
    fun putPlaylists(playlists: List<Playlist>, insertFinished: (() -> Unit)? = null) {
        Observable.create<Unit> {
            playlistDao.putPlaylists(playlists)
            it.onNext(null)
            it.onCompleted()
        }.subscribeOn(scheduler).subscribe { insertFinished?.invoke() }
    }

    /**
     * Pages through tracks in playlist order. For example, limit 20 and offset 40 yield the 41st
     * to 60th tracks.
     */
    fun getTracksForPlaylist(playlistId: String, limit: Int, offset: Int): List<Track> {
        return playlistTrackDao.getTracksForPlaylist(playlistId, limit, offset)
    }

    fun getPlaylist(playlistId: String): Playlist {
        var playlist = playlistDao.getPlaylist(playlistId)
        // expiryTime is compared in seconds against the current epoch time. A missing or expired
        // row triggers a blocking service fetch.
        if (playlist == null || playlist.expiryTime < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) {
            val playlistResponse = service.getUserPlaylist(playlistId)
            playlist = playlistResponse.playlist

            // Both writes are queued on the write scheduler and not awaited, so the fetched
            // playlist is returned before they land. The playlist row is queued ahead of its
            // tracks.
            putPlaylists(listOf(playlist))
            putTracksForPlaylist(playlistResponse.tracks, playlistId).subscribe()
        }
        return playlist
    }

    fun getPlaylistLiveData(playlistId: String) = playlistDao.getPlaylistLiveData(playlistId)

    fun getPlaylistTracksLiveData(playlistId: String) = playlistTrackDao.getPlaylistTracksLiveData(playlistId)

    fun getPlaylists() = playlistDao.getPlaylists()

    fun getPersonalizedPlaylists() = playlistDao.getPersonalizedPlaylists()

    /**
     * Runs only once subscribed; emits once, then completes.
     */
    fun deletePersonalizedPlaylists() = Observable.create<Unit> {
        playlistDao.deletePersonalizedPlaylists()
        it.onNext(null)
        it.onCompleted()
    }.subscribeOn(scheduler)


}
