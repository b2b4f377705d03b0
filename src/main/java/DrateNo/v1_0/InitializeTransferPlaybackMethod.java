package DrateNo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Transfer source context and request to bootstrap transferred playback
 */
@JsonDeserialize(as = ImmutableInitializeTransferPlaybackMethod.class)
@JsonSerialize(as = ImmutableInitializeTransferPlaybackMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "interface", include = JsonTypeInfo.As.PROPERTY)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class InitializeTransferPlaybackMethod extends Method{

    /**
     * EntityId representing playable entity being requested
     */
    public abstract String entityId();

    /**
     * Identify where the user requested the content from
     */
    public abstract String entityReferenceId();

    /**
     * The type of entity requested
     */
    public abstract String entityType();

    /**
     * Identifier of the queue.
     */
    public abstract String queueId();

    /**
     * Identify the originating session information
     */
    public abstract String sessionId();

    /**
     * Request the player starts at a specified time offset
     */
    @Nullable
    public abstract Double startAt();

}
