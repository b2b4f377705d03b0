/*
 * Serialises the player's state into a context entry for Alexa.PlaybackStateReporter
 * PlaybackState. The Builder collects media, player state, position and the shuffle, repeat and
 * favorite modes. The context keeps a reference to that Builder and reads its fields only when
 * getPayload runs, so setter calls made on the Builder after build() appear in later payloads.
 * Supported operations are derived by asking the media object about every MediaOperation value.
 * When the EMP flag is set, the same fields are repeated inside a one-entry "players" array.
 */
package com.amazon.music.voice.playbackstate;

import com.amazon.alexa.voice.core.processor.superbowl.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackStateContext extends Context {

    private static final Logger LOG =
            LoggerFactory.getLogger(PlaybackStateContext.class.getSimpleName());

    /**
     * The Builder is held, not copied, so its fields remain the single source of truth for every
     * payload.
     */
    private PlaybackStateContext.Builder builder;

    public PlaybackStateContext(PlaybackStateContext.Builder builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        JSONObject payload = new JSONObject();

        // Without media the payload is an empty object and no other Builder field is read, so
        // those fields may be left unset.
        if (builder.media == null) {
            return payload;
        }

        // playerState is dereferenced here, so it must be set whenever media is.
        payload.put("state", builder.playerState.toString());
        payload.put("positionMilliseconds", builder.trackPosition);
        // For example, if media reports only two operations as supported, the array holds just
        // those two names, in MediaOperation declaration order.
        payload.put("supportedOperations", getSupportedOperations());
        payload.put("media", builder.media.toJsonObject());

        // The top-level fields are written whether or not the flag is set; the flag only adds the
        // "players" array.
        if (builder.isAlexaEMPPlaybackEnabled) {
            payload.put("players", getPlayers());
        }

        payload.put("shuffle", builder.shuffleMode.name());
        payload.put("repeat", builder.repeatMode.name());
        payload.put("favorite", builder.favoriteState.name());

        LOG.debug("getPayload: " + payload.toString());

        return payload;
    }

    /**
     * Queries media once per MediaOperation value and keeps the names of the supported ones. It is
     * called only after getPayload has checked that media is non-null.
     */
    private JSONArray getSupportedOperations() {
        JSONArray operationsArray = new JSONArray();
        for (MediaOperation operation : MediaOperation.values()) {
            if (builder.media.isMediaOperationSupported(operation)) {
                operationsArray.put(operation.getOperationName());
            }
        }
        return operationsArray;
    }

    /**
     * Returns a single-player array with a fixed playerId whose fields mirror the top-level
     * payload, rebuilding the operations and media JSON a second time.
     */
    private JSONArray getPlayers() throws JSONException {
        JSONArray players = new JSONArray();
        JSONObject playerObj = new JSONObject();
        playerObj.put("playerId", "AmazonMusic");
        playerObj.put("state", builder.playerState);
        playerObj.put("supportedOperations", getSupportedOperations());
        playerObj.put("positionMilliseconds", builder.trackPosition);
        playerObj.put("media", builder.media.toJsonObject());
        playerObj.put("shuffle", builder.shuffleMode.name());
        playerObj.put("repeat", builder.repeatMode.name());
        playerObj.put("favorite", builder.favoriteState.name());
        players.put(playerObj);
        return players;
    }

    public static final class Builder extends Context.Builder<PlaybackStateContext> {
        MediaMetadata media;
        /**
         * Written unchanged as positionMilliseconds. It is 0 unless set, and unlike the media
         * fields it is not clamped.
         */
        int trackPosition;
        PlayerStateProvider.PlayerState playerState;
        /**
         * Defaults are used when a setter is never called: EMP off, SHUFFLED, NOT_REPEATED and
         * NOT_RATED.
         */
        boolean isAlexaEMPPlaybackEnabled = false;
        PlayerStateProvider.ShuffleMode shuffleMode = PlayerStateProvider.ShuffleMode.SHUFFLED;
        PlayerStateProvider.RepeatMode repeatMode = PlayerStateProvider.RepeatMode.NOT_REPEATED;
        PlayerStateProvider.FavoriteState favoriteState = PlayerStateProvider.FavoriteState.NOT_RATED;

        public Builder() {
            // Sets the namespace and name that identify this context entry.
            super("Alexa.PlaybackStateReporter", "PlaybackState");
        }

        public Builder media(MediaMetadata media) {
            this.media = media;
            return this;
        }

        public Builder playerState(PlayerStateProvider.PlayerState playerState) {
            this.playerState = playerState;
            return this;
        }

        public Builder trackPosition(int trackPosition) {
            this.trackPosition = trackPosition;
            return this;
        }

        public Builder enableAlexaEMPPlayback(boolean isEnabled) {
            this.isAlexaEMPPlaybackEnabled = isEnabled;
            return this;
        }

        public Builder shuffleMode(PlayerStateProvider.ShuffleMode shuffleMode) {
            this.shuffleMode = shuffleMode;
            return this;
        }

        public Builder repeatMode(PlayerStateProvider.RepeatMode repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        public Builder favoriteState(PlayerStateProvider.FavoriteState favoriteState) {
            this.favoriteState = favoriteState;
            return this;
        }

        public PlaybackStateContext build() {
            return new PlaybackStateContext(this);
        }
    }
}
