/*
 * Models the root template of the live stream player screen: a web view for video and chat, a
 * title bar, and optional widgets. Jackson builds it through ImmutableLiveStreamPlayerTemplate,
 * and CoreResolver picks each nested element's type from its "interface" property.
 */
package Touch.LiveStreamPlayerTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;
import Touch.WidgetsInterface.v1_0.WidgetElement;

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
 * LiveStreamPlayerTemplate: the attributes the server sends for it; ImmutableLiveStreamPlayerTemplate is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableLiveStreamPlayerTemplate.class)
@JsonDeserialize(as = ImmutableLiveStreamPlayerTemplate.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class LiveStreamPlayerTemplate extends Template {
  /**
   * Required; building fails without it. It carries only the page URL the player loads.
   */
  public abstract LiveVideoAndChatWebElement videoAndChat();

  /**
   * Required title bar holding the title, the overflow menu and the close button.
   */
  public abstract TitleBarElement titleBar();

  /**
   * A JSON payload with no "widgets" key gets an empty list rather than null, so callers can
   * iterate without a null check.
   */
  @Value.Default
  public List<WidgetElement> widgets() {
    return Collections.emptyList();
  }
}
