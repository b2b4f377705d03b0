package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Touch/WidgetsInterface/v1_0/TextButtonElement
 */
@Value.Immutable
@JsonSerialize(as = ImmutableTextButtonElement.class)
@JsonDeserialize(as = ImmutableTextButtonElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class TextButtonElement extends ButtonElement {

    /**
     * The text to show when this button is in its active state.
     */
    @Nullable
    public abstract String activeText();

    /**
     * The URL of the icon to show before the button text.
     */
    @Nullable
    public abstract String icon();

    /**
     * Resources for the icon to be shown before the button text. Takes precedence over the icon field.
     */
    @Nullable
    public abstract ImageResources iconResources();

    /**
     * Whether or not this button is active. Buttons that are in their active state will have their activeText, style will change to override, and a checkmark will be added as their icon.
     * @required [should toggle = true]
     */
    @Value.Default
    public boolean isActive() { return false; }

    /**
     * Whether or not the button is a toggle button and will flip its active state when tapped or behave as a normal text button.
     */
    @Value.Default
    public boolean shouldToggle() { return false; }

    /**
     * style - The styling to be applied to this button. Solid values indicate an android-set neutral button background along with indigo text. Outline values indicate a transparent background that shows whatever is behind it with indigo text and a stroke around it in the indigo color. Override values indicate a visible solid indigo background with white text.
     */
    @Nullable
    public abstract Style style();

    /**
     * The text to be shown on the button.
     */
    public abstract String text();

    /**
     * Enumeration for values used as the "style" field. A glass button will use the AmazonUi spec for a lighter graphite button with no shadow. It will show a checkmark when it is active that will disappear when inactive. This cannot be set as a style if the button isToggle. A solid button will use the Amazon AUI spec for a solid graphite button. An outline button will use the Amazon AUI spec for an outline graphite button. An override button will use the Amazon AUI spec for a solid indigo background with white text.
     */
    public enum Style {
        /**
         * A glass button will use the AmazonUi spec for a lighter graphite button with no shadow. It will show a checkmark when it is active that will disappear when inactive. This cannot be set as a style if the button isToggle.
         */
        GLASS,
        /**
         * A solid button will use the Amazon AUI spec for a solid graphite button.
         */
        SOLID,
        /**
         * An outline button will use the Amazon AUI spec for an outline graphite button.
         */
        OUTLINE,
        /**
         * An override button will use the Amazon AUI spec for a solid indigo background with white text.
         */
        OVERRIDE;
    }
}
