package Watch.MessageTemplateInterface.v1_0;

import CoreInterface.v1_0.Template;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * The MessageTemplate shows the provided message on a selected device.
 */

@JsonTypeInfo(
    use = JsonTypeInfo.Id.CUSTOM,
    include = JsonTypeInfo.As.PROPERTY,
    property = "interface")
@JsonSerialize(as = ImmutableMessageTemplate.class)
@JsonDeserialize(as = ImmutableMessageTemplate.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class MessageTemplate extends Template {
    /**
     * Main content item to be shown on the device (string)
     */
    public abstract String message();

    /**
     * Sub message to be shown on the screen below the main message (string)
     */
    @Nullable
    public abstract String subMessage();

    /**
     * Title information to be displayed for this template.
     */
    @Nullable
    public abstract String title();

}
