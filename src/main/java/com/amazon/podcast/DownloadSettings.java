/*
 * Supplies the podcast download flow with host-app decisions and screens: whether to show download
 * settings, which settings screen to open, and whether storage permission is still needed and how
 * to request it. Every method first fetches the weakly held activity and returns false or does
 * nothing when it is not available. shouldShowDownloadSettings and showDownloadSettings use the
 * same Wi-Fi test. So when Wi-Fi is required but not connected, the provider both reports that
 * settings must be shown and opens the download dialog activity instead of the settings fragment.
 */
package com.amazon.podcast;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.activity.DownloadDialogActivity;
import com.amazon.mp3.library.fragment.DownloadSettingDialogFragment;
import com.amazon.mp3.permission.DownloadStoragePermissionUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.extensions.ActivityKt;
import com.amazon.mp3.util.extensions.ContextKt;
import com.amazon.podcast.bootstrap.DownloadSettingsProvider;
import com.amazon.podcast.downloads.PodcastDownloader;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * Implementation of DownloadSettingsProvider.
 */
public final class DownloadSettings extends DownloadSettingsProvider {

  /**
   * Held weakly so this provider does not keep the activity alive after it is destroyed; the
   * reference may clear at any time, which is why each method reads it again.
   */
  private final WeakReference<FragmentActivity> weakFragmentActivity;

  public DownloadSettings(final FragmentActivity fragmentActivity) {
    weakFragmentActivity = new WeakReference<>(fragmentActivity);
  }

  @Override
  public boolean shouldShowDownloadSettings() {
    FragmentActivity fragmentActivity = weakFragmentActivity.get();
    if (!ActivityKt.isAvailable(fragmentActivity)) {
      return false;
    }

    Context context = fragmentActivity.getApplicationContext();
    boolean shouldShow = false;
    if (ConnectivityUtil.isWifiRequiredForDownloads(context) && !ConnectivityUtil
        .isWifiConnected(context)) {
      // Always show the dialog if the customer needs to actively opt in to download over the
      // cellular network
      shouldShow = true;
    } else {
      // With Wi-Fi connected or not required, the dialog fragment's own rule decides.
      shouldShow =
          DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(fragmentActivity);
    }

    return shouldShow;
  }

  @Override
  public void showDownloadSettings(final PodcastDownloader downloader) {
    FragmentActivity fragmentActivity = weakFragmentActivity.get();
    if (!ActivityKt.isAvailable(fragmentActivity)) {
      return;
    }

    Context context = fragmentActivity.getApplicationContext();
    if (ConnectivityUtil.isWifiRequiredForDownloads(context) && !ConnectivityUtil
        .isWifiConnected(context)) {
      Intent intent = DownloadDialogActivity.getStartIntent(context, 1);
      // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
      // context such as this application context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } else {
      DownloadSettingDialogFragment.showSettingsDialog(fragmentActivity, downloader);
    }
  }

  @Override
  public boolean shouldRequestStoragePermission() {
    FragmentActivity fragmentActivity = weakFragmentActivity.get();
    if (!ActivityKt.isAvailable(fragmentActivity)) {
      return false;
    }

    Context context = fragmentActivity.getApplicationContext();
    // Returns true at the first permission not yet granted; if all are granted, or the list is
    // empty, no request is needed.
    for (String permission : DownloadStoragePermissionUtil.PERMISSIONS_FOR_DOWNLOAD) {
      if (!ContextKt.isPermissionGranted(context, permission)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void requestStoragePermission(final PodcastDownloader downloader) {
    FragmentActivity fragmentActivity = weakFragmentActivity.get();
    if (!ActivityKt.isAvailable(fragmentActivity)) {
      return;
    }
    // The callback returns Unit because it is a Kotlin function type; a denial leaves the download
    // unstarted with no further action.
    DownloadStoragePermissionUtil.checkStoragePermission(
        fragmentActivity.getApplicationContext(),
        granted -> {
          // once permission is granted start downloading
          if (granted) {
            downloader.startDownload();
          }

          return Unit.INSTANCE;
        });
  }
}
