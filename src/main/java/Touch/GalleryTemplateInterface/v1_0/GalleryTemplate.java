/*
 * Declares an immutable gallery template value; the Immutables processor generates
 * ImmutableGalleryTemplate, and Jackson both reads and writes through that class. Every attribute
 * but two may be null, while canSwipeToRefresh and widgetElements fall back to defaults when
 * unset.
 */
package Touch.GalleryTemplateInterface.v1_0;

import CoreInterface.v1_0.Template;

import Touch.WidgetsInterface.v1_0.MessageElement;
import Touch.WidgetsInterface.v1_0.NavigationBarElement;
import Touch.WidgetsInterface.v1_0.TextButtonElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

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
 * Jackson writes the type id as an "interface" property, and CoreResolver maps that id to and from
 * this class.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "interface",
        use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableGalleryTemplate.class)
@JsonSerialize(as = ImmutableGalleryTemplate.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class GalleryTemplate extends Template {
    @Nullable
    public abstract MessageElement messageElement();

    @Nullable
    public abstract String backgroundImage();

    /**
     * When JSON or a builder omits this flag, it is false.
     */
    @Value.Default
    public boolean canSwipeToRefresh() {
        return false;
    }

    @Nullable
    public abstract NavigationBarElement navigationBarElement();

    @Nullable
    public abstract String backgroundColor();

    /**
     * When unset, this is an empty list rather than null, so callers can iterate it without a null
     * check.
     */
    @Value.Default
    public List<WidgetElement> widgetElements() {
        return Collections.emptyList();
    }

    @Nullable
    public abstract String mainText();

    @Nullable
    public abstract TextButtonElement button();
}
