package com.amazon.avod.content.urlvending;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Helpers on the audio tracks a title's URLs came with.
 */
public final class AudioTrackUtils {
    private AudioTrackUtils() {
    }

    /**
     * @return the language of the first requested track, else of the default track, else of the first; null
     * when there are no tracks
     */
    @Nullable
    public static String getDefaultLanguageCode(@Nonnull final List<String> audioTrackIds,
                                                @Nonnull final List<AudioTrackMetadata> audioTracks) {
        for (final String id : audioTrackIds) {
            for (final AudioTrackMetadata track : audioTracks) {
                if (id.equals(track.getAudioTrackId())) {
                    return track.getLanguageCode();
                }
            }
        }
        for (final AudioTrackMetadata track : audioTracks) {
            if (track.isDefaultAudioTrack()) {
                return track.getLanguageCode();
            }
        }
        return audioTracks.isEmpty() ? null : audioTracks.get(0).getLanguageCode();
    }
}
