/*
 * Lets the user choose whether downloads go to device storage or the SD card, shown as two
 * checkable rows labelled with the free space at each location. onCreate binds the views and the
 * shared click listener. Each onResume re-reads the stored choice to set the check marks and
 * starts a background lookup of free bytes, which posts the labels back to the main thread and
 * swaps the spinner for the content. A tap saves the new location, records a metric, marks the
 * download settings dialog as shown, queues a coordinator config update on the background handler
 * and closes the screen.
 */
package com.amazon.mp3.download.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.DownloadCoordinatorConfigUpdater;
import com.amazon.mp3.library.provider.source.local.SDCardUtil;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.util.Log;
import com.amazon.music.externalstorage.ExternalStorageNotSupportedException;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.externalstorage.StorageLocationPreference;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.io.FileNotFoundException;

public class DownloadLocationPreferenceActivity extends BaseActivity {
    private static final String TAG = DownloadLocationPreferenceActivity.class.getSimpleName();

    /**
     * Created in initialize and cleared in onDestroy; read by updateView on each resume and
     * written by the click listener.
     */
    StorageLocationPreference mStorageLocationPreference;

    /**
     * Created lazily by getFileManager, which runs on the background thread started in
     * updateSizeStrings.
     */
    StorageLocationFileManager mFileManager;

    ProgressBar mProgressBar;
    ScrollView mContentView;
    CheckedTextView mDownloadInternal;
    CheckedTextView mDownloadExternal;

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.library_settings_download_location_prefs);
        // Must follow setContentView, because initialize looks its views up in that layout.
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check marks and sizes are re-read on every resume rather than only once in onCreate.
        updateView();
    }

    @Override
    protected void onDestroy() {
        mStorageLocationPreference = null;
        mFileManager = null;
        super.onDestroy();
    }

    public void initialize() {
        mStorageLocationPreference = new StorageLocationPreference(this);
        mProgressBar = (ProgressBar) findViewById(com.amazon.music.find.R.id.loading_spinner);
        mContentView = (ScrollView) findViewById(com.amazon.music.find.R.id.content_view);
        mDownloadInternal = (CheckedTextView) findViewById(R.id.DownloadLocationInternal);
        mDownloadExternal = (CheckedTextView) findViewById(R.id.DownloadLocationExternal);
        mDownloadInternal.setOnClickListener(mDownloadLocationSelected);
        mDownloadExternal.setOnClickListener(mDownloadLocationSelected);
    }

    /**
     * One listener serves both rows, and it tells them apart by comparing the clicked view's
     * identity with the two fields.
     */
    View.OnClickListener mDownloadLocationSelected = new View.OnClickListener() {

        @Override
        public void onClick(View pv) {
            Context applicationContext = pv.getContext().getApplicationContext();
            if (pv == mDownloadInternal) {
                mStorageLocationPreference
                        .setPreferredStorageLocation(StorageLocation.DEVICE);
                BaseMetricsRecorder.getMetricsRecorder(applicationContext)
                        .getExternalStorageMetrics().recordDeviceChosen();
            } else if (pv == mDownloadExternal) {

                // A read-only card only triggers a message; SDCARD is still saved as the preferred
                // location below.
                if (SDCardUtil.isSdCardReadOnly(DownloadLocationPreferenceActivity.this)) {
                    SDCardUtil.showSdCardReadOnlyMessage(DownloadLocationPreferenceActivity.this);
                }
                mStorageLocationPreference
                        .setPreferredStorageLocation(StorageLocation.SDCARD);
                BaseMetricsRecorder.getMetricsRecorder(applicationContext)
                        .getExternalStorageMetrics().recordSDCardChosen();
            }

            // Mark the download settings dialog as already shown
            getSharedPreferences("com.amazon.mp3_DownloadSettingsDialogFragment", MODE_PRIVATE)
                    .edit()
                    .putBoolean("settingsDialogShown", true)
                    .apply();

            // Update DownloadCoordinator config to match new value
            AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(
                    DownloadCoordinatorConfigUpdater.INSTANCE::updatePreferredStorageLocation);

            // The screen closes at once, and the config update posted above runs afterwards on the
            // background handler.
            finish();
        }

    };

    /**
     * Check marks are set synchronously here, while the size labels arrive later from the
     * background lookup.
     */
    private void updateView() {
        updateSizeStrings();
        StorageLocation loc = mStorageLocationPreference.getPreferredStorageLocation();
        if (StorageLocation.DEVICE.equals(loc)) {
            mDownloadInternal.setChecked(true);
            mDownloadExternal.setChecked(false);
        } else if (StorageLocation.SDCARD.equals(loc)) {
            mDownloadInternal.setChecked(false);
            mDownloadExternal.setChecked(true);
        } else {
            // Any other value, including null (the equals calls are made on the constants), throws
            // out of onResume.
            throw new IllegalArgumentException("Unknown streaming network pref value");
        }
    }

    /**
     * Both sizes are read in one try block. If either lookup throws, neither label is set, but the
     * spinner is still hidden and the content shown.
     */
    private void updateSizeStrings() {
        // Both free-space queries run off the main thread, and the formatted results are handed to
        // updateTextViews, which switches back to the main thread.
        ThreadUtils.postInBackground(() -> {
            try {
                String internalGbAvail = getGigabytesStringFromBytes(
                    getFileManager().getAvailableBytesAtStorageLocation(StorageLocation.DEVICE));
                String sdcardGbAvail = getGigabytesStringFromBytes(
                    getFileManager().getAvailableBytesAtStorageLocation(StorageLocation.SDCARD));
                updateTextViews(internalGbAvail, sdcardGbAvail);
            } catch (FileNotFoundException e) {
                Log.warning(TAG, "Could not find SDCARD location.");
                // The spinner is hidden even on failure, so the rows keep their layout text rather
                // than loading forever.
                showContentView();
            } catch (ExternalStorageNotSupportedException e) {
                Log.warning(TAG, "External Storage not supported on this device.");
                showContentView();
            }
        });
    }

    private void showContentView() {
        ThreadUtils.runOnMainThread(() -> {
            mProgressBar.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Runs on the main thread because it touches views; it fills both labels and then swaps the
     * spinner for the content.
     */
    private void updateTextViews(final String internalGigabytes, final String sdcardGigabytes) {
        ThreadUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {

                final String internalLabel =
                    getString(R.string.dmusic_setting_download_location_internal,
                        internalGigabytes);
                mDownloadInternal.setText(internalLabel);
                final String externalLabel =
                    getString(R.string.dmusic_setting_download_location_external,
                        sdcardGigabytes);
                mDownloadExternal.setText(externalLabel);

                mProgressBar.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates the manager once for the music directory and reuses it on later resumes.
     */
    private StorageLocationFileManager getFileManager() {
        if (mFileManager == null) {
            mFileManager = StorageLocationFileManager.create(this, Environment.DIRECTORY_MUSIC);
        }
        return mFileManager;
    }

    /**
     * Divides by 1024³ and keeps one decimal, so 1610612736 bytes gives "1.5 GB" and 0 gives "0.0
     * GB"; the default locale decides the decimal separator.
     */
    public static String getGigabytesStringFromBytes(final long numBytes) {
        return String.format("%.1f GB", ((float) numBytes / (1024.0f * 1024.0f * 1024.0f)));
    }
}
