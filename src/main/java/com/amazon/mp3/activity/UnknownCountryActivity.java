package com.amazon.mp3.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

/**
 * The error dialog shown when the cloud library is asked for in a country where it isn't offered.
 */
public class UnknownCountryActivity extends DialogActivity {

    public static Intent getIntent(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, UnknownCountryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected Dialog createDialog() {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        builder.setMessage(R.string.dmusic_unknown_country_dialog_message);
        builder.setPositiveButton(R.string.dmusic_button_ok, (dialog, which) -> finish());
        return builder.create();
    }
}
