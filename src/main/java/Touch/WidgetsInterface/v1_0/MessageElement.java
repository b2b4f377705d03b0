package Touch.WidgetsInterface.v1_0;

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
 * Immutable {@link WidgetElement} that represents a general message to be displayed by the Client.
 */
@Value.Immutable
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutableMessageElement.class)
@JsonSerialize(as=ImmutableMessageElement.class)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class MessageElement extends WidgetElement {

    /**
     * A list of {@link TextButtonElement} to be shown with the message
     */
    @Value.Default
    public List<TextButtonElement> buttons() {
        // Applies only when buttons is absent from both the builder and the JSON, so a message
        // without buttons gives an empty list rather than null. Only message is required; building
        // without it throws IllegalStateException.
        return Collections.emptyList();
    }

    /**
     * The message that is to be presented to the user
     */
    public abstract String message();

    /**
     * The secondary message that is to be presented with the main message
     */
    @Nullable
    public abstract String subMessage();

}
