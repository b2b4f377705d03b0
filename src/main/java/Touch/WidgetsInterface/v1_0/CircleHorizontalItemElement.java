package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;
import DrateNo.v1_0.PlayableContent;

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
 * CircleHorizontalItemElement: the attributes the server sends for it; ImmutableCircleHorizontalItemElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableCircleHorizontalItemElement.class)
@JsonDeserialize(as = ImmutableCircleHorizontalItemElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class CircleHorizontalItemElement extends HorizontalItemElement {
}
