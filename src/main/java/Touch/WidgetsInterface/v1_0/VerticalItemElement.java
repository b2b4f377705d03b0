package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/VerticalItemElement
 * This element will display as a full image with an icon displayed over the top. Not to be confused with a vertical view like a collection element for another element.
 */
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class VerticalItemElement extends Element {

    /**
     * URL of the optional image to be used as the background for this element.
     */
    @Nullable
    public abstract String backgroundImage();

    /**
     * An optional list of item element representing badges to be shown at the bottom of the item. This is in addition to the no top badges.
     * @ClosedRange List[0..N]
     */
    @Nullable
    public abstract List<BadgeItemElement> bottomBadges();

    /**
     * List of ButtonElement's to display.
     * @ClosedRange List[0..N]
     */
    @Nullable
    public abstract List<ButtonElement> buttons();

    /**
     * URL of the image to be used as the icon for this element. This represents a unicode character. If this and icon are not provided, no icon will be displayed. If iconResources and icon are provided, an icon will be displayed. Priority is given to iconResources.
     */
    @Nullable
    public abstract String icon();

    /**
     * Resources for the icon. If this and icon are not provided, or if this is an invalid resource, no icon will be displayed. If iconResources and icon are provided, an icon will be displayed. Priority is given to iconResources.
     */
    @Nullable
    public abstract ImageResources iconResources();

    /**
     * URL of the image to be used for this element.
     */
    public abstract String image();

    /**
     * Accessibility description read to users using assistive tech
     */
    @Nullable
    public abstract String imageDescription();

    /**
     * Flag indicating whether this item element should be disabled.
     * @ClosedRange Boolean [true or false]
     */
    @Value.Default
    public boolean isDisabled() { return false; }

    /**
     * The label for the whole view. This will be shown right above the box containing the images and icons.
     */
    @Nullable
    public abstract String label();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is contextually selected (i.e. selected through an icon)
     */
    public abstract List<Method> onItemContextSelected();

    /**
     * List of CoreInterface.v1_0/Method to be invoked when the item is selected
     */
    public abstract List<Method> onItemSelected();

    /**
     * Placeholder used while images load. Either a preset icon or drawable resource.
     */
    @Nullable
    public abstract ImageResources placeholder();

    /**
     * The primary text to be displayed.
     */
    public abstract String primaryText();

    /**
     * The number of stars to be used to show a review for the entity.
     */
    @Nullable
    public abstract Double rating();

    /**
     * The number of reviews to be used to determine whether to show the rating stars. If this is provided and > 0 and rating is provided and > 0 the rating stars will be rendered beneath the imageContainerView.
     */
    @Nullable
    public abstract Integer reviewCount();

    /**
     * The secondary text to be displayed.
     */
    @Nullable
    public abstract String secondaryText();

    /**
     * Whether or not to show the image with whitespace. Generally this should only be true if the image is the whole background.
     */
    @Value.Default
    public boolean shouldAddImagePadding() { return false; }

    /**
     * Whether or not to blur the background of this element. This is only possible if backgroundImage is valid and present.
     */
    @Value.Default
    public boolean shouldBlurBackgroundImage() { return false; }

    /**
     * The tertiary text to be displayed.
     */
    @Nullable
    public abstract String tertiaryText();

    /**
     * An optional list of item element representing badges to be shown at the top of the item. This is in addition to the star badge icon. If absent, these badges will either be not shown, or shown in place of the star badges.
     * @ClosedRange List[0..N]
     */
    @Nullable
    public abstract List<BadgeItemElement> topBadges();
}
