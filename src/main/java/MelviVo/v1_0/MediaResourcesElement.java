package MelviVo.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * This element represents information about resources to be used on the client when interpreting/displaying the Now Playing screen.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableMediaResourcesElement.class)
@JsonDeserialize(as = ImmutableMediaResourcesElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class MediaResourcesElement extends Element {

    /**
     * Description to use for the mini player.
     * @return miniPlayerDescription used for the mini player.
     */
    @Nullable
    public abstract String miniPlayerDescription();

    /**
     * Label to use for any label on the Now Playing screen.
     * @return nowPlayingLabel
     */
    @Nullable
    public abstract String nowPlayingLabel();
}
