/*
 * Downloads an image by opening an HTTP connection to the URI, instrumented for Firebase
 * Performance Monitoring, and decoding the response body into a bitmap; nothing is cached, so each
 * load goes to the network.
 */
package com.amazon.music.media.playback.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Just creates a bitmap from the given Uri.
 */
public class SimpleImageLoader implements ItemLoader<Uri, Bitmap> {

    public SimpleImageLoader() {
    }

    @NonNull
    @Override
    public Bitmap load(@NonNull Uri uri) throws IOException {
        URL url = new URL(uri.toString() );

        // The cast requires an http or https URI; other schemes yield a connection type that is
        // not HttpURLConnection.
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try {
            connection.setDoInput(true);
            connection.connect();

            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } finally {
            // Runs even when connecting or reading throws, so the connection is always released.
            connection.disconnect();
        }
    }

    @Nullable
    @Override
    public Bitmap getIfCached(@NonNull Uri uri) {
        // No cache exists, so this always reports a miss.
        return null;
    }

}
