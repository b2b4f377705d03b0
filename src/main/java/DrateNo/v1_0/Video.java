/*
 * Immutable video value carried as playable content, mapped by Jackson through ImmutableVideo.
 * Every attribute is nullable, so any of them may be left out of a builder or JSON object.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableVideo.class)
@JsonSerialize(as = ImmutableVideo.class)
@Value.Style(depluralize = true, deepImmutablesDetection = true)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class Video extends PlayableContent {

    @Nullable
    public abstract String asin();

    /**
     * Held alongside asin; either or both may be null, and nothing here requires one of them.
     */
    @Nullable
    public abstract String pid();

    @Nullable
    public abstract String imageUrl();

    /**
     * Video type such as movie, short film, etc.
     */
    @Nullable
    public abstract String videoType();

    /**
     * Boxed so an unknown duration is null rather than 0.
     */
    @Nullable
    public abstract Integer duration();
}
