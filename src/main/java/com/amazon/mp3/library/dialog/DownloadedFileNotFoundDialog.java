/*
 * Shows a dialog for a downloaded item whose file cannot be found. It chooses between a general
 * "location not found" text and an SD-card-missing text. onCreateDialog first calls
 * isNotTrackOrStorageLocationUnknown. Only for a MusicTrack that this check rejects does it ask
 * TrackDownloadHelper whether the track's local URI is in internal storage. Every button click is
 * reported through sendMetricEvent as a tap UiClickEvent, and tracks other than catalog playlist
 * tracks also get a button that removes the track from the device.
 */
package com.amazon.mp3.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.helper.TrackDownloadHelper;
import com.amazon.mp3.fragment.contextmenu.RemoveLibraryContentProvider;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.TrackType;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

public class DownloadedFileNotFoundDialog extends DialogFragment {
    /**
     * Item the dialog describes; when it is null or not a MusicTrack, only the general text and
     * the OK button are shown.
     */
    private AbstractItem mItem;

    /**
     * Builds the fragment and stores the item on its field through setItem.
     */
    public static DownloadedFileNotFoundDialog newInstance(final AbstractItem item) {
        DownloadedFileNotFoundDialog instance = new DownloadedFileNotFoundDialog();
        instance.setItem(item);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        int titleId;
        int messageId;

        // True for a null item, a non-track item, or a track the downloader reports as available
        // offline; all three cases use the general location text.
        if (isNotTrackOrStorageLocationUnknown()) {
            titleId = R.string.downloaded_file_location_not_found_dialog_title;
            messageId = R.string.downloaded_file_location_not_found_dialog_message;
        } else {
            // Reached only when mItem is a MusicTrack, so the cast below cannot fail.
            TrackDownloadHelper downloadHelper = new TrackDownloadHelper(activity);

            if (downloadHelper.isInInternalStorageLocation(mItem.isAllOwned(),
                        ((MusicTrack)mItem).getLocalUri()))
            {
                titleId = R.string.downloaded_file_location_not_found_dialog_title;
                messageId = R.string.downloaded_file_location_not_found_dialog_message;
            } else {
                // The track's local URI is not in internal storage, so the missing file is
                // reported as a missing SD card.
                titleId = R.string.sd_card_not_found_dialog_title;
                messageId = R.string.sd_card_not_found_dialog_message;
            }
        }

        // Receives the title and message chosen above; the OK button only records a metric.
        BauhausDialogBuilder builder = new BauhausDialogBuilder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        sendMetricEvent(ActionType.SD_CARD_NOT_FOUND_OK);
                    }
                });

        if (mItem != null && mItem instanceof MusicTrack) {
            final MusicTrack track = (MusicTrack) mItem;

            // Catalog playlist tracks get no delete option; every other track type gets a button
            // that logs a metric and then removes the track from the device.
            if (track.getType() != TrackType.CATALOG_PLAYLIST_TRACK) {
                builder.setNegativeButton(R.string.dmusic_context_delete_device,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                sendMetricEvent(ActionType.SD_CARD_NOT_FOUND_REMOVE_CONTENT);
                                new RemoveLibraryContentProvider(activity, null).removeTrackFromDevice(track);
                            }
                        });
            }
        }
        return builder.create();
    }

    private boolean isNotTrackOrStorageLocationUnknown() {
        if (mItem == null || !(mItem instanceof MusicTrack)) {
            return true;
        }
        MusicTrack musicTrack = (MusicTrack) mItem;
        // Fully owned tracks are looked up by local URI and others by ASIN; the second argument is
        // true exactly when the track is not all owned, so a partly owned track passes its ASIN
        // and true.
        String uriOrAsin = musicTrack.isAllOwned() ? musicTrack.getLocalUri() : musicTrack.getAsin();
        return MusicDownloader.getInstance(getContext()).isTrackAvailableOffline(
                uriOrAsin, !musicTrack.isAllOwned());
    }

    protected void sendMetricEvent(final ActionType actionType) {
        // A null action type is ignored and no event is sent.
        if (actionType == null) {
            return;
        }
        // The event time is the wall-clock time of the click, in milliseconds.
        long eventTime = System.currentTimeMillis();
        UiClickEvent event = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(eventTime)
                .build();
        MetricsHolder.getManager().handleEvent(event);
    }

    public void setItem(final AbstractItem item) {
        mItem = item;
    }
}
