/*
 * Builds the dialog that tells the user the equalizer cannot be used while casting, with a single
 * OK button.
 */
package com.amazon.mp3.dialog;

import android.app.Dialog;
import android.content.Context;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class EqualizerDialogBuilder {
    private Context mContext;

    public EqualizerDialogBuilder(final Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new dialog from the stored context and keeps no reference to it, so a
     * caller that needs to dismiss it later must hold on to the instance.
     */
    public Dialog getUnavailableWhileCastingDialog() {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(mContext);
        builder.setTitle(R.string.dmusic_equalizer_unavailable_title);
        builder.setMessage(R.string.dmusic_equalizer_unavailable_casting_desc);
        builder.setPositiveButton(R.string.dmusic_button_ok, null);
        return builder.create();
    }
}
