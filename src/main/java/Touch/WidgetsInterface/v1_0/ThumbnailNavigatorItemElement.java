package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/ThumbnailNavigatorItemElement
 */
@Value.Immutable
@JsonSerialize(as = ImmutableThumbnailNavigatorItemElement.class)
@JsonDeserialize(as = ImmutableThumbnailNavigatorItemElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class ThumbnailNavigatorItemElement extends Element {

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is selected.
     * @ClosedRange List[0..N]
     */
    @Value.Default
    public List<Method> onItemSelected() { return Collections.emptyList();}

    /**
     * URL for the image to display in this item.
     */
    public abstract String image();

    /**
     * The primary text to be displayed.
     */
    public abstract String primaryText();
}
