package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import DrateNo.v1_0.PlayableContent;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * <p>This Element represents a simple item of content.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class HorizontalItemElement extends Element {

    /**
     * <p>The content’s image URL.
     */
    public abstract String image();

    /**
     * <p>The content’s background image URL.
     *
     * <p>Optional.
     */
    @Nullable
    public abstract String backgroundImage();

    /**
     *
     * <p>Optional.
     */
    @Nullable
    public abstract ImageResources placeholder();

    /**
     * <p>The content’s primary text.
     */
    public abstract String primaryText();

    /**
     * <p>The content’s secondary text.
     *
     * <p>Optional.
     */
    @Nullable
    public abstract String secondaryText();

    /**
     * <p>The content’s tertiary text.
     *
     * <p>Optional.
     */
    @Nullable
    public abstract String tertiaryText();

    /**
     * <p>The content’s label to describe what it is in the list.
     */
    @Nullable
    public abstract String label();

    /**
     *
     * <p>Optional.
     */
    @Value.Default
    public boolean isFeatured() {
        return false;
    };

    /**
     * These flags are primitive and default to false, so unset values read as false.
     */
    @Value.Default
    public boolean showNavigationIcon() {
        return false;
    }

    @Value.Default
    public boolean shouldBlurBackgroundImage() {
        return false;
    }

    /**
     * Defaults to false, like the other flags above.
     */
    @Value.Default
    public boolean isDisabled() { return false; }

    /**
     * Mandatory with no default, unlike onAddSelected(). A concrete subtype fails to build without
     * both lists, though empty lists are accepted.
     */
    public abstract List<Method> onItemContextSelected();

    public abstract List<Method> onItemSelected();

    /**
     * Empty by default, so items without an add action need not set it.
     */
    @Value.Default
    public List<Method> onAddSelected() {
        return Collections.emptyList();
    }

    @Nullable
    public abstract ButtonElement secondaryButton();

    /**
     * Nullable, so an absent value stays null rather than becoming empty. Callers must check
     * before iterating.
     */
    @Nullable
    public abstract List<BadgeItemElement> badges();

    @Nullable
    public abstract String icon();

    /**
     * May be null. Nothing here ties it to the handler lists.
     */
    @Nullable
    public abstract PlayableContent playableContent();

    /**
     * icon and iconResources are independent, and either, both or neither may be set.
     */
    @Nullable
    public abstract ImageResources iconResources();

}
