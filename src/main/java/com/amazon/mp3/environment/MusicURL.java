/*
 * Static accessors that fetch service endpoint URLs from the current EndpointsProvider and rethrow
 * failures as an unchecked RuntimeException, so callers need no try blocks.
 */
package com.amazon.mp3.environment;

import com.amazon.mp3.environment.url.EndpointsProvider;

import java.net.MalformedURLException;
import java.net.URL;

public final class MusicURL {
    public static URL getStationURL() {
        try {
            return EndpointsProvider.get().getStationEndpoint();
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public static URL getMuseUrl() {
        try {
            return EndpointsProvider.get().getMuseEndpoint();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static URL getMuseBrushUrl(boolean useOverride) {
        try {
            // true skips the provider and asks the Environment.MUSE_URL factory, which is
            // constructed without arguments.
            return useOverride ? Environment.MUSE_URL.getMuseBrushEndpoint() : EndpointsProvider.get().getMuseBrushEndpoint();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static URL getNautilusUrl() {
        try {
            return EndpointsProvider.get().getNautilusEndpoint();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static URL getMusicPlayqueueServiceUrl() {
        try {
            return EndpointsProvider.get().getMusicPlayqueueServiceUrl();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static URL getMusicPlayqueueServiceV2Url() {
        try {
            return EndpointsProvider.get().getMusicPlayqueueServiceV2Url();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static URL getAlexaVoiceServiceUrl() {
        try {
            return EndpointsProvider.get().getAlexaVoiceServiceUrl();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
