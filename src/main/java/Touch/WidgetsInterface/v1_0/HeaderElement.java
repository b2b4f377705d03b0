/*
 * Abstract header widget with a required primary text, optional secondary, tertiary, label and
 * image fields, a single call-to-action button and a separate button list; EventHeaderElement
 * builds on it.
 */
package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class HeaderElement extends WidgetElement {

    @Nullable
    public abstract ButtonElement callToActionButton();

    /**
     * Empty by default, unlike callToActionButton, which stays null when absent.
     */
    @Value.Default
    public List<ButtonElement> buttons() {
        return Collections.emptyList();
    }

    @Nullable
    public abstract String image();

    @Nullable
    public abstract String label();

    public abstract String primaryText();

    @Nullable
    public abstract String secondaryText();

    @Nullable
    public abstract String tertiaryText();

}
