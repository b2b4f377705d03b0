package com.amazon.mp3.playlist;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playlist.service.PlaylistException;
import com.amazon.mp3.playlist.service.Playlists;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CuratePlaylistSaver {
  private static final String TAG = CuratePlaylistSaver.class.getSimpleName();

  /**
   * Save selected tracks to a local UDO playlist
   *
   * @param playlistId, playlist luid
   * @param trackAsins, list of trackAsins
   */
  public void saveTracksToPlaylist(final Context context, final String playlistId, final List<String> trackAsins) {
    // Add selected tracks to the playlist
    final int[] initialTrackCount = new int[1];
    Observable.create((Subscriber<? super Uri> subscriber) -> {
      try {
        // generate playlist URI from playlistId
        final Uri playlistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(context, "cirrus", playlistId);
        final PlaylistUtil.PlaylistTrackInfo initialInfo = PlaylistUtil.createPlaylistInfo(context,
                playlistUri, CirrusMediaSource.match(playlistUri));
        initialTrackCount[0] = initialInfo != null ? initialInfo.mTrackCount : 0;

        // add all tracks to a given playlist
        Playlists.append(context)
                .withId(playlistId)
                .withTrackAsins(trackAsins)
                .submit();
        subscriber.onNext(playlistUri);
        subscriber.onCompleted();
      } catch (PlaylistException ex) {
        String errorMessage = String.format("Failed to add tracks [%s] to playlist %s",
                StringUtils.join(trackAsins, ','), playlistId);
        Log.warning(TAG, errorMessage, ex);
        subscriber.onError(ex);
      }
    }).delay(2, TimeUnit.SECONDS)
            .doOnNext(playlistUri -> {
              // wait for sync until the playlist shows all tracks, at most twice
              for (int i = 0; i < 2; i++) {
                SyncService.waitForSync(context, 19);
                PlaylistUtil.PlaylistTrackInfo playlistInfo = PlaylistUtil.createPlaylistInfo(context,
                        playlistUri, CirrusMediaSource.match(playlistUri));
                // This compares against the tracks held before the append plus the appended asins.
                if (playlistInfo.mTrackCount == initialTrackCount[0] + trackAsins.size()) {
                  break;
                }
              }
              // refresh playlist art
              PlaylistUtil.refreshPlaylistArt(playlistUri);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(playlistUri -> {
              //success
            }, error -> {
              // show error toast
              BauhausToastUtils.showDefaultToast(context, R.string.dmusic_playlist_edit_error_adding_song_toast_msg, Toast.LENGTH_LONG);
            });
  }
}
