/*
 * Builds the confirmation dialog for deleting a prime playlist, either as a plain AlertDialog or
 * through BauhausDialogBuilder. In both builders the remote flag picks between delete wording with
 * the cloud message and remove-download wording with the device message, and the caller's listener
 * is attached to the confirming button.
 */
package com.amazon.mp3.library.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.UniqueCodeUtil;

public class DeletePlaylistUtil {

    /**
     * Drawn once at class load from UniqueCodeUtil, so it stays fixed for the life of the process
     * and can serve callers as a dialog id.
     */
    public static final int CONFIRM_DELETE_PRIME_PLAYLIST_ID = UniqueCodeUtil.nextUniqueCode();
    
    public static Dialog createPrimeDialog(final Context context, final boolean remote, final DialogInterface.OnClickListener deleteListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // remote true gives the confirm-delete title, cloud message and Delete button; false gives
        // the remove-download title, device message and Remove button.
        builder.setTitle(remote ? R.string.dmusic_playlist_confirm_delete_title : R.string.dmusic_playlist_context_remove_download);
        String cannotRestore = context.getString(R.string.dmusic_prime_playlist_delete_msg_cloud);
        builder.setMessage(remote ? cannotRestore : context.getString(R.string.dmusic_offline_prime_playlist_delete_msg_device));
        builder.setPositiveButton(remote ? R.string.dmusic_button_delete : R.string.dmusic_button_remove, deleteListener);

        // With a null listener the Cancel button only dismisses the dialog.
        builder.setNegativeButton(R.string.dmusic_button_cancel, null);
        return builder.create();
    }
    
    /**
     * Makes the same choices as createPrimeDialog, so a wording change made in one must be
     * repeated here.
     */
    public static Dialog createBauhausPrimeDialog(final Context context, final boolean remote, final DialogInterface.OnClickListener deleteListener) {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(context);
        builder.setTitle(remote ? R.string.dmusic_playlist_confirm_delete_title : R.string.dmusic_playlist_context_remove_download);
        String cannotRestore = context.getString(R.string.dmusic_prime_playlist_delete_msg_cloud);
        builder.setMessage(remote ? cannotRestore : context.getString(R.string.dmusic_offline_prime_playlist_delete_msg_device));
        builder.setPositiveButton(remote ? R.string.dmusic_button_delete : R.string.dmusic_button_remove, deleteListener);

        builder.setNegativeButton(R.string.dmusic_button_cancel, null);
        return builder.create();
    }
    
}
