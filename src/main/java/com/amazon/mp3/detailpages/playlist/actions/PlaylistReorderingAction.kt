package com.amazon.mp3.detailpages.playlist.actions

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.music.curate.data.PlaylistIntentReceiverService
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A class defines reordering playlist actions.
 */
class PlaylistReorderingAction(private val context: Context) {

    // The playlist scratch is only created on the first reorder of this action.
    private var isFirstTimeReordering = true

    fun reorderPlaylist(playlistUri: Uri, from: Int, to: Int): Observable<String> {
        // The scratch is created only on this instance's first call. It runs right away on the
        // caller's thread, before the Observable is subscribed, and later calls reuse it.
        if (isFirstTimeReordering) {
            CirrusPlaylistScratch.create(context, PlaylistUtil.getPlaylistId(playlistUri))
            isFirstTimeReordering = false
        }

        val source = MediaProvider.getSource(playlistUri)
        val playlistId = PlaylistUtil.getPlaylistId(playlistUri)

        // The move, flag and post run on the io thread at subscription. After onError the emitter
        // ignores onComplete, so doOnComplete clears the flag only when a luid was emitted.
        return Observable.create { emitter: ObservableEmitter<String> ->
            if (!PlaylistUtil.moveUdoPlaylistTrack(context, playlistUri, from, to)) {
                emitter.onError(IllegalStateException("move Udo playlist track failed for the playlist: $playlistUri from $from to $to"))
            } else {
                // The flag is set before the scratch is posted and cleared once the emission
                // completes, or right away when the luid is missing.
                PlaylistUtil.setMutatedFlag(context)
                CirrusPlaylistScratch.post(context, source, playlistId)
                val playlistLuid = PlaylistUtil.getPlaylistLuid(context, playlistUri)
                if (playlistLuid != null) {
                    emitter.onNext(playlistLuid)
                } else {
                    PlaylistUtil.clearMutatedFlag(context)
                    emitter.onError(IllegalStateException("The luid is null for the playlist: $playlistUri"))
                }
            }
            emitter.onComplete()
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { playlistLuid -> PlaylistIntentReceiverService.processUpdatePlaylist(context, playlistLuid) }
        .doOnComplete { PlaylistUtil.clearMutatedFlag(context) }
        .subscribeOn(Schedulers.io())
    }

    companion object {
        private val TAG = PlaylistReorderingAction::class.simpleName
    }
}
