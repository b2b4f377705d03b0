/*
 * Reports the player's state and position for a media item to the DMLS streaming-status service,
 * and turns the reply into a list of devices competing for playback. updatePlayStatus resolves a
 * content id, maps the integer player state to a StreamingStatus, and sends either a plain update
 * or a terminate-and-update naming another device. After a successful call, the server's
 * inactivity threshold is written into the shared PlaybackConfig. A non-null list is returned only
 * when the server reports MAX_CONCURRENCY_REACHED; every other outcome, including a missing API or
 * id and the caught DMLS, HTTP and JSON errors, yields null.
 */
package com.amazon.mp3.playback.harley;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.DMLSApi;
import com.amazon.mp3.net.dmls.DMLSApiProvider;
import com.amazon.mp3.net.dmls.DMLSExceptions;
import com.amazon.mp3.net.dmls.DMLSStreamingStatusResponse;
import com.amazon.mp3.net.dmls.IStreamingConcurrencyStatusResponse;
import com.amazon.mp3.net.dmls.IdentifierType;
import com.amazon.mp3.net.dmls.StatusCode;
import com.amazon.mp3.net.dmls.StreamingStatus;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider;
import com.amazon.music.media.playback.concurrency.ConcurrentDeviceInfo;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;

public class DMLSConcurrencyProvider implements ConcurrencyProvider {
  private static final String TAG = DMLSConcurrencyProvider.class.getSimpleName();
  /**
   * One year, in seconds and in milliseconds; used as the ceiling and the fallback for the
   * ghost-listening timeout.
   */
  private static final long MANY_SECONDS = TimeUnit.DAYS.toSeconds(365L);
  private static final long MANY_MILLISECONDS = TimeUnit.DAYS.toMillis(365L);
  /**
   * Shared configuration: read to decide whether the server threshold applies, and written with
   * the new timeout.
   */
  private final PlaybackConfig mPlaybackConfig;

  public DMLSConcurrencyProvider(PlaybackConfig playbackConfig) {
    mPlaybackConfig = Validate.notNull(playbackConfig);
  }

  /**
   * A null return means playback may continue. A list means the concurrency limit was hit and
   * holds the devices now streaming.
   */
  @Override
  public List<ConcurrentDeviceInfo> updatePlayStatus(int playerState, MediaItem mediaItem, long playbackPosition, String disconnectDeviceName) throws IOException {
    ContentId contentId = getContentId(mediaItem);
    DMLSApi dmlsApi = DMLSApiProvider.get();
    if (dmlsApi != null && contentId != null) {
      StreamingStatus dmlsState;
      // Maps 0 to PLAY, 1 to PAUSE and 2 to STOP; any other value is sent as UNDEFINED.
      switch (playerState) {
        case 0:
          dmlsState = StreamingStatus.PLAY;
          break;
        case 1:
          dmlsState = StreamingStatus.PAUSE;
          break;
        case 2:
          dmlsState = StreamingStatus.STOP;
          break;
        default:
          dmlsState = StreamingStatus.UNDEFINED;
      }

      long trackDuration = 0L;
      if (mediaItem != null) {
        trackDuration = mediaItem.getDurationMillis();
      }

      try {
        IStreamingConcurrencyStatusResponse response;
        // A null device name sends a plain update. Otherwise the server is asked to end that
        // device's stream in the same call.
        if (disconnectDeviceName == null) {
          response = dmlsApi.updateStreamingStatus(contentId, dmlsState, trackDuration, playbackPosition);
        } else {
          response = dmlsApi.terminateAndUpdateStreamingStatus(contentId, dmlsState, trackDuration, playbackPosition, disconnectDeviceName);
        }

        // Applied for every successful response, not only when the limit is reached.
        this.updateGhostListeningThreshold(response);
        return response.getStatusCode() != StatusCode.MAX_CONCURRENCY_REACHED ? null : this.getDeviceList(response);
      } catch (DMLSExceptions.StatusCodeException e) {
        Log.warning(TAG, "Caught StatusCodeException in updateStreamingStatus: " + e.toString());
        // A status error carrying MAX_CONCURRENCY_REACHED still reports the limit, as one
        // placeholder with a null name and time 0, because no device details are available.
        return e.getStatus() != StatusCode.MAX_CONCURRENCY_REACHED ? null : Collections.singletonList(new ConcurrentDeviceInfo(null, 0L));
      } catch (DMLSExceptions.DMLSException e) {
        return null;
      } catch (AbstractHttpClient.HttpClientException e) {
        return null;
      } catch (JSONException e) {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Does nothing unless the config opts into the server value. Seconds become milliseconds; for
   * example 300 gives 300000. A value of 0 or less, or of one year or more, is replaced by one
   * year in milliseconds.
   */
  private void updateGhostListeningThreshold(IStreamingConcurrencyStatusResponse response) {
    if (!this.mPlaybackConfig.isUsingGhostListeningThresholdFromServer()) return;
    long inactivityThresholdSeconds = response.getInactivityThreshold();
    long inactivityThresholdMilliseconds = inactivityThresholdSeconds <= 0L || inactivityThresholdSeconds >= MANY_SECONDS ? MANY_MILLISECONDS : TimeUnit.SECONDS.toMillis(inactivityThresholdSeconds);
    this.mPlaybackConfig.setGhostListeningTimeoutMillis(inactivityThresholdMilliseconds);
  }

  /**
   * Builds one entry per device with a non-empty name. borrowedSinceTime is now minus the elapsed
   * play time; for example, 90 seconds played at now = 1,000,000 ms gives 910,000. If no device
   * qualifies, a single placeholder is added, so the list is never empty.
   */
  private List<ConcurrentDeviceInfo> getDeviceList(IStreamingConcurrencyStatusResponse response) {
    List<ConcurrentDeviceInfo> deviceList = new ArrayList();
    for (DMLSStreamingStatusResponse streamingStatusResponse : response.getStreamingResponseList()) {
      if (!StringUtils.isEmpty(streamingStatusResponse.getRemoteDeviceName())) {
        final long secondsPlayed = streamingStatusResponse.getElapsedTimeSeconds();
        long borrowedSinceTime = System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(secondsPlayed);
        ConcurrentDeviceInfo deviceInfo = new ConcurrentDeviceInfo(streamingStatusResponse.getRemoteDeviceName(), borrowedSinceTime);
        deviceList.add(deviceInfo);
      }
    }

    if (deviceList.isEmpty()) {
      deviceList.add(new ConcurrentDeviceInfo(null, 0L));
    }

    return deviceList;
  }

  /**
   * Tries the ASIN first, then the OWNED id, then the LUID; the last two are both sent as COID.
   * Returns null for a null item, when no id is found, or when ContentId rejects the id.
   */
  private ContentId getContentId(MediaItem mediaItem) {
    if (mediaItem == null) {
      return null;
    } else {
      String mediaItemId = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null);
      IdentifierType idType = IdentifierType.ASIN;
      if (mediaItemId == null) {
        mediaItemId = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.OWNED, null);
        idType = IdentifierType.COID;
      }

      if (mediaItemId == null) {
        mediaItemId = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.LUID, null);
        idType = IdentifierType.COID;
      }

      if (mediaItemId == null) {
        Log.error(TAG, "getContentId() was not able to retrieve an MediaItemId for the given MediaItem.");
        return null;
      } else {
        try {
          return new ContentId(idType, mediaItemId);
        } catch (DMLSExceptions.DMLSException e) {
          return null;
        }
      }
    }
  }

  /**
   * Always true, so status updates are requested while the app is in the background as well.
   */
  @Override
  public boolean shouldUpdateInBackground() {
    return true;
  }
}
