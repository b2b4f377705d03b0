/*
 * Immutable card widget pairing a required image and its optional description with one required
 * HorizontalItemElement and card-level selection methods; Jackson uses
 * ImmutableFeaturedCardElement.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableFeaturedCardElement.class)
@JsonDeserialize(as = ImmutableFeaturedCardElement.class)
public abstract class FeaturedCardElement extends WidgetElement {

    public abstract String image();

    @Nullable
    public abstract String imageDescription();

    /**
     * Required single item; its own onItemSelected list is separate from the card's list below.
     */
    public abstract HorizontalItemElement item();

    /**
     * Empty by default rather than null.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        return Collections.emptyList();
    }

}
