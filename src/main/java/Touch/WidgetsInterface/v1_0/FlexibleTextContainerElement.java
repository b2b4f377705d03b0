/*
 * Immutable collapsible text block holding plain or rich content, a collapsed line count, and the
 * labels for the collapse and expand controls; both labels are required while the content fields
 * are optional.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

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
@JsonSerialize(as = ImmutableFlexibleTextContainerElement.class)
@JsonDeserialize(as = ImmutableFlexibleTextContainerElement.class)
public abstract class FlexibleTextContainerElement extends Element {

    @Nullable
    public abstract String content();

    /**
     * Defaults to 6 when omitted; for example, an object giving only the two labels yields 6. As
     * an int it cannot be null.
     */
    @Value.Default
    public int lineCountWhenCollapsed() {
        return 6;
    }

    public abstract String collapseLabelText();

    public abstract String expandLabelText();

    @Nullable
    public abstract List<TextElement> richContent();

}
