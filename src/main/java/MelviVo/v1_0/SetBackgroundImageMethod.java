/*
 * Defines a Method subtype carrying one image string, which Jackson reads and writes through the
 * generated Immutable class selected by the "interface" type id.
 */
package MelviVo.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * SetBackgroundImageMethod: the attributes the server sends for it; ImmutableSetBackgroundImageMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableSetBackgroundImageMethod.class)
@JsonDeserialize(as = ImmutableSetBackgroundImageMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class SetBackgroundImageMethod extends Method {
  /**
   * This is a required plain string: an empty string is accepted, and only a null or missing field
   * fails when the value is built.
   */
  public abstract String image();
}
