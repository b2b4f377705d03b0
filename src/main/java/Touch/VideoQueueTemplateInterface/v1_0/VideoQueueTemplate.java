/*
 * Models a template that holds exactly one video queue element. Jackson maps the JSON object onto
 * the generated immutable class and back. The type is picked by the "interface" property, which
 * CoreResolver resolves.
 */
package Touch.VideoQueueTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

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
 * VideoQueueTemplate: the attributes the server sends for it; ImmutableVideoQueueTemplate is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableVideoQueueTemplate.class)
@JsonDeserialize(as = ImmutableVideoQueueTemplate.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class VideoQueueTemplate extends Template {
  public abstract VideoQueueElement videoQueue();
}
