/*
 * Hosts LegalInformationFragment as the whole content view.
 */
package com.amazon.mp3.activity.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the legal information settings of {@link LegalInformationFragment}.
 */
public class LegalInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new LegalInformationFragment())
                    .commit();
        }
    }
}
