/*
 * Shows an OK-only alert saying downloaded content cannot be accessed. The item type from
 * newInstance goes into the title and a fixed message into the body. The type is held only in a
 * field, so onCreate dismisses the fragment whenever it is null.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.AccessibilityFocusDialogBuilder;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class DownloadedContentInaccessibleDialogFragment extends DialogFragment {

    /**
     * Filled only by newInstance through the private setter; not kept in arguments or saved state.
     */
    private String mItemType;

    public static DownloadedContentInaccessibleDialogFragment newInstance(final String itemType) {
        final DownloadedContentInaccessibleDialogFragment fragment
                = new DownloadedContentInaccessibleDialogFragment();

        fragment.setItemName(itemType);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog mediaNotDownloadedDialog;

        final FragmentActivity activity = getActivity();
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(activity);

        builder.setTitle(getString(R.string.dmusic_dialog_error_content_not_accessible_title,
                mItemType));
        builder.setMessage(getString(R.string.dmusic_downloaded_content_unavailable_dialog_message));
        builder.setPositiveButton(R.string.dmusic_button_ok, null);

        mediaNotDownloadedDialog = builder.create();

        // Needs the created Dialog object, so it runs after builder.create().
        AccessibilityFocusDialogBuilder.setAccessibilityFocusDelay(activity,
                mediaNotDownloadedDialog);

        return mediaNotDownloadedDialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null type, for example after construction without newInstance, makes the fragment ask
        // to dismiss itself.
        if (mItemType == null) {
            dismiss();
        }
    }

    private void setItemName(final String itemType) {
        mItemType = itemType;
    }

}
