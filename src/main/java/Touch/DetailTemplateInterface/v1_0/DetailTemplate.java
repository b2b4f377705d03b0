/*
 * Describes a detail screen template as an abstract value type; Immutables generates
 * ImmutableDetailTemplate, which Jackson uses for both reading and writing. Nullable attributes
 * may stay absent, while Value.Default methods supply a fallback whenever a builder or JSON omits
 * them.
 */
package Touch.DetailTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import Touch.WidgetsInterface.v1_0.VerticalItemElement;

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
 * The type id travels in an "interface" property and is resolved by CoreResolver rather than by
 * class name.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.CUSTOM,
  include = JsonTypeInfo.As.PROPERTY,
  property = "interface"
)
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutableDetailTemplate.class)
@JsonDeserialize(as = ImmutableDetailTemplate.class)
@Value.Immutable
public abstract class DetailTemplate extends Template {
    @Nullable public abstract String label();
    @Nullable public abstract List<String> headerBadgeImages();
    @Value.Default public boolean shouldBlurBackgroundImage() { return false; }
    /**
     * Boxed Boolean defaulting to FALSE, so an omitted value reads as false rather than null.
     */
    @Value.Default public Boolean isItemIndexingEnabled() { return Boolean.FALSE; }
    @Nullable public abstract String backgroundImage();
    @Nullable public abstract String header();
    @Nullable public abstract String subHeader();
    @Nullable public abstract String tertiaryHeader();
    /**
     * Defaults to an empty list, not null, so callers can iterate items and onEndOfList without
     * null checks.
     */
    @Value.Default public List<VerticalItemElement> items() { return Collections.emptyList(); }

    @Value.Default public List<Method> onEndOfList() { return Collections.emptyList(); }
}
