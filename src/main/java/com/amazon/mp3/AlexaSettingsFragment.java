package com.amazon.mp3;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

/**
 * Asked once, after Alexa first answers in a speech domain: offers to open the Alexa section of
 * the settings.
 */
public class AlexaSettingsFragment extends DialogFragment {

    private static final String KEY_PROMPTED = "com.amazon.mp3.AlexaSettingsFragment.prompted";
    private static final String ARG_DOMAIN = "com.amazon.mp3.AlexaSettingsFragment.domain";

    public static boolean shouldPromptSettings(final SharedPreferences prefs, final String domain) {
        return !TextUtils.isEmpty(domain) && !prefs.getBoolean(KEY_PROMPTED, false);
    }

    public static void recordPromptSettings(final SharedPreferences prefs) {
        prefs.edit().putBoolean(KEY_PROMPTED, true).apply();
    }

    public static AlexaSettingsFragment newInstance(final String domain) {
        final AlexaSettingsFragment fragment = new AlexaSettingsFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_DOMAIN, domain);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(requireActivity());
        builder.setMessage(R.string.dmusic_settings_alexa_section);
        builder.setPositiveButton(R.string.alexa_button_settings, (dialog, which) ->
                startActivity(SettingsActivity.getStartAndScrollToIntent(requireContext(),
                        R.string.setting_key_alexa_section)));
        builder.setNegativeButton(R.string.dmusic_button_cancel, (dialog, which) -> dismiss());
        return builder.create();
    }
}
