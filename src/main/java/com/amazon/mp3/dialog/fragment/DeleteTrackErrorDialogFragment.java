/*
 * Shows a fixed error alert for a failed track deletion, with one neutral OK button and no
 * arguments or state.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class DeleteTrackErrorDialogFragment extends DialogFragment {
    public static final String TAG = DeleteTrackErrorDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(getActivity());
        builder
            .setMessage(R.string.dmusic_library_delete_track_error_dialog_message)
            .setTitle(R.string.dmusic_library_delete_track_error_dialog_title)
            .setNeutralButton(R.string.dmusic_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    // Dismisses through the fragment rather than the DialogInterface, so the
                    // fragment is removed along with its dialog.
                    dismiss();
                }
            });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
