package Touch.WidgetsInterface.v1_0;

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
 * Touch/WidgetsInterface/v1_0/ThumbnailNavigatorWidgetElement
 */
@Value.Immutable
@JsonSerialize(as = ImmutableThumbnailNavigatorWidgetElement.class)
@JsonDeserialize(as = ImmutableThumbnailNavigatorWidgetElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class ThumbnailNavigatorWidgetElement extends WidgetElement {

    /**
     * List of ThumbnailNavigatorItemElement to be represented in this widget.
     * @ClosedRange List[0..N]
     */
    @Value.Default
    public List<ThumbnailNavigatorItemElement> items() { return Collections.emptyList();}

    /**
     * Header text to be shown.
     */
    @Nullable
    public abstract String header();

    /**
     * Optional SeeMoreItemElement to show alongside the items.
     */
    @Nullable
    public abstract SeeMoreItemElement seeMore();
}
