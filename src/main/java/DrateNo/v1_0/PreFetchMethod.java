/*
 * A client method that hands over a list of playable content items, along with the queue() and
 * forced() values it inherits from Method. CoreResolver picks this class from the JSON "interface"
 * property.
 */
package DrateNo.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * PreFetchMethod: the attributes the server sends for it; ImmutablePreFetchMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutablePreFetchMethod.class)
@JsonDeserialize(as = ImmutablePreFetchMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class PreFetchMethod extends Method {
  /**
   * Order is kept as given, and nothing here forbids an empty list.
   */
  public abstract List<PlayableContent> items();
}
