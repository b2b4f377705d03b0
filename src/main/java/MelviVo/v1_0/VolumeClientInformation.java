/*
 * Defines a ClientInformation subtype carrying one volume value, which Jackson reads and writes
 * through the generated Immutable class picked by the "interface" type id.
 */
package MelviVo.v1_0;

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
 * VolumeClientInformation: the attributes the server sends for it; ImmutableVolumeClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableVolumeClientInformation.class)
@JsonDeserialize(as = ImmutableVolumeClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class VolumeClientInformation extends ClientInformation {
  /**
   * Unlike the default-backed volume in SetVolumeMethod, this boxed Double has no default, so a
   * volume that is missing or null fails the build.
   */
  public abstract Double volume();
}
