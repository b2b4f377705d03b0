/*
 * Declares an immutable value type whose generated class Jackson uses for both writing and
 * reading, with the "interface" property carrying the type id that CoreResolver maps to a class.
 */
package GarnoTec.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * CSRFHeaderElement: the attributes the server sends for it; ImmutableCSRFHeaderElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableCSRFHeaderElement.class)
@JsonDeserialize(as = ImmutableCSRFHeaderElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class CSRFHeaderElement extends Element {
  public abstract String token();

  public abstract Long timestamp();

  public abstract String rndNonce();
}
