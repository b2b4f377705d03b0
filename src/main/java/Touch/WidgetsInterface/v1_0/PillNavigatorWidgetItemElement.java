package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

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
 * A single pill in PillNavigatorWidgetElement.items(). primaryText is required at build time;
 * image may be null.
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutablePillNavigatorWidgetItemElement.class)
@JsonSerialize(as=ImmutablePillNavigatorWidgetItemElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class PillNavigatorWidgetItemElement extends WidgetElement {
    /**
     * The {@link Method}s to perform when the item is selected; empty by default.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        // Applies only when onItemSelected is unset, so a pill without actions yields an empty
        // list, never null; an explicit list replaces it.
        return Collections.emptyList();
    }

    /**
     * The image of the pill type to be shown. 
     */
    @Nullable
    public abstract String image();

    /**
     * Represents type to be shown.
     */
    public abstract String primaryText();

}
