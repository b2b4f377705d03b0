package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/RetailHeaderElement
 * Header element with image(s), text, and primary badge for product and service entities.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableRetailHeaderElement.class)
@JsonDeserialize(as = ImmutableRetailHeaderElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class RetailHeaderElement extends HeaderElement {

    /**
     * List of one or more image URLs to be shown to the customer.
     * @ClosedRange List[1..N]
     */
    public abstract List<String> carouselImages();

    /**
     * Placeholder used while images load. Either a preset icon or drawable resource.
     */
    @Nullable
    public abstract ImageResources placeholder();

    /**
     * Futher information on the product, such as location. Primary badges will replace the star review badge. For instance, if the product has a locationBadge, it will bypass the review badge and will be used instead.
     */
    @Nullable
    public abstract String primaryBadge();

    /**
     * Accessibility description read to users using assistive tech
     */
    @Nullable
    public abstract String primaryBadgeDescription();
}
