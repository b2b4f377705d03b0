/*
 * Builds the two yes/no confirmation dialogs shown before tracks are removed. On Yes, the device
 * dialog starts a background deletion of the given track URI with no listener, so no result is
 * reported back. The cloud dialog only forwards Yes to the handler's deleteContent. No has a null
 * listener, so it just dismisses.
 */
package com.amazon.mp3.library.provider.source.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.fragment.DeleteContentHandler;
import com.amazon.mp3.util.UniqueCodeUtil;

public final class DialogUtil {
    /**
     * Assigned once, when the class loads, from UniqueCodeUtil.nextUniqueCode.
     */
    public static final int CONFIRM_DELETE_CONTENT_ID = UniqueCodeUtil.nextUniqueCode();

    public static Dialog buildConfirmDeleteTrackDialog(final Activity activity, final Uri trackUri, String contentName) {
        // A null URI fails here, before the dialog is built, rather than when Yes is pressed.
        if (trackUri == null) {
            throw new IllegalArgumentException("invalid track uri!");
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setPositiveButton(R.string.dmusic_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DeleteUtil.deleteTracksFromDevice(activity, trackUri);
            }
        });
        dialog.setNegativeButton(R.string.dmusic_button_no, null);
        dialog.setTitle(R.string.dmusic_track_confirm_delete_title);
        dialog.setMessage(activity.getString(R.string.dmusic_track_confirm_delete_msg));
        return dialog.create();
    }

    public static Dialog buildConfirmDeleteTrackFromCloudDialog(final Activity activity, final DeleteContentHandler deleteHandler) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setPositiveButton(R.string.dmusic_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DeleteContentHandler deleteContentHandler = deleteHandler;
                // With a null handler, Yes only dismisses the dialog.
                if (deleteContentHandler != null) {
                    deleteContentHandler.deleteContent();
                }
            }
        });
        dialog.setNegativeButton(R.string.dmusic_button_no, null);
        dialog.setTitle(R.string.dmusic_context_delete_cloud);
        dialog.setMessage(R.string.dmusic_track_confirm_delete_cloud_msg);
        return dialog.create();
    }
}
