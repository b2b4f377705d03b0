/*
 * Describes a shoveler widget as an immutable value made of a list of vertical items, an optional
 * see-more item, optional action buttons and a compact flag. Jackson serializes it through the
 * generated ImmutableVisualShovelerElement class.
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

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonDeserialize(as = ImmutableVisualShovelerElement.class)
@JsonSerialize(as = ImmutableVisualShovelerElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class VisualShovelerElement extends ShovelerElement {
    public abstract List<VerticalItemElement> items();
    /**
     * May be null, so callers must check for it.
     */
    @Nullable
    public abstract SeeMoreItemElement seeMore();
    /**
     * May be null, which is not the same as an empty list.
     */
    @Nullable
    public abstract List<ButtonElement> additionalActionButtons();
    @Value.Default
    public boolean isCompact() {
        // The widget is non-compact unless this flag is set.
        return false;
    }
}
