/*
 * Holds an immutable snapshot of audio playback: a content token, a player activity and an offset.
 * The constructor checks all three, and toJsonObject() turns them into a three-key JSON object.
 * Value equality covers all three fields.
 */
package com.amazon.alexa.voice.core.processor.superbowl.context;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioPlaybackState {

    private final String token;
    private final AudioPlayerState playerActivity;
    private final long offsetInMilliseconds;

    public AudioPlaybackState(AudioPlayerState activity, long offset, String contentToken) {
        Preconditions.notNull(contentToken, "token == null");
        Preconditions.notNull(activity, "playerActivity == null");
        Preconditions.min(offset, 0L, "offsetInMilliseconds cannot be negative");
        token = contentToken;
        playerActivity = activity;
        offsetInMilliseconds = offset;
    }

    public JSONObject toJsonObject() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("token", token);
        // Writes the enum's string id rather than the enum itself, so the JSON holds text such as
        // "PLAYING".
        object.put("playerActivity", playerActivity.getId());
        object.put("offsetInMilliseconds", offsetInMilliseconds);
        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || AudioPlaybackState.class != o.getClass())
            return false;
        AudioPlaybackState state = (AudioPlaybackState) o;
        // token can be dereferenced without a null check because the constructor runs a notNull
        // check on it. The enum is compared by identity because enum constants are singletons.
        return offsetInMilliseconds == state.offsetInMilliseconds &&
                token.equals(state.token) &&
                playerActivity == state.playerActivity;
    }

    @Override
    public int hashCode() {
        int code = 31 * token.hashCode() + playerActivity.hashCode();
        // Folds the 64-bit offset into 32 bits by XORing its high and low halves. For example,
        // 0x100000005 ^ 1 = 0x100000004, which truncates to 4.
        return 31 * code + (int) (offsetInMilliseconds ^ (offsetInMilliseconds >>> 32));
    }

    @Override
    public String toString() {
        return "AudioPlaybackState{" +
                "token='" + token + '\'' +
                ", playerActivity=" + playerActivity +
                ", offsetInMilliseconds=" + offsetInMilliseconds +
                '}';
    }
}
