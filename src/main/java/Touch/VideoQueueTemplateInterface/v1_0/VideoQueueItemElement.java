/*
 * Describes one video queue entry as an abstract Immutables value. It has a required media id and
 * uri, an optional title, subtitle, intro uri and duration, and method and button lists that
 * default to empty. ImmutableVideoQueueItemElement implements it, and Jackson uses that class for
 * both directions.
 */
package Touch.VideoQueueTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.LabeledIconButtonElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(
   include = JsonTypeInfo.As.PROPERTY,
   property = "interface",
   use = JsonTypeInfo.Id.CUSTOM
)
@JsonDeserialize(
   as = ImmutableVideoQueueItemElement.class
)
@JsonSerialize(
   as = ImmutableVideoQueueItemElement.class
)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class VideoQueueItemElement extends Element {
   public abstract String mediaId();

   @Nullable
   public abstract String title();

   @Nullable
   public abstract String subtitle();

   @Nullable
   public abstract String introUri();

   public abstract String uri();

   @Nullable
   public abstract Integer durationSeconds();

   /**
    * The generated class falls back to this default only when the builder never had an
    * onItemViewed add or set call, even one with no elements. The result is copied into an
    * unmodifiable list, and null elements are rejected.
    */
   @Value.Default
   public List<Method> onItemViewed() {
      return Collections.emptyList();
   }

   /**
    * Actions follow the same default rule as onItemViewed.
    */
   @Value.Default
   public List<LabeledIconButtonElement> actions() {
      return Collections.emptyList();
   }
}
