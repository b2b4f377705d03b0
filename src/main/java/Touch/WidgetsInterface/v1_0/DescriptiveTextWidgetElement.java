/*
 * Immutable text widget holding a list of DescriptiveTextWidgetItemElement entries plus an
 * optional interpunct string and footer; Jackson uses the generated
 * ImmutableDescriptiveTextWidgetElement.
 */
package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableDescriptiveTextWidgetElement.class)
@JsonDeserialize(as = ImmutableDescriptiveTextWidgetElement.class)
public abstract class DescriptiveTextWidgetElement extends WidgetElement {

    /**
     * Optional string stored as given; this type does not place it between items itself.
     */
    @Nullable
    public abstract String interpunct();

    /**
     * Each entry needs a primaryText and may add a secondaryText.
     */
    public abstract List<DescriptiveTextWidgetItemElement> textWidgetItems();

    @Nullable
    public abstract String footer();

}
