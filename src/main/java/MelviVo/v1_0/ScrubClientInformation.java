package MelviVo.v1_0;

import CoreInterface.v1_0.ClientInformation;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Both times are nullable Integers with no unit given, so either may be absent and must be
 * null-checked. Unknown JSON properties are not ignored here.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableScrubClientInformation.class)
@JsonDeserialize(as = ImmutableScrubClientInformation.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class ScrubClientInformation extends ClientInformation {
    /**
     * The time to which the current stream is being scrubbed.
     * @return Scrub time
     */
    @Nullable
    public abstract Integer scrubTime();

    /**
     * The current time in the playback stream.
     * @return Current time
     */
    @Nullable
    public abstract Integer currentTime();
}
