/*
 * Declares defaults that Immutables uses when a value is not set: three method lists that start
 * empty, a standard launch mode and a cache lifetime. Jackson picks the concrete subtype from the
 * JSON "interface" property through CoreResolver.
 */
package CoreInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class Template extends SkyFireObject {
  @Value.Default
  public List<Method> onCreated() {
    return Collections.emptyList();
  }

  @Value.Default
  public List<Method> onBound() {
    return Collections.emptyList();
  }

  @Value.Default
  public List<Method> onViewed() {
    return Collections.emptyList();
  }

  @Value.Default
  public TemplateLaunchMode launchMode() {
    return TemplateLaunchMode.standard;
  }

  @Value.Default
  public Long cacheSeconds() {
    // The largest possible long, used when no cache lifetime is given.
    return Long.MAX_VALUE;
  }
}
