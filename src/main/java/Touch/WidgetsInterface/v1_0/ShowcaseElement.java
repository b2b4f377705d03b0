package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

/**
 * Touch/WidgetsInterface/v1_0/ShowcaseElement
 * A place for displaying ButtonElement in a more structured layout. It is like an SectionElement except that items here should be more stylistically shown off than information-heavy.
 */
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class ShowcaseElement extends WidgetElement {

    /**
     * The primary text to be displayed.
     */
    public abstract String primaryHeader();

    /**
     * The secondary text to be displayed.
     */
    @Nullable
    public abstract String secondaryHeader();
}
