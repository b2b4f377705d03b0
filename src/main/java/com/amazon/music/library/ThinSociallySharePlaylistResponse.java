/*
 * Share result holding the blurb key and the parsed share URL, filled from the service response by
 * its Builder.
 */
package com.amazon.music.library;

import java.net.MalformedURLException;
import java.net.URL;

final class ThinSociallySharePlaylistResponse implements SociallySharePlaylistResponse {
    private final String mShareBlurbKey;
    private final URL mUrl;

    ThinSociallySharePlaylistResponse(String shareBlurbKey, URL url) {
        this.mShareBlurbKey = shareBlurbKey;
        this.mUrl = url;
    }

    public URL getUrl() {
        return mUrl;
    }

    public static final class Builder {
        private String mShareBlurbKey;
        private URL mUrl;

        public ThinSociallySharePlaylistResponse.Builder withMetadata(final com.amazon.musicplaylist.model.SociallySharePlaylistResponse response) throws MalformedURLException {
            mShareBlurbKey = response.getShareBlurb();
            // A missing URL stays null, while a present but malformed one throws
            // MalformedURLException out of withMetadata.
            mUrl = (response.getUrl() == null ? null : new URL(response.getUrl()));
            return this;
        }

        /**
         * Calling build without withMetadata produces a response with both fields null.
         */
        public ThinSociallySharePlaylistResponse build() {
            return new ThinSociallySharePlaylistResponse(mShareBlurbKey, mUrl);
        }
    }
}
