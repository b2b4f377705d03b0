/*
 * Describes an alert as an immutable value: a required message, an optional title and description,
 * and up to two buttons. Jackson reads and writes it through the generated ImmutableAlertTemplate,
 * with the type id kept in the "interface" property.
 */
package Watch.AlertTemplateInterface.v1_0;

import CoreInterface.v1_0.Template;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as=ImmutableAlertTemplate.class)
@JsonSerialize(as=ImmutableAlertTemplate.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class AlertTemplate extends Template {
    public abstract String message();

    @Nullable
    public abstract String title();

    @Nullable
    public abstract String description();

    /**
     * Either button may be null, so an alert can carry none, one or both.
     */
    @Nullable
    public abstract AlertButtonElement positiveButton();

    @Nullable
    public abstract AlertButtonElement negativeButton();
}
