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
 * Touch/WidgetsInterface/v1_0/RefinementCollectionElement
 * A set of buttons used to filter or search a collection.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableRefinementCollectionElement.class)
@JsonDeserialize(as = ImmutableRefinementCollectionElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class RefinementCollectionElement extends WidgetElement {

    /**
     * List of refinement options that can be applied to filter or search in this collection.
     * @ClosedRange List[1..N]
     */
    @Value.Default
    public List<RefinementElement> refinementOptions() { return Collections.emptyList();}

    /**
     * The text for the reset button, if provided. If this is null, a reset button will not be rendered. If this is provided and has non-whitespace, a reset button will be rendered.
     */
    @Nullable
    public abstract String resetText();
}
