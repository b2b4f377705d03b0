package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Represents an IngressButtonElement, with an icon and text.
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutableIngressButtonElement.class)
@JsonSerialize(as=ImmutableIngressButtonElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class IngressButtonElement extends ButtonElement {

    /**
     * The icon to display on the button.
     */
    @Nullable
    public abstract String icon();

    /**
     * The text to display on the button.
     */
    @Nullable
    public abstract String text();
}
