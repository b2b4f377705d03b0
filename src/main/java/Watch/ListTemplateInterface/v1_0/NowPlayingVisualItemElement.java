package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Represents the now playing item shown on the list
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "interface", include = JsonTypeInfo.As.PROPERTY)
@JsonSerialize(as = ImmutableNowPlayingVisualItemElement.class)
@JsonDeserialize(as = ImmutableNowPlayingVisualItemElement.class)
public abstract class NowPlayingVisualItemElement extends ListItemElement {
  /**
   * Element shown when there is no playback
   */
  @Nullable
  public abstract VisualItemElement defaultNoPlaybackItem();

  /**
   * Callbacks after element got selected
   */
  public abstract List<Method> onItemSelected();
}
