/*
 * Creates a PlaylistService whose configuration pairs a request interceptor, built from the
 * application context of the given context, with the playlist endpoint from EndpointsProvider.
 */
package com.amazon.mp3.playlist.service;

import android.content.Context;

import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.net.RequestInterceptorFactory;

public class PlaylistServiceFactory {
    public static PlaylistService create(final Context context) {
        final RequestInterceptorFactory factory =
            new RequestInterceptorFactory(context.getApplicationContext());
        try {
            final Configuration configuration =
                new Configuration(
                    factory.provideRequestInterceptor(),
                    EndpointsProvider.get().getPlaylistEndpoint());

            return new PlaylistService(configuration);
        }
        catch (final Exception exception) {
            // Any failure while building the configuration, checked or unchecked, is rethrown as
            // an unchecked exception with the original as its cause.
            throw new RuntimeException(exception);
        }
    }
}
