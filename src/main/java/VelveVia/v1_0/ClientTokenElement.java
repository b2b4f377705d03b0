/*
 * Wraps a single accessToken string in an immutable element that Jackson reads and writes as
 * ImmutableClientTokenElement, with the concrete type named in the "interface" property and
 * resolved by CoreResolver.
 */
package VelveVia.v1_0;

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
 * ClientTokenElement: the attributes the server sends for it; ImmutableClientTokenElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableClientTokenElement.class)
@JsonDeserialize(as = ImmutableClientTokenElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class ClientTokenElement extends Element {
  /**
   * Required and not nullable, so a payload without it fails when the value is built.
   */
  public abstract String accessToken();
}
