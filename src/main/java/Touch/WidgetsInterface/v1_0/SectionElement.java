package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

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
 * Touch/WidgetsInterface/v1_0/SectionElement
 * A widget that holds many CoreInterface.v1_0/Element's, arranged in a horizontal scrolling list.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableSectionElement.class)
@JsonDeserialize(as = ImmutableSectionElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class SectionElement extends WidgetElement {

    /**
     * List of CoreInterface.v1_0/Element in the section
     * @ClosedRange List[0..N]
     */
    @Value.Default
    public List<Element> items() { return Collections.emptyList();}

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
