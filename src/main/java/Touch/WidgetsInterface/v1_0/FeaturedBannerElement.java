/*
 * Immutable banner widget with a required image, an optional description of that image, and
 * methods to run when the banner is selected; Jackson uses ImmutableFeaturedBannerElement.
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
@JsonSerialize(as = ImmutableFeaturedBannerElement.class)
@JsonDeserialize(as = ImmutableFeaturedBannerElement.class)
public abstract class FeaturedBannerElement extends WidgetElement {

    /**
     * Required; a missing or null image stops the build.
     */
    public abstract String image();

    @Nullable
    public abstract String imageDescription();

    /**
     * Empty unless set, rather than null.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        return Collections.emptyList();
    }

}
