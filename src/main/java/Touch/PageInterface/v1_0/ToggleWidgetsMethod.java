/*
 * Describes a toggle of a set of widgets as a value type whose two derived defaults turn it into
 * concrete page methods: onRemove builds a forced removal of the widgets' ids, and onAdd builds a
 * forced add that replaces existing widgets. Both copy this object's queue and animation flag, and
 * onAdd also passes on the scroll flag and the optional widgetId.
 */
package Touch.PageInterface.v1_0;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.WidgetElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CUSTOM,
        include = JsonTypeInfo.As.PROPERTY,
        property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableToggleWidgetsMethod.class)
@JsonDeserialize(as = ImmutableToggleWidgetsMethod.class)
@Value.Immutable
public abstract class ToggleWidgetsMethod extends Method {
    public abstract List<WidgetElement> widgets();

    public abstract @Nullable String widgetId();

    @Value.Default
    public boolean shouldScroll() {
        return false;
    }

    @Value.Default
    public boolean shouldPerformWithAnimation() {
        return false;
    }

    /**
     * Built from widgets(), queue() and shouldPerformWithAnimation(); a widget whose widgetId() is
     * null makes addAllWidgetIds throw NullPointerException.
     */
    @Value.Default
    public RemoveWidgetsFromTemplateMethod onRemove() {
        List<String> widgetIds = new ArrayList<>();
        // Ids keep widget order and duplicates; with no widgets the result holds an empty list,
        // not null.
        for (WidgetElement widgetElement : widgets()) {
            widgetIds.add(widgetElement.widgetId());
        }
        return ImmutableRemoveWidgetsFromTemplateMethod.builder()
                                                       .forced(true)
                                                       .queue(queue())
                                                       .addAllWidgetIds(widgetIds)
                                                       .shouldPerformWithAnimation(shouldPerformWithAnimation())
                                                       .build();
    }

    @Value.Default
    public AddWidgetsToTemplateMethod onAdd() {
        // Widgets and widgetId pass through unchanged, while replacement and forced are always
        // true, whatever this object's own forced value is.
        return ImmutableAddWidgetsToTemplateMethod.builder()
                                                  .addAllWidgets(widgets())
                                                  .widgetId(widgetId())
                                                  .shouldReplaceExistingWidgets(true)
                                                  .shouldScroll(shouldScroll())
                                                  .queue(queue())
                                                  .shouldPerformWithAnimation(shouldPerformWithAnimation())
                                                  .forced(true)
                                                  .build();
    }

}
