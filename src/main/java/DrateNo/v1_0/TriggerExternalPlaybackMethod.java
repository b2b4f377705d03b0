/*
 * Immutable method value holding a list of tracks. Jackson reads and writes it through
 * ImmutableTriggerExternalPlaybackMethod, with its type named in the "interface" property.
 */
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
 * Method to start playback of a list of tracks.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutableTriggerExternalPlaybackMethod.class)
@JsonSerialize(as = ImmutableTriggerExternalPlaybackMethod.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class TriggerExternalPlaybackMethod extends Method {

    /**
     * Unlike list attributes with a default, this stays null when omitted, so an absent list and
     * an empty one differ.
     */
    @Nullable
    public abstract List<Track> tracks();
}
