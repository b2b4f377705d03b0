/*
 * Declares an immutable group detail template with an optional background image, three optional
 * header strings and two lists. The Immutables processor generates ImmutableGroupDetailTemplate,
 * which Jackson reads and writes, tagged by an "interface" type property.
 */
package Touch.GroupDetailTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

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

@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "interface",
        use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableGroupDetailTemplate.class)
@JsonSerialize(as = ImmutableGroupDetailTemplate.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class GroupDetailTemplate extends Template {
    @Nullable
    public abstract String backgroundImage();

    @Nullable
    public abstract String primaryHeader();

    @Nullable
    public abstract String secondaryHeader();

    @Nullable
    public abstract String tertiaryHeader();

    /**
     * When unset, this is an empty list rather than null, so callers can iterate it without a null
     * check.
     */
    @Value.Default
    public List<WidgetElement> elements() {
        return Collections.emptyList();
    }

    /**
     * It holds Method values, and an empty list when unset, so a template with no such methods
     * needs no null handling.
     */
    @Value.Default
    public List<Method> onEndOfList() {
        return Collections.emptyList();
    }
}
