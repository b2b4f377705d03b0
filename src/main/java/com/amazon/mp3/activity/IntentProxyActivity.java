package com.amazon.mp3.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Exposes BaseIntentProxyActivity's static helpers under this class name. Each method only
 * delegates and adds no handling of its own.
 */
public class IntentProxyActivity extends BaseIntentProxyActivity {

    /**
     * Save the referrer
     * @param context Context
     * @param referrer REFERRER String
     */
    public static void saveReferrer(final Context context, final String referrer) {
        BaseIntentProxyActivity.saveReferrer(context, referrer);
    }

    /**
     * Generate referrer name to be used in Metrics
     * @param uri URI of the deep-link
     * @return String representation of the referrer name
     */
    public static String getReferrerName(final Uri uri) {
        return BaseIntentProxyActivity.getReferrerName(uri);
    }

    /**
     * Build the intent for a browse deep-link.
     * @param context Context
     * @param uri URI
     * @return The intent for the deep-link
     */
    public static Intent onAnywhereBrowseIntent(final Context context, final Uri uri) {
        return BaseIntentProxyActivity.onAnywhereBrowseIntent(context, uri);
    }


}
