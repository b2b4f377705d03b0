package DrateNo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.List;

import org.immutables.value.Value;

/**
 * Method to start playback of a list of generic playable content.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutableTriggerExternalGenericPlaybackMethod.class)
@JsonSerialize(as = ImmutableTriggerExternalGenericPlaybackMethod.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class TriggerExternalGenericPlaybackMethod extends Method {

    /**
     * A generic list of PlayableContent objects.
     */
    @Nullable
    public abstract List<PlayableContent> content();

    /**
     * The index from which playback should start.
     */
    @Value.Default
    public int startingIndex() {
        // Defaults to 0, the first entry. Nothing checks it against the size of content, and
        // content may be null or empty, so readers must bound it themselves.
        return 0;
    }

    /**
     * Continuation token.
     */
    @Nullable
    public abstract String nextToken();
}
