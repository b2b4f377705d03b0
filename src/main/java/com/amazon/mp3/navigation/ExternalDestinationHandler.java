/*
 * Opens a deeplink's URL in whatever app handles `ACTION_VIEW`, after URL-decoding it; if decoding
 * fails, it logs the error and does nothing else.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mp3.util.Log;
import com.amazon.music.destination.ExternalDestination;
import com.amazon.music.router.DestinationHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ExternalDestinationHandler implements DestinationHandler<ExternalDestination> {
    private static final String TAG = ExternalDestinationHandler.class.getSimpleName();

    @Override
    public void navigateTo(Context context, ExternalDestination destination) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    URLDecoder.decode(destination.getUrl(), "UTF-8")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.error(TAG, "Can't decode the url " + destination.getUrl(), e);
        }
    }
}
