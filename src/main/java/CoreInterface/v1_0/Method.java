package CoreInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import org.immutables.value.Value;

/**
 * A method the client runs on one of its queues. Subtype is chosen from the JSON "interface"
 * property through CoreResolver.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class Method extends SkyFireObject {
  /**
   * The queue this method runs on.
   */
  public abstract Queue queue();

  /**
   * Whether the method runs even when its template is no longer current. Unset means false.
   */
  @Value.Default
  public Boolean forced() {
    return false;
  }
}
