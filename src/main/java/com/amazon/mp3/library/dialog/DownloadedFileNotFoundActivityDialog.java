/*
 * Dialog activity shown when a downloaded file cannot be found. A start intent carries the
 * all-owned flag and the local URI as extras; onCreate copies them into fields, and createDialog
 * uses them to ask TrackDownloadHelper whether the path is in internal storage. That check picks
 * between location-not-found and SD-card-not-found wording. OK records a tap metric and closes the
 * activity, and the other button opens the storage section of settings.
 */
package com.amazon.mp3.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.helper.TrackDownloadHelper;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

/**
 * Shows only whether the SD-card is not found or the location is not found. Shows one of them
 * depending on the download path.
 */
public class DownloadedFileNotFoundActivityDialog extends DialogActivity {

    /**
     * Extra keys are prefixed with the class's simple name so they are set and read under the same
     * strings.
     */
    private final static String IS_ALL_OWNED = DownloadedFileNotFoundActivityDialog.class.getSimpleName()
            + "_IS_OWNED";
    private final static String URI_PATH = DownloadedFileNotFoundActivityDialog.class.getSimpleName() + "_URI_PATH";

    private boolean isAllOwned;

    private String uri;

    /**
     * Takes the flag and URI from the track; the overload below takes them directly and fills the
     * same extras.
     */
    public static Intent getStartIntent(final Context context, final MusicTrack track) {
        final Intent intent = new Intent();
        intent.setClass(context, DownloadedFileNotFoundActivityDialog.class);
        intent.putExtra(IS_ALL_OWNED, track.isAllOwned());
        intent.putExtra(URI_PATH, track.getLocalUri());
        return intent;
    }

    public static Intent getStartIntent(final Context context, final boolean isAllOwned, final String uri) {
        final Intent intent = new Intent();
        intent.setClass(context, DownloadedFileNotFoundActivityDialog.class);
        intent.putExtra(IS_ALL_OWNED, isAllOwned);
        intent.putExtra(URI_PATH, uri);
        return intent;
    }

    /**
     * Opens settings scrolled to the storage category, then finishes so this dialog activity does
     * not stay on the back stack.
     */
    private final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            final Intent startAndScrollToIntent = SettingsActivity.getStartAndScrollToIntent(getApplication(),
                    R.string.setting_key_category_storage);
            startActivity(startAndScrollToIntent);
            finish();
        }
    };

    /**
     * Records an SD_CARD_NOT_FOUND_OK tap even when the location-not-found wording was shown, then
     * closes.
     */
    private final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            sendMetricEvent(ActionType.SD_CARD_NOT_FOUND_OK);
            finish();
        }
    };

    @Override
    protected Dialog createDialog() {
        getApplication();
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);

        int titleId;
        int messageId;

        builder.setCancelable(true);
        boolean isInInternal = false;
        // With no URI the internal-storage check is skipped, so isInInternal stays false and the
        // SD-card wording is used.
        if (uri != null) {
            // The all-owned flag is passed along with the URI, so both extras feed the
            // storage-location check.
            final TrackDownloadHelper downloadHelper = new TrackDownloadHelper(this);
            isInInternal = downloadHelper.isInInternalStorageLocation(isAllOwned, uri);
        }

        // set messages accordingly to sdcard/storage location not found cases
        if (isInInternal) {
            titleId = R.string.downloaded_file_location_not_found_dialog_title;
            messageId = R.string.downloaded_file_location_not_found_dialog_message;
        } else {
            titleId = R.string.sd_card_not_found_dialog_title;
            messageId = R.string.sd_card_not_found_dialog_message;
        }

        // create dialog
        builder.setTitle(titleId).setMessage(messageId).setPositiveButton(R.string.ok, positiveListener)
                .setNegativeButton(R.string.dmusic_more_settings_tab, negativeListener);

        return builder.create();
    }

    /**
     * A null action is ignored, and each event is stamped with the current wall-clock time as a
     * tap.
     */
    protected void sendMetricEvent(final ActionType action) {
        if (action != null) {
            final UiClickEvent event = UiClickEvent.builder(action)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis()).build();
            MetricsHolder.getManager().handleEvent(event);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createDialog reads these fields, so they must be filled before it runs.
        if (getIntent() != null) {
            // A missing extra gives false and null, the same as having no intent, which leads to
            // the SD-card wording.
            isAllOwned = getIntent().getBooleanExtra(IS_ALL_OWNED, false);
            uri = getIntent().getStringExtra(URI_PATH);
        } else {
            isAllOwned = false;
            uri = null;
        }
    }

}
