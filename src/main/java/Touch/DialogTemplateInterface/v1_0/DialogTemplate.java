/*
 * Declares an immutable Template subtype with two strings, a list of DialogButtonElement values
 * and one PlainIconButtonElement; Jackson uses the generated class both ways, with the subtype
 * named in an "interface" property.
 */
package Touch.DialogTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;
import Touch.WidgetsInterface.v1_0.PlainIconButtonElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * DialogTemplate: the attributes the server sends for it; ImmutableDialogTemplate is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableDialogTemplate.class)
@JsonDeserialize(as = ImmutableDialogTemplate.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class DialogTemplate extends Template {
  /**
   * header and body below are both required strings; a missing one makes the build fail.
   */
  public abstract String header();

  public abstract String body();

  /**
   * Defaults to empty, so a dialog without buttons is valid; each element still needs its own text
   * and style.
   */
  @Value.Default
  public List<DialogButtonElement> buttons() {
    return Collections.emptyList();
  }

  /**
   * Required, unlike buttons: a value read without it fails to build.
   */
  public abstract PlainIconButtonElement closeButton();
}
