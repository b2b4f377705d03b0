package com.amazon.music.voice.playbackstate;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meta data about the currently playing media content.
 */
public class MediaMetadata {
    /**
     * Not checked for null. It must be non-null before isMediaOperationSupported is called, or
     * that call throws.
     */
    private final MediaOperationSupported mediaOperationSupportedImpl;
    /**
     * Always overwritten by the constructor; this initial value is never seen.
     */
    private String mediaType = "TRACK";
    private String artist;
    private long durationInMilliseconds;
    private String album;
    private String trackName;
    private int trackNumber;
    private String trackId;

    /**
     * Constructor that creates a MediaMetadata.
     * @param artist name of the artist
     * @param mediaType type of the content
     * @param mediaOperationSupportedImpl interface that returns what media operations are supported
     * @param durationInMilliseconds length in milliseconds of the current track
     * @param album name of the album containing the track
     * @param trackName name of the track
     * @param trackNumber index of the track in the album
     * @param trackId id of the currently playing media
     */
    public MediaMetadata(String artist,
                         String mediaType,
                         MediaOperationSupported mediaOperationSupportedImpl,
                         long durationInMilliseconds,
                         String album,
                         String trackName,
                         int trackNumber,
                         String trackId) {
        // Throws NullPointerException for a null mediaType before any field is set. Every other
        // argument is clamped to a default instead.
        Validate.notNull(mediaType);
        // Null strings become "", so toJsonObject always writes every key.
        this.artist = validate(artist);
        this.mediaType = mediaType;
        this.mediaOperationSupportedImpl = mediaOperationSupportedImpl;
        // Negative numbers become 0, e.g. a duration of -5 is stored as 0.
        this.durationInMilliseconds = validate(durationInMilliseconds);
        this.album = validate(album);
        this.trackName = validate(trackName);
        this.trackNumber = validate(trackNumber);
        this.trackId = validate(trackId);
    }

    /**
     * Representation of the meta data as a JSON object.
     * @return JSON representation
     * @throws JSONException thrown while generating the JSON object
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject mediaObject = new JSONObject();
        mediaObject.put("type", "ExternalMediaPlayerMusicItem");

        JSONObject musicItemObject = new JSONObject();
        musicItemObject.put("artist", artist);
        musicItemObject.put("mediaType", mediaType);
        musicItemObject.put("durationInMilliseconds", durationInMilliseconds);
        musicItemObject.put("album", album);
        musicItemObject.put("trackName", trackName);
        musicItemObject.put("trackNumber", trackNumber);
        musicItemObject.put("trackId", trackId);

        mediaObject.put("value", musicItemObject);

        return mediaObject;
    }

    /**
     * Returns whether the MediaOperation is supported.
     * @param mediaOperation the MediaOperation to query if it is supported
     * @return true if the MediaOperation is supported
     */
    public boolean isMediaOperationSupported(final MediaOperation mediaOperation) {
        return mediaOperationSupportedImpl.isSupported(mediaOperation);
    }

    /**
     * Clamps negatives to 0; 0 and positive values pass unchanged.
     */
    private int validate(int value) {
        return value < 0 ? 0 : value;
    }

    private long validate(long value) {
        return value < 0 ? 0 : value;
    }

    /**
     * Maps null to "" so the JSON never holds a null value.
     */
    private String validate(String value) {
        return value == null ? "" : value;
    }

}
