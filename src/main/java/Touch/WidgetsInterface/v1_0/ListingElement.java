package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

/**
 * Base class for listing elements.
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class ListingElement extends WidgetElement{

    /**
     * The primary header of the listing.
     */
    @Nullable
    public abstract String primaryHeader();

    /**
     * The secondary header of the listing.
     */
    @Nullable
    public abstract String secondaryHeader();

}
