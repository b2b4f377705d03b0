/*
 * Immutable carousel slide, extending GenericCarouselSlideElement, with a required primary text
 * and an optional image, image description, label, secondary text and call-to-action
 * ButtonElement; Jackson uses ImmutableExclusiveCarouselSlideElement.
 */
package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableExclusiveCarouselSlideElement.class)
@JsonDeserialize(as = ImmutableExclusiveCarouselSlideElement.class)
public abstract class ExclusiveCarouselSlideElement extends GenericCarouselSlideElement {

    @Nullable
    public abstract String image();

    @Nullable
    public abstract String label();

    /**
     * The only required field declared here; building fails without it.
     */
    public abstract String primaryText();

    @Nullable
    public abstract String secondaryText();

    @Nullable
    public abstract String imageDescription();

    /**
     * Any ButtonElement subtype may appear here, told apart by its "interface" type id.
     */
    @Nullable
    public abstract ButtonElement callToActionButton();

}
