package Watch.TetheredInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

/**
 * The type id is read from and written to the "interface" property through CoreResolver. Both
 * directions use the generated ImmutableSetErrorActionsMethod, so JSON never binds to this
 * abstract class directly.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "interface",
        use = JsonTypeInfo.Id.CUSTOM
)
@JsonDeserialize(as = ImmutableSetErrorActionsMethod.class)
@JsonSerialize(as = ImmutableSetErrorActionsMethod.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SetErrorActionsMethod extends Method {
    /**
     * @return {@link Method}s to be executed {@code onTimeout}
     */
    @Value.Default
    public List<Method> onTimeout() {
        // The default applies when the builder or JSON leaves this list unset, so a missing
        // handler means no actions rather than a build failure.
        return Collections.emptyList();
    }

    /**
     * @return {@link Method}s to be executed {@code onTetheredDeviceNotReachable}
     */
    @Value.Default
    public List<Method> onTetheredDeviceNotReachable() {
        return Collections.emptyList();
    }

    /**
     * @return {@link Method}s to be executed {@code onNotLoggedIn}
     */
    @Value.Default
    public List<Method> onNotLoggedIn() {
        return Collections.emptyList();
    }

    /**
     * @return {@link Method}s to be executed {@code onInOfflineMode}
     */
    @Value.Default
    public List<Method> onInOfflineMode() {
        return Collections.emptyList();
    }

    /**
     * @return {@link Method}s to be executed {@code onCheckPhone}
     */
    @Value.Default
    public List<Method> onCheckPhone() {
        return Collections.emptyList();
    }

    /**
     * To define what to do when an Unknown error is triggered.
     * @return {@link Method}s to be executed {@code onUnknownError}
     */
    @Value.Default
    public List<Method> onUnknownError() {
        return Collections.emptyList();
    }
}
