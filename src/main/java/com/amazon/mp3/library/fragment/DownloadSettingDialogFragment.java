/*
 * Shows a one-time dialog that lets the user pick device or SD-card storage for downloads, then
 * starts the download that was waiting on that choice. A music download's request details are kept
 * in fields and also written to the fragment arguments; a podcast download keeps only its
 * downloader in memory. Either button stores the choice and a "seen" flag in shared preferences.
 * It then posts work to the background handler that updates the storage config and starts the
 * download, and dismisses the dialog. shouldShowDownloadSettingsDialogFragment reads the same
 * flag, so the dialog appears only until a choice is made.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.DownloadCoordinatorConfigUpdater;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.activity.DownloadLocationPreferenceActivity;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.externalstorage.ExternalStorageNotSupportedException;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.externalstorage.StorageLocationPreference;
import com.amazon.podcast.downloads.PodcastDownloader;

import java.io.FileNotFoundException;

public class DownloadSettingDialogFragment extends DialogFragment {
    private static final String TAG = DownloadSettingDialogFragment.class.getSimpleName();
    private static final String TAG_DOWNLOAD_SETTINGS_DIALOG_FRAGMENT =
            "TAG_DOWNLOAD_SETTINGS_DIALOG_FRAGMENT";
    private static final String PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_FILENAME =
            "com.amazon.mp3_DownloadSettingsDialogFragment";
    /**
     * Written as true by both option buttons and read by shouldShowDownloadSettingsDialogFragment;
     * nothing in this class sets it back to false.
     */
    private static final String PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_KEY_SEEN =
            "settingsDialogShown";
    private static final String ARG_REQUEST_ID = "requestId";
    private static final String ARG_DOWNLOAD_URI = "downloadUri";
    private static final String ARG_NOTIFICATION_TITLE = "notificationTitle";
    private static final String ARG_NOTIFICATION_DESCRIPTION = "notificationDescription";
    private static final String ARG_NOTIFICATION_IMAGE_URI = "notificationImageUri";
    private static final String ARG_DOWNLOAD_NON_ADDED_PRIME_TRACKS = "downloadNonAddedPrimeTracks";

    /**
     * These four fields feed startDownload on the music path. They are set both in newInstance and
     * from the arguments in onCreate.
     */
    private String mRequestId;
    private Uri mDownloadUri;
    private NotificationInfo mNotificationInfo;
    private boolean mDownloadNonAddedPrimeTracks;
    /**
     * Set only by the podcast newInstance and never saved to arguments. When it is non-null,
     * startDownload ignores the music fields.
     */
    private PodcastDownloader podcastDownloader;

    public static DownloadSettingDialogFragment newInstance(String requestId, Uri downloadUri,
            NotificationInfo notificationInfo, boolean downloadNonAddedPrimeTracks) {
        DownloadSettingDialogFragment fragment = new DownloadSettingDialogFragment();
        // The fields are filled at once and also written to arguments below; onCreate reads the
        // arguments back, so both sources hold the same values.
        fragment.setDownloadInfo(requestId, downloadUri, notificationInfo, downloadNonAddedPrimeTracks);
        // The arguments outlive a rotation or process restore, so the recreated dialog still
        // starts this download.
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_ID, requestId);
        args.putParcelable(ARG_DOWNLOAD_URI, downloadUri);
        // NotificationInfo is split into three strings. The presence of the title key is what
        // onCreate uses to rebuild it, so a null info comes back as null.
        if (notificationInfo != null) {
            args.putString(ARG_NOTIFICATION_TITLE, notificationInfo.getTitle());
            args.putString(ARG_NOTIFICATION_DESCRIPTION, notificationInfo.getDescription());
            args.putString(ARG_NOTIFICATION_IMAGE_URI, notificationInfo.getImageUri());
        }
        args.putBoolean(ARG_DOWNLOAD_NON_ADDED_PRIME_TRACKS, downloadNonAddedPrimeTracks);
        fragment.setArguments(args);
        return fragment;
    }

    private static DownloadSettingDialogFragment newInstance(final PodcastDownloader podcastDownloader) {
        DownloadSettingDialogFragment fragment = new DownloadSettingDialogFragment();
        // No arguments are set on this path, so onCreate dismisses the dialog if it is recreated
        // without its downloader.
        fragment.setPodcastDownloader(podcastDownloader);
        return fragment;
    }

    public static boolean shouldShowDownloadSettingsDialogFragment(FragmentActivity activity) {
        // Without secondary storage the dialog is never needed. With it, the result is true until
        // either option button has stored the seen flag.
        if (AmazonApplication.getCapabilities().secondaryStoragePresent(activity)) {
            SharedPreferences prefs = activity.getSharedPreferences(
                    PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_FILENAME, Context.MODE_PRIVATE);
            boolean wasShown = prefs.getBoolean(PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_KEY_SEEN, false);
            return !wasShown;
        } else {
            return false;
        }
    }

    public static void showSettingsDialog(final FragmentActivity activity, final String requestId,
                                          final Uri downloadUri,
                                          final NotificationInfo notificationInfo,
                                          final boolean downloadNonAddedPrimeTracks) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
            DownloadSettingDialogFragment fragment = newInstance(requestId, downloadUri, notificationInfo, downloadNonAddedPrimeTracks);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state. Such an add is not part of that saved state.
            fragmentTransaction.add(fragment, TAG_DOWNLOAD_SETTINGS_DIALOG_FRAGMENT).commitAllowingStateLoss();
        }
    }

    public static void showSettingsDialog(final FragmentActivity activity, final PodcastDownloader podcastDownloader) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
            DownloadSettingDialogFragment fragment = newInstance(podcastDownloader);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(fragment, TAG_DOWNLOAD_SETTINGS_DIALOG_FRAGMENT).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Bundle args = getArguments();
        // Arguments exist only on the music path, so their presence tells the two kinds of dialog
        // apart after recreation.
        if (args != null) {
            NotificationInfo info = args.containsKey(ARG_NOTIFICATION_TITLE)
                    ? new NotificationInfo(args.getString(ARG_NOTIFICATION_TITLE),
                            args.getString(ARG_NOTIFICATION_DESCRIPTION),
                            args.getString(ARG_NOTIFICATION_IMAGE_URI))
                    : null;
            setDownloadInfo(args.getString(ARG_REQUEST_ID), args.getParcelable(ARG_DOWNLOAD_URI),
                    info, args.getBoolean(ARG_DOWNLOAD_NON_ADDED_PRIME_TRACKS));
        } else if (podcastDownloader == null) {
            // A recreated podcast dialog has lost its downloader, so there is nothing to start.
            dismiss();
        }

        // The style is set in onCreate, before the dialog is built, so the no-title style and
        // theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DownloadLocationDialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.download_setting_dialog_fragment_layout, container, false);

        // The check marks reflect the stored preference on each view creation, before either
        // button is pressed.
        selectCurrentDownloadLocation(v);

        final StorageLocationPreference storageLocationPreference = new StorageLocationPreference(getActivity());
        CheckedTextView internalOptionButton = (CheckedTextView) v.findViewById(R.id.DownloadSettingInternal);
        CheckedTextView externalOptionButton = (CheckedTextView) v.findViewById(R.id.DownloadSettingExternal);
        // Labels are filled with free space per location; if storage lookup fails, the layout's
        // default text stays.
        updateSizeStrings(internalOptionButton, externalOptionButton);
        internalOptionButton.setOnClickListener(v1 -> {
            // Steps run in order: mark the dialog seen, store DEVICE as preferred location, record
            // the metric, then queue the background work. The config update comes before
            // startDownload in the same runnable, so the download sees the new location.
            // postAtFrontOfQueue puts it ahead of work already waiting on the background handler.
            // The dialog is dismissed at once without waiting for the download to start.
            getActivity().getSharedPreferences(PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_FILENAME,
                    Context.MODE_PRIVATE).edit()
                            .putBoolean(PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_KEY_SEEN, true)
                            .apply();
            storageLocationPreference.setPreferredStorageLocation(StorageLocation.DEVICE);
            BaseMetricsRecorder.getMetricsRecorder(getContext().getApplicationContext()).
                    getExternalStorageMetrics().recordDeviceChosen();
            AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(
                    () -> {
                        DownloadCoordinatorConfigUpdater.INSTANCE.updatePreferredStorageLocation();
                        startDownload();
                    });
            getDialog().dismiss();
        });
        // Same sequence as the internal button, with SDCARD as the location and the SD-card
        // metric.
        externalOptionButton.setOnClickListener(v12 -> {
            getActivity().getSharedPreferences(PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_FILENAME,
                    Context.MODE_PRIVATE).edit()
                            .putBoolean(PREFERENCES_DOWNLOAD_SETTINGS_DIALOG_KEY_SEEN, true)
                            .apply();
            storageLocationPreference.setPreferredStorageLocation(StorageLocation.SDCARD);
            BaseMetricsRecorder.getMetricsRecorder(getContext().getApplicationContext()).
                    getExternalStorageMetrics().recordSDCardChosen();
            AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(
                    () -> {
                        DownloadCoordinatorConfigUpdater.INSTANCE.updatePreferredStorageLocation();
                        startDownload();
                    });
            getDialog().dismiss();
        });

        return v;
    }

    private void selectCurrentDownloadLocation(View v) {
        final StorageLocationPreference storageLocationPreference =
                new StorageLocationPreference(getActivity());

        CheckedTextView internalOptionButton = (CheckedTextView) v.findViewById(R.id.DownloadSettingInternal);
        CheckedTextView externalOptionButton = (CheckedTextView) v.findViewById(R.id.DownloadSettingExternal);

        // Any stored location other than DEVICE checks the external option, so exactly one option
        // is checked.
        if (storageLocationPreference.getPreferredStorageLocation().equals(StorageLocation.DEVICE)) {
            internalOptionButton.setChecked(true);
            externalOptionButton.setChecked(false);
        } else {
            externalOptionButton.setChecked(true);
            internalOptionButton.setChecked(false);
        }
    }

    private void startDownload() {
        // The podcast downloader takes priority. Otherwise the music download starts from the
        // stored fields, and if the application context is null nothing starts.
        if (podcastDownloader != null) {
            podcastDownloader.startDownload();
        } else if (AmazonApplication.getContext() != null) {
            MusicDownloader musicDownloader =
                    MusicDownloader.getInstance(AmazonApplication.getContext());
            // The stored request id, URI, notification info and prime-tracks flag are passed as
            // given; the last argument is always true here.
            musicDownloader.download(mRequestId, mDownloadUri, mNotificationInfo, mDownloadNonAddedPrimeTracks, true);
        }
    }

    private void setDownloadInfo(String requestId, Uri downloadUri,
                                 NotificationInfo info, boolean downloadNonAddedPrimeTracks) {
        mRequestId = requestId;
        mDownloadUri = downloadUri;
        mNotificationInfo = info;
        mDownloadNonAddedPrimeTracks = downloadNonAddedPrimeTracks;
    }

    private void setPodcastDownloader(final PodcastDownloader podcastDownloader) {
        this.podcastDownloader = podcastDownloader;
    }

    private void updateSizeStrings(TextView internalOptionButton, TextView externalOptionButton) {
        // Both sizes come from one file manager rooted at the music directory. If the SD-card
        // lookup throws, the internal label has already been updated and only the external label
        // keeps its layout text.
        try {
            StorageLocationFileManager fileManager = StorageLocationFileManager.
                    create(getActivity(), Environment.DIRECTORY_MUSIC);

            long internalAvailableBytes = fileManager.getAvailableBytesAtStorageLocation(StorageLocation.DEVICE);
            internalOptionButton.setText(getString(R.string.dmusic_setting_download_location_internal,
                    DownloadLocationPreferenceActivity.getGigabytesStringFromBytes(internalAvailableBytes)));
            long sdcardAvailableBytes = fileManager.getAvailableBytesAtStorageLocation(StorageLocation.SDCARD);
            externalOptionButton.setText(getString(R.string.dmusic_setting_download_location_external,
                    DownloadLocationPreferenceActivity.getGigabytesStringFromBytes(sdcardAvailableBytes)));
        } catch (FileNotFoundException e) {
            // Either exception is logged and swallowed, so the dialog still opens with whatever
            // labels were set before the failure.
            Log.warning(TAG, "Could not find SDCARD location.");
        } catch (ExternalStorageNotSupportedException e) {
            Log.warning(TAG, "External Storage not supported on this device.");
        }
    }
}
