package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Represents a list of type of navigations
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutablePillNavigatorWidgetElement.class)
@JsonSerialize(as=ImmutablePillNavigatorWidgetElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class PillNavigatorWidgetElement extends WidgetElement {

    /**
     * The header of the pill navigator.
     */
    @Nullable
    public abstract String header();

    /**
     * Pill Navigator items, represent the various type of navigations the user can browse through.
     */
    public abstract List<PillNavigatorWidgetItemElement> items();
    
    /**
     * The see-more item of the pill navigator.
     */
    @Nullable
    public abstract PillNavigatorWidgetSeeMoreItemElement seeMore();
}
