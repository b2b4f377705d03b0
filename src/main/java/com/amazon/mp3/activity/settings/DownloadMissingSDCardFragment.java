/*
 * Asks the user whether to re-download music reported missing from the SD card, then queues those
 * downloads. show() runs on the UI thread and puts up a blocking spinner. On the background
 * handler it counts the missing library tracks and catalog playlist tracks and sums their
 * durations. It then adds this fragment, with those totals set, to the activity. onCreateDialog
 * turns the totals into a confirmation message. OK re-queries the missing items on the background
 * handler and hands them to MusicDownloader. The two totals survive recreation through the
 * saved-instance bundle.
 */
package com.amazon.mp3.activity.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import com.amazon.digitalmusicplayback.DownloadPriority;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.generator.ItemGenerator;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StorageInfo;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.externalstorage.DeviceStorageConfiguration;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.externalstorage.StorageLocationPreference;

import java.util.List;

public class DownloadMissingSDCardFragment extends DialogFragment {

    public static final String TAG = DownloadMissingSDCardFragment.class.getSimpleName();
    /**
     * Bundle keys for the two totals, prefixed with TAG so they do not collide with other keys in
     * the fragment's saved state.
     */
    private static final String TOTAL_DURATION = TAG + "_TOTAL_DURATION";
    private static final String TOTAL_NUM_MISSING_MUSIC = TAG + "_TOTAL_NUM_MISSING_MUSIC";

    /**
     * Sum of the missing items' durations, in the seconds reported by getDuration and
     * getDurationSeconds. It is set before the fragment is added and restored from saved state
     * after recreation.
     */
    long mTotalDurations = 0;
    int mTotalNumMissingMusic = 0;

