/*
 * Reports a single isTethered flag as a ClientInformation subtype, read and written by Jackson as
 * ImmutableTetheredModeClientInformation using the "interface" type id.
 */
package Watch.TetheredInterface.v1_0;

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
 * TetheredModeClientInformation: the attributes the server sends for it; ImmutableTetheredModeClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableTetheredModeClientInformation.class)
@JsonDeserialize(as = ImmutableTetheredModeClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class TetheredModeClientInformation extends ClientInformation {
  /**
   * Boxed Boolean with no default, unlike ToggleElement.isOn, so a payload without it fails when
   * the value is built instead of reading as false.
   */
  public abstract Boolean isTethered();
}
