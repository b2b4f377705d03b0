/*
 * Declares an immutable ClientInformation subtype with a single string attribute; Jackson is
 * directed to the generated class in both directions, and the JSON names the subtype in an
 * "interface" property that CoreResolver resolves.
 */
package SelvaLin.v1_0;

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
 * RefMarkerClientInformation: the attributes the server sends for it; ImmutableRefMarkerClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableRefMarkerClientInformation.class)
@JsonDeserialize(as = ImmutableRefMarkerClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class RefMarkerClientInformation extends ClientInformation {
  /**
   * A plain required String; a JSON object lacking it fails when the generated builder builds.
   */
  public abstract String refMarker();
}
