/*
 * Declares a video queue as an abstract Immutables value: an optional start index and a required
 * list of playback templates. Jackson is pointed at ImmutableVideoQueueElement for both reading
 * and writing.
 */
package Touch.VideoQueueTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * The type id is written to and read from the "interface" property, and CoreResolver maps ids to
 * types.
 */
@JsonTypeInfo(
   include = JsonTypeInfo.As.PROPERTY,
   property = "interface",
   use = JsonTypeInfo.Id.CUSTOM
)
@JsonDeserialize(
   as = ImmutableVideoQueueElement.class
)
@JsonSerialize(
   as = ImmutableVideoQueueElement.class
)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class VideoQueueElement extends Element {
   @Nullable
   public abstract Integer startIndex();

   public abstract List<PlaybackTemplate> videoItems();
}
