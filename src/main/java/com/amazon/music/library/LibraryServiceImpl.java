package com.amazon.music.library;

import com.amazon.musicplaylist.model.SociallySharePlaylistCall;
import com.amazon.musicplaylist.model.SociallySharePlaylistRequest;
import com.amazon.musicplaylist.model.SociallySharePlaylistResponse;

/**
 * Calls the playlist service over HTTP.
 */
public class LibraryServiceImpl extends AbstractLibraryServiceImpl {

    public LibraryServiceImpl(Configuration configuration) {
        super(configuration);
    }

    /**
     * Failures reach the caller as the call's VolleyError, or MalformedURLException without an
     * endpoint.
     */
    @Override
    public SociallySharePlaylistResponse sociallySharePlaylist(SociallySharePlaylistRequest request) throws Exception {
        return new SociallySharePlaylistCall(getEndpoint(), prepare(request),
                getConfiguration().getRequestInterceptor())
                .execute(MAPPER);
    }
}
