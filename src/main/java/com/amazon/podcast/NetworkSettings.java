/*
 * Tells the podcast player whether streaming is blocked by the user's network preference, shows
 * the matching error dialog, and reports whether a custom gamma endpoint override is active.
 * Streaming is restricted only off Wi-Fi, on a device that is not Wi-Fi-only, with the audio
 * streaming preference set to "WIFI_ONLY".
 */
package com.amazon.podcast;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.podcast.bootstrap.NetworkSettingsProvider;

/**
 * Implementation of NetworkSettingsProvider.
 */
public final class NetworkSettings extends NetworkSettingsProvider {

  @Override
  public boolean isStreamingRestricted(final Context context) {
    // A Wi-Fi-only device has no cellular path to restrict, so it is never blocked.
    if (ConnectivityUtil.isWifiOnlyDevice(context)) {
      return false;
    }

    final String streamingPlaybackPref = SettingsUtil.getStreamingNetworkPreference(
        context, StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO);
    return !ConnectivityUtil.isWifiConnected(context)
        && "WIFI_ONLY".equals(streamingPlaybackPref);
  }

  @Override
  public void showStreamingRestricted(final Context context) {
    if (context == null) {
      return;
    }

    Intent intent = DialogActivity.getStartIntent(context, R.string.dmusic_playback_error_streaming_network_dialog_header,
        R.string.dmusic_playback_error_streaming_network_dialog_detail);
    // The given context may not be an activity, and starting an activity from one needs
    // FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public boolean isOverridingEndpoint() {
     // The && short-circuits, so the override id is only parsed when a custom endpoint is enabled.
     // valueOf then throws IllegalArgumentException for an id that names no STAGE constant, and
     // the result is true only for GAMMA.
     return SettingsUtil.isCustomEndpointEnabled(AmazonApplication.getContext())
         && PodcastEndpointOverrideFactory.STAGE.GAMMA.equals(
             PodcastEndpointOverrideFactory.STAGE.valueOf(Environment.PODCAST.getCurrentOverrideId()));
  }

}
