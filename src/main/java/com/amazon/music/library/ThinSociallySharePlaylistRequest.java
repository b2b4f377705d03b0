/*
 * Wraps a musicplaylist service share request that is built through the nested Builder.
 */
package com.amazon.music.library;

class ThinSociallySharePlaylistRequest extends ThinLibraryRequest<com.amazon.musicplaylist.model.SociallySharePlaylistRequest> implements SociallySharePlaylistRequest {

    public ThinSociallySharePlaylistRequest(com.amazon.musicplaylist.model.SociallySharePlaylistRequest request) {
        super(request);
    }

    /**
     * Builder for a request to socially share an owned playlist
     */
    static final class Builder implements SociallySharePlaylistRequest.Builder {
        private String mPlaylistId;
        private String mVersion;
        private boolean mRejectForUnshareable;

        @Override
        public Builder withOwnedPlaylist(String playlistId, String version) {
            // Converts the app's owned playlist id to the bare cirrus id that is sent. A malformed
            // or non-playlist id throws UnsupportedOperationException right here.
            mPlaylistId = IdGenerator.getCirrusIdFromOwnedPlaylistId(playlistId);
            mVersion = version;
            return this;
        }

        @Override
        public Builder rejectForUnshareableTracks() {
            mRejectForUnshareable = true;
            return this;
        }

        @Override
        public SociallySharePlaylistRequest build() {
            final com.amazon.musicplaylist.model.SociallySharePlaylistRequest request = new com.amazon.musicplaylist.model.SociallySharePlaylistRequest();
            request.setPlaylistId(mPlaylistId);
            request.setPlaylistVersion(mVersion);
            request.setRejectForUnshareableTracks(mRejectForUnshareable);

            return new ThinSociallySharePlaylistRequest(request);
        }
    }
}
