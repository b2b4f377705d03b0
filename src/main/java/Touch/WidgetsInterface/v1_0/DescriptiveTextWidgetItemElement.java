/*
 * Immutable single entry of a DescriptiveTextWidgetElement, with a required primary text and an
 * optional secondary text.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableDescriptiveTextWidgetItemElement.class)
@JsonDeserialize(as = ImmutableDescriptiveTextWidgetItemElement.class)
public abstract class DescriptiveTextWidgetItemElement extends Element {

    /**
     * Required: building or reading JSON fails when this is missing or null.
     */
    public abstract String primaryText();

    /**
     * Null when absent; no default is supplied.
     */
    @Nullable
    public abstract String secondaryText();

}
