package EvveVan.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import org.immutables.value.Value;

/**
 * Method that navigates to an external URI.
 *
 *  <p>The concrete type is resolved from the "interface" JSON property.
 */
@Value.Immutable @JsonDeserialize(as = ImmutableNavigateToExternalUriMethod.class) @JsonSerialize(as = ImmutableNavigateToExternalUriMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM,
include = JsonTypeInfo.As.PROPERTY,
property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class NavigateToExternalUriMethod extends Method {
  
  /**
   * A onError Action to launch on error for this method
   * 
   * @return a list of onError Actions 
   */
  public abstract List<Method> onError();
  
  /**
   * Whether the URI should be opened in a new window rather than the foreground window.
   * 
   * Defaults true.
   * 
   * @return boolean signifying if the client should open in a new window or open in the foreground window
   */
  @Value.Default
  public boolean openInNewWindow() {
    // Used whenever openInNewWindow was never set, whether on the builder or in JSON. If the
    // "openInNewWindow" property is missing from a payload, the result is true. Changing this
    // value changes how every such payload and builder call is read.
    return true;
  }
  
  /**
   * Returns the external URI to launch.
   * 
   * @return the external URI to launch
   */
  public abstract String uri();
}
