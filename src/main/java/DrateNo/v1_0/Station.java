/*
 * Immutable station value whose seed is itself a list of playable content, so a station can nest
 * tracks, playlists or other stations. Jackson maps it through ImmutableStation, with its type
 * named in the "interface" property.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableStation.class)
@JsonSerialize(as = ImmutableStation.class)
@Value.Style(depluralize = true, deepImmutablesDetection = true)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class Station extends PlayableContent {
    @Nullable
    public abstract String key();

    /**
     * An unset seed yields an empty list rather than null, so callers can iterate it without a
     * null check. Each element keeps its own type tag in JSON.
     */
    @Value.Default
    public List<PlayableContent> seed() {
        return Collections.emptyList();
    }

    @Nullable
    public abstract String image();

    /**
     * Defines the subset of control commands supported by local player.
     */
    @Nullable
    public abstract PlaymodeEligibility playmodeEligibility();
}