    private final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dismiss();
        }
    };

    private final DialogInterface.OnClickListener downloadListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // The download work runs on the background handler, ahead of anything already queued
            // there.
            AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // getActivity() can be null if the fragment has detached by the time the
                    // runnable runs, so the work is skipped then. The cast requires the host to be
                    // a SettingsActivity.
                    if (getActivity() != null) {
                        ((SettingsActivity)getActivity()).setIsRedownloadRemoveAllEnabled(false);
                        downloadMissingContent(getActivity());
                    }
                }
            });
            // Runs right after posting, so the dialog closes without waiting for the downloads to
            // be queued.
            dialog.cancel();
        }
    };

    public static void show(final Activity activity) {
        // UI thread
        // show spinning wheel progress dialog
        final ProgressDialog progress = new ProgressDialog(activity, R.style.Theme_Dialog_windowNoTitle_progressbar) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.onCreate(savedInstanceState);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                setContentView(R.layout.common_progress_spinner);
            }
        };
        progress.show();

        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Created with the no-arg constructor and filled in through setters, so the totals
                // exist only in fields until onSaveInstanceState stores them.
                DownloadMissingSDCardFragment downloadMissingSDCardFragment = new DownloadMissingSDCardFragment();
                List<MusicTrack> missingLibraryTracks = getMissingTracks(activity, "cirrus");
                List<CatalogPlaylist> missingPrimePlaylists = PrimePlaylistUtil.getPrimePlaylistsWithMissingTracks(activity);
                int numMissingPrimeTracks = PrimePlaylistUtil.getNumberOfMissingPrimePlaylistTracks(activity);
                // Durations come from the missing library tracks plus every track of each catalog
                // playlist that has missing tracks. The count on the next lines adds the library
                // track count to the separately queried number of missing catalog playlist tracks.
                long totalDurations = getTotalDurations(missingLibraryTracks, missingPrimePlaylists);
                downloadMissingSDCardFragment.setTotalDuration(totalDurations);
                downloadMissingSDCardFragment.setTotalNumMissingMusic(missingLibraryTracks.size() + numMissingPrimeTracks);
                if (progress != null) {
                    progress.dismiss();
                }
                // commitAllowingStateLoss lets the add proceed even if the activity has already
                // saved its state; in that case the fragment may not be restored.
                activity.getFragmentManager().beginTransaction().add(downloadMissingSDCardFragment, TAG).commitAllowingStateLoss();
            }
        });
    }

    public void setTotalDuration(final long durations) {
        mTotalDurations = durations;
    }

    public void setTotalNumMissingMusic(final int totalNumMissingMusic) {
        mTotalNumMissingMusic = totalNumMissingMusic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reload state if possible
        if (savedInstanceState != null) {
            // Restores the totals after recreation, since the system rebuilds this fragment
            // without going through show().
            mTotalDurations = savedInstanceState.getLong(TOTAL_DURATION, 0);
            mTotalNumMissingMusic = savedInstanceState.getInt(TOTAL_NUM_MISSING_MUSIC, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(TOTAL_DURATION, mTotalDurations);
        outState.putInt(TOTAL_NUM_MISSING_MUSIC, mTotalNumMissingMusic);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        BauhausDialogBuilder seasonHdMigrationMessageBuilder = new BauhausDialogBuilder(getActivity());
        seasonHdMigrationMessageBuilder.setCancelable(true);

        Log.info(TAG, "creating dialog to re-download missing music");
        final Activity activity = getActivity();
        // estimated download size in MB from the total duration in seconds
        final int downloadMinutes = (int) Math.round(mTotalDurations * 0.0325);
        final long internalSpaceInMb = getSpaceAvailable(activity);
        // The long is widened to float here, so Math.round(float) returns the int that the format
        // call needs.
        int sizeAvailable = Math.round(internalSpaceInMb);
        Log.info(TAG, "found " + mTotalNumMissingMusic + " missing mMissingLibraryTracks");

        seasonHdMigrationMessageBuilder.setTitle(
                R.string.dmusic_setting_storage_download_missing_songs_confirm_title_pref);
        // Format arguments, in order: missing item count, available space in MB, then the rounded
        // duration-based value.
        seasonHdMigrationMessageBuilder.setMessage(getString(
                R.string.dmusic_setting_storage_download_missing_songs_confirm_body_pref,
                mTotalNumMissingMusic,
                sizeAvailable,
                downloadMinutes));

        seasonHdMigrationMessageBuilder.setPositiveButton(R.string.dmusic_button_ok, downloadListener);
        seasonHdMigrationMessageBuilder.setNegativeButton(R.string.dmusic_button_cancel, cancelListener);

        return seasonHdMigrationMessageBuilder.create();
    }

    private static List<MusicTrack> getMissingTracks(final Context context, final String sr) {
        // "cirrus" is the source string passed through unchanged to
        // TrackUtil.getMissingSDCardTracks.
        return TrackUtil.getMissingSDCardTracks(context, sr);
    }

    /**
     * Example: library tracks of 180 s and 200 s plus one playlist with a 240 s track give 620. If
     * either list is null, 0 is returned without summing the other.
     */
    private static long getTotalDurations(final List<MusicTrack> missingLibraryTracks,
            final List<CatalogPlaylist> missingPrimePlaylists) {
        long totalDuration = 0;
        if (missingLibraryTracks == null || missingPrimePlaylists == null) {
            return totalDuration;
        }
        for (MusicTrack musicTrack : missingLibraryTracks) {
            totalDuration += musicTrack.getDuration();
        }
        for (CatalogPlaylist catalogPlaylist : missingPrimePlaylists) {
            for (CatalogPlaylistTrack catalogPlaylistTrack : catalogPlaylist.getTracks()) {
                totalDuration += catalogPlaylistTrack.getDurationSeconds();
            }
        }

        return totalDuration;
    }

    /**
     * Reports space for wherever StorageLocationPreference says downloads go: internal MB when
     * that is DEVICE, external MB otherwise. A null context gives 0.
     */
    private long getSpaceAvailable(final Context context) {
       if(context == null) {
           return 0;
       }
        final StorageLocation storageLocation = new StorageLocationPreference(context).getPreferredStorageLocation();
        long spaceAvailableInMbs = 0;
        if (StorageLocation.DEVICE.equals(storageLocation)) {
            spaceAvailableInMbs = StorageInfo.getInternalStorageMBAvailable();
        } else {
            spaceAvailableInMbs = StorageInfo.getExternalStorageMBAvailable(context);
        }
        return spaceAvailableInMbs;
    }

    private void downloadMissingContent(final Context context) {
       if(context == null){
           return;
       }
        // Queries the missing items again instead of reusing the counts shown in the dialog, so
        // the downloads match what is missing when OK is pressed.
        List<MusicTrack> missingTracks = getMissingTracks(context, "cirrus");
        List<CatalogPlaylist> missingPrimePlaylists = PrimePlaylistUtil.getPrimePlaylistsWithMissingTracks(context);
        if (missingTracks.size() > 0) {
            Group.Builder builder = new Group.Builder();
            // The file manager is rooted at the platform's music directory and feeds
            // ItemGenerator, which builds one download Item per track URI.
            StorageLocationFileManager storageLocationFileManager = StorageLocationFileManager.create(context,
                    new DeviceStorageConfiguration(context, Environment.DIRECTORY_MUSIC),
                    Environment.DIRECTORY_MUSIC);
            ItemGenerator itemGenerator = new ItemGenerator(context, storageLocationFileManager);
            for (MusicTrack musicTrack : missingTracks) {
                Log.debug(TAG, "redownloading missing track: " + " " + musicTrack);
                Item item = itemGenerator.generate(
                        musicTrack.getContentUri("cirrus"), false,
                        new PriorityInfo(DownloadPriority.USERINITIATED.name(), DownloadReason.USERINITIATED.name()),
                        Integer.valueOf(5));
                // A track whose Item cannot be generated is left out of the group and is not
                // downloaded.
                if (item != null) {
                    // Items are keyed by track ASIN within the single group that the next download
                    // call submits as one request.
                    builder.addItem(musicTrack.getAsin(), item);
                }
            }

            // The plural form is chosen by the missing track count, which is also the value filled
            // into the string. It counts generated and skipped items alike.
            String notificationText = context.getResources().getQuantityString(R.plurals.dmusic_download_str_to_download, missingTracks.size(), missingTracks.size());
            builder.setNotificationInfo(
                new NotificationInfo(context.getString(R.string.dmusic_library_source_local_header),notificationText, ""));
            MusicDownloader.getInstance(context).download(TAG, builder.build());
        }

        // Each catalog playlist is downloaded separately rather than as part of the library group.
        // Its notification uses the playlist's title, its description and a cover-art cache URI
        // built from its ASIN.
        for (CatalogPlaylist playlist : missingPrimePlaylists) {
            Log.debug(TAG, "redownloading missing playlist: " + " " + playlist.toString());
            Uri coverArtUri = ImageCacheUri.generateUri(
                    ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), playlist.getAsin());
            NotificationInfo info = new NotificationInfo(playlist.getTitle(), playlist.getDescription(),
                    coverArtUri.toString());
            // The existing offline copy, looked up by LUID, is deleted before the playlist is
            // queued again.
            PrimePlaylistUtil.deleteOfflinePrimePlaylist(context, playlist.getLuid());
            Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus",
                    playlist.getAsin());
            // The playlist content URI, as a string, doubles as the download's identifier.
            MusicDownloader.getInstance(context).download(uri.toString(), uri, info, false, true);
        }
    }
}
