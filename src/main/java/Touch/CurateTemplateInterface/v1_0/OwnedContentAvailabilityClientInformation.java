/*
 * Declares an immutable ClientInformation subtype with one boolean; the generated class is what
 * Jackson builds and writes, tagged through an "interface" property that CoreResolver resolves.
 */
package Touch.CurateTemplateInterface.v1_0;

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
 * OwnedContentAvailabilityClientInformation: the attributes the server sends for it; ImmutableOwnedContentAvailabilityClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableOwnedContentAvailabilityClientInformation.class)
@JsonDeserialize(as = ImmutableOwnedContentAvailabilityClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class OwnedContentAvailabilityClientInformation extends ClientInformation {
  /**
   * Primitive, so never null; with no default Immutables requires it, so building without it fails
   * instead of assuming false.
   */
  public abstract boolean isContentAvailable();
}
