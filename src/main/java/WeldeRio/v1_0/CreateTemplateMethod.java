/*
 * Defines a Method with the same two attributes as CreateAndBindTemplateMethod, a Template and a
 * screen mode, mapped by Jackson to ImmutableCreateTemplateMethod through the "interface" type id.
 */
package WeldeRio.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateScreenMode;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * CreateTemplateMethod: the attributes the server sends for it; ImmutableCreateTemplateMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableCreateTemplateMethod.class)
@JsonDeserialize(as = ImmutableCreateTemplateMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class CreateTemplateMethod extends Method {
  /**
   * Required; a missing template fails the build.
   */
  public abstract Template template();

  /**
   * Immutables calls this only when screenMode is absent, giving TemplateScreenMode.standard; a
   * supplied value, even the same one, replaces it.
   */
  @Value.Default
  public TemplateScreenMode screenMode() {
    return TemplateScreenMode.standard;
  }
}
