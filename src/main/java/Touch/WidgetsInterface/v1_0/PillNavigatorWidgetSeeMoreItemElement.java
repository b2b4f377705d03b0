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
 * The seeMore entry of PillNavigatorWidgetElement, which may itself be null there. text is
 * required at build time; icon may be null.
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutablePillNavigatorWidgetSeeMoreItemElement.class)
@JsonSerialize(as=ImmutablePillNavigatorWidgetSeeMoreItemElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class PillNavigatorWidgetSeeMoreItemElement extends WidgetElement {

    /**
     * The {@link Method}s to perform when the item is selected; empty by default.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        // Applies only when onItemSelected is unset, so an entry without actions yields an empty
        // list, never null; an explicit list replaces it.
        return Collections.emptyList();
    }

    /**
     * The icon of the pill type to be shown. 
     */
    @Nullable
    public abstract String icon();

    /**
     * The text of the pill type to be shown.
     */
    public abstract String text();

}
