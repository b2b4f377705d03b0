/*
 * Immutable method value carrying a target id, a queue id and two flags. Jackson maps it through
 * ImmutableSubscribeIotMethod, with its type named in the "interface" property.
 */
package DrateNo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableSubscribeIotMethod.class)
@JsonSerialize(as = ImmutableSubscribeIotMethod.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class SubscribeIotMethod extends Method {

    /**
     * Both ids are required, so building without either one fails.
     */
    public abstract String targetId();

    public abstract String queueId();

    /**
     * Both flags default to false when absent from the builder or JSON.
     */
    @Value.Default
    public boolean isDisconnectedForTooLong() {
        return false;
    }

    @Value.Default
    public boolean isReconnectFlow() {
        return false;
    }

}
