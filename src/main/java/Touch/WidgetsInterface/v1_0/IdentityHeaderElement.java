package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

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
 * Header element carrying an identity id and selection actions.
 */
@Value.Immutable
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM,
        include = JsonTypeInfo.As.PROPERTY,
        property = "interface")
@JsonDeserialize(as = ImmutableIdentityHeaderElement.class)
@JsonSerialize(as = ImmutableIdentityHeaderElement.class)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class IdentityHeaderElement extends HeaderElement {

    /**
     * An identifier for this element.
     */
    @Nullable
    public abstract String identityId();

    /**
     * A list of methods to execute when the item is selected.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        // Used whenever the builder or the JSON leaves onItemSelected unset, so readers always get
        // an empty list instead of null and can iterate without a check.
        return Collections.emptyList();
    }

}
