package MelviVo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * This method is used to request playback of a media source at a given start offset.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutablePlayMediaMethod.class)
@JsonDeserialize(as = ImmutablePlayMediaMethod.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class PlayMediaMethod extends Method {
    /**
     * Id of the media to be played.
     * @return media id
     */
    public abstract String mediaId();

    /**
     * Indicates the start offset into the media. Can be null.
     * @return null if no start offset is given, otherwise target start time offset in milliseconds.
     */
    @Nullable
    public abstract Long startOffsetMs();

    /**
     * If true, playback is deferred. This field defaults to false if not present.
     * @return True indicates that playback should be deferred, false== immediately play.
     */
    @Value.Default
    public boolean deferPlayback() {
        // Primitive boolean defaulting to false, so an absent field means play immediately. A null
        // startOffsetMs means no offset was given, which is not the same as 0.
        return false;
    }

}
