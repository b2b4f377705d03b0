// Stand-in for the URL vending service model's AudioTrackMetadata, which the registry doesn't serve.
package com.amazon.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

/**
 * An audio track of the vended content, as the service describes it.
 */
public class AudioTrackMetadata {
    public final Optional<String> audioTrackId;
    public final Optional<String> trackGroupId;
    public final Optional<String> displayName;
    public final Optional<String> languageCode;
    public final Optional<String> audioSubtype;
    public final Optional<String> index;

    public AudioTrackMetadata(Optional<String> audioTrackId, Optional<String> trackGroupId, Optional<String> displayName,
                              Optional<String> languageCode, Optional<String> audioSubtype, Optional<String> index) {
        this.audioTrackId = audioTrackId;
        this.trackGroupId = trackGroupId;
        this.displayName = displayName;
        this.languageCode = languageCode;
        this.audioSubtype = audioSubtype;
        this.index = index;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("audioTrackId", audioTrackId).add("languageCode", languageCode)
                .add("displayName", displayName).toString();
    }
}
