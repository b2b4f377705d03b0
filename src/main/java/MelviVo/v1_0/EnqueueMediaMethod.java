/*
 * Holds, as an immutable value, one audio track to queue by media id and URI, with method lists
 * for when it starts or is skipped to. Jackson maps it through the generated immutable class and
 * CoreResolver.
 */
package MelviVo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableEnqueueMediaMethod.class)
@JsonSerialize(as = ImmutableEnqueueMediaMethod.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class EnqueueMediaMethod extends Method {

    /**
     * Both this and the audio URI are required; only the stream format may be left null.
     */
    abstract public String mediaId();

    abstract public String audioUri();

    @Nullable
    abstract public String audioStreamFormat();

    /**
     * To handle enqueued media start
     *
     */
    @Value.Default
    public List<Method> onEnqueuedStart() {
        // The empty default leaves no methods to invoke when none are given.
        return Collections.emptyList();
    }
    
  /**
     * Used to handle a media skip event.
     */
    @Value.Default
    public List<Method> onSkippedToNextTrack() {
        return Collections.emptyList();
    }
}
