/*
 * Models three feature flags for swipeable pages, each false unless the JSON sets it. It is an
 * Immutables value mapped through ImmutableSwipeablePagesClientInformation.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.ClientInformation;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * SwipeablePagesClientInformation: the attributes the server sends for it; ImmutableSwipeablePagesClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableSwipeablePagesClientInformation.class)
@JsonDeserialize(as = ImmutableSwipeablePagesClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class SwipeablePagesClientInformation extends ClientInformation {
  /**
   * Falls back to false when the key is absent, so an empty object disables all three flags.
   */
  @Value.Default
  public boolean isStageEnabled() {
    return false;
  }

  /**
   * Independent of the other flags, so any combination is allowed.
   */
  @Value.Default
  public boolean isChartsV3Enabled() {
    return false;
  }

  /**
   * Also defaults to false; it is read separately from the other two flags.
   */
  @Value.Default
  public boolean areValviDexEnabled() {
    return false;
  }
}
