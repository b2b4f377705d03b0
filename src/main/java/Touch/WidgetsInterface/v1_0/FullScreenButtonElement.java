/*
 * Immutable full-screen button that adds a required text and an optional style to the disabled
 * flag, resource id and selection methods inherited from ButtonElement.
 */
package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableFullScreenButtonElement.class)
@JsonDeserialize(as = ImmutableFullScreenButtonElement.class)
public abstract class FullScreenButtonElement extends ButtonElement {

    /**
     * Its own Style enum, distinct from IconButtonElement.Style; the two enums share only GLASS
     * and SOLID.
     */
    public enum Style {
        GLASS, SOLID, OUTLINE, OVERRIDE
    }

    @Nullable
    public abstract Style style();

    public abstract String text();

}
