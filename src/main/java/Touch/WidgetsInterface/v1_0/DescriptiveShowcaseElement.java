/*
 * Immutable showcase, extending ShowcaseElement, that holds a list of HorizontalItemElement
 * entries and an optional see-more item; Jackson uses the generated
 * ImmutableDescriptiveShowcaseElement.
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
@JsonSerialize(as = ImmutableDescriptiveShowcaseElement.class)
@JsonDeserialize(as = ImmutableDescriptiveShowcaseElement.class)
public abstract class DescriptiveShowcaseElement extends ShowcaseElement {

    /**
     * Unlike DescriptiveListingElement, no end-of-widget methods are attached to these items.
     */
    public abstract List<HorizontalItemElement> items();

    /**
     * May be null, in which case no see-more item is present.
     */
    @Nullable
    public abstract SeeMoreItemElement seeMore();

}
