/*
 * Static-only factory; the private constructor prevents instances. It builds a client that
 * combines shared service plumbing with the request it is given.
 */
package com.amazon.avod.prs;

import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.media.service.GetPlaybackResourcesServiceClient;
import com.amazon.avod.playbackresource.PlaybackResourceParser;

import javax.annotation.Nonnull;

/**
 * Creates playback resources clients.
 */
public final class GetPlaybackResourcesFactory {
    private GetPlaybackResourcesFactory() {
    }

    /** A client that asks the service anew on every call. */
    @Nonnull
    public static GetPlaybackResourcesServiceClient createNonCachingInstance(
            @Nonnull final GetPlaybackResourcesPlayerRequest request) {
        // Uses the process-wide ServiceClient and the shared Config.INSTANCE, with a new parser
        // for each client created.
        return new GetPlaybackResourcesServiceClient(ServiceClient.getInstance(), request,
                new PlaybackResourceParser(), GetPlaybackResourcesServiceClient.Config.INSTANCE);
    }
}
