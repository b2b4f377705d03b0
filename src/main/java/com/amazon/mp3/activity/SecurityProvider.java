package com.amazon.mp3.activity;

import android.content.Context;

import com.amazon.mp3.util.Log;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

/**
 * Brings the device's security provider (TLS) up to date through Google Play services before the
 * app makes its first requests. Blocks, so it runs off the main thread. Where Play services can't
 * do it, the device's own provider stays in use.
 */
public final class SecurityProvider {

    private static final String TAG = SecurityProvider.class.getSimpleName();

    private SecurityProvider() {
    }

    public static void upgrade(final Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Log.warning(TAG, "Security provider not upgraded: " + e.getMessage());
        }
    }
}
