/*
 * Defines a Method holding two nested Method lists, one per tethered-mode state named by the
 * accessors; Jackson builds ImmutableTetheredMultiplexorMethod from the "interface" type id via
 * CoreResolver.
 */
package Watch.TetheredInterface.v1_0;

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
 * TetheredMultiplexorMethod: the attributes the server sends for it; ImmutableTetheredMultiplexorMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableTetheredMultiplexorMethod.class)
@JsonDeserialize(as = ImmutableTetheredMultiplexorMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class TetheredMultiplexorMethod extends Method {
  /**
   * Decoded independently of the other list; either may be empty, and an absent list becomes empty
   * rather than null.
   */
  public abstract List<Method> tetheredModeIsOnMethods();

  /**
   * Kept apart from the list above, with entries in the order they were sent.
   */
  public abstract List<Method> tetheredModeIsOffMethods();
}
