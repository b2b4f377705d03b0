package com.amazon.mp3.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.Log;

import java.util.List;

/**
 * A confirmation DialogFragment that asks the user whether content missing from the SDCard
 * should be removed.
 *
 * The number of missing tracks is counted on a background thread while a progress spinner is
 * shown; the fragment is then added to the activity.
 */
public class RemoveMissingSDCardFragment extends DialogFragment {
    /**
     * The tag for this class.
     */
    public final static String TAG = RemoveMissingSDCardFragment.class.getSimpleName();

    /**
     * The key that caches the total amount of missing content.
     */
    private static final String TOTAL_NUM_MISSING_MUSIC = TAG + "_TOTAL_NUM_MISSING_MUSIC";

    /**
     * The number of missing media items found from the source presented.
     */
    private int mNumMissingMusic = 0;

    /**
     * Show a view that that tells the user that some content is missing and asks for the user's
     * confirmation.
     *
     * If the user grants his confirmation, then missing content is then removed.
     *
     * @param activity the activity to anchor the DialogFragment to.
     */
    public static void show(final Activity activity) {

        // show a progress spinner while the missing content is counted.
        final ProgressDialog progress = new ProgressDialog(
                activity,
                R.style.Theme_Dialog_windowNoTitle_progressbar
            ) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                // Window features must be requested before super.onCreate installs the dialog's
                // content. Requesting one after content exists makes Android throw.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.onCreate(savedInstanceState);
                // The spinner can't be closed by back or an outside touch. It goes away only when
                // the background count finishes and dismisses it.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                setContentView(R.layout.common_progress_spinner);
            }
        };
        progress.show();

        // Determine how much missing music there is on the SDCard.
        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {

                final RemoveMissingSDCardFragment fragment = new RemoveMissingSDCardFragment();
                // The figure shown is missing local tracks plus missing tracks of prime playlists,
                // e.g. 3 + 2 = 5.
                fragment.setNumMissingMusic(
                    getMissingTracks(activity, "cirrus-local").size()
                        + PrimePlaylistUtil.getNumberOfMissingPrimePlaylistTracks(activity)
                    );
                if (progress != null) {
                    progress.dismiss();
                }
                // The count may finish after the activity has saved its state, where a plain
                // commit would throw IllegalStateException. The fragment is added without a
                // container and shows itself as a dialog.
                activity.getFragmentManager().beginTransaction()
                    .add(fragment, RemoveMissingSDCardFragment.TAG)
                    .commitAllowingStateLoss();
            }
        });
    }

    /**
     * simple setter for the number of missing tracks.
     */
    public void setNumMissingMusic(final int numMissingMusic) {
        this.mNumMissingMusic = numMissingMusic;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated fragment is built without the setter having run, so the count comes back
        // from saved state. It is 0 if it was never saved.
        if (savedInstanceState != null) {
            mNumMissingMusic = savedInstanceState.getInt(TOTAL_NUM_MISSING_MUSIC, 0);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outstate) {
        super.onSaveInstanceState(outstate);
        outstate.putInt(TOTAL_NUM_MISSING_MUSIC, mNumMissingMusic);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedStateInstance) {

        final Activity activity = getActivity();

        // First create the builder
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle(R.string.dmusic_setting_storage_remove_missing_songs_confirm_title_pref);
        builder.setMessage(getString(
            R.string.dmusic_setting_storage_remove_missing_songs_confirm_body_pref,
            mNumMissingMusic));
        builder.setPositiveButton(R.string.dmusic_button_ok, removeListener);
        builder.setNegativeButton(R.string.dmusic_button_cancel, cancelListener);

        // Return the dialog
        return builder.create();
    }

    /**
     * The listener for the user hitting cancel.
     */
    private final DialogInterface.OnClickListener cancelListener
        = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dismiss();
            }
        };

    /**
     * The listener for the user hitting OK.
     */
    private final DialogInterface.OnClickListener removeListener
        = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Activity activity = getActivity();
                AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is taken before posting, since the fragment is detached
                        // once the dialog closes. The cast assumes the host is SettingsActivity.
                        if (activity != null) {
                            ((SettingsActivity) activity)
                                .setIsRedownloadRemoveAllEnabled(false);
                        } else {
                            return;
                        }
                        removeMissingContent(activity);
                    }
                });

                // Closes the dialog right away while removal continues on the background thread.
                dialog.cancel();
            }
        };

    /**
     * Removes tracks and prime playlists whose content is missing from the SDCard.
     *
     * This method is desired to run in a background thread as this could take a while.
     */
    private void removeMissingContent(final Context context) {

        // The list is gathered again here, so the number removed can differ from the number shown
        // in the message.
        final List<MusicTrack> trackList = getMissingTracks(
            context,
            "cirrus-local"
            );
        for (final MusicTrack track : trackList) {
            Log.debug(TAG, "removing missing track:  " + track);
            // Deletes on the calling thread, which is why this method is only run from the
            // background handler.
            DeleteUtil.deleteTracksFromDeviceOnCurrentThread(context, track.getContentUri());
        }

        final List<CatalogPlaylist> missingPlaylists
            = PrimePlaylistUtil.getPrimePlaylistsWithMissingTracks(context);
        for (final CatalogPlaylist playlist : missingPlaylists) {
            Log.debug(TAG, "removing missing prime playlist:  " + playlist.toString());
            PrimePlaylistUtil.deleteOfflinePrimePlaylist(context, playlist.getLuid());
        }
    }

    /**
     * Returns a list of tracks that are missing from the SDCard.
     *
     * @param context - the context.
     * @param source - the source of tracks being gathered.
     * @return a list of tracks that are missing from the SDCard.
     */
    private static List<MusicTrack> getMissingTracks(final Context context, final String source) {
        return TrackUtil.getMissingSDCardTracks(context, source);
    }
}
