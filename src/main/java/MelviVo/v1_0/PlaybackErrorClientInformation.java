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
 * message is mandatory, and building without it fails, while context may be null. Unknown JSON
 * properties are not ignored here, so extra fields depend on the mapper's own setting.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutablePlaybackErrorClientInformation.class)
@JsonDeserialize(as = ImmutablePlaybackErrorClientInformation.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class PlaybackErrorClientInformation extends ClientInformation {
    /**
     * Error message associated with the error.
     * @return Error message
     */
    public abstract String message();

    /**
     * The context of the error
     * @return String detailing the context within which an error occurred.
     */
    @Nullable
    public abstract String context();
}
