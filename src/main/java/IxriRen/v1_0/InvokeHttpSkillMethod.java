/*
 * Immutable value, generated through Immutables, that pairs a required url with a string list and
 * nested Method lists named before, after, onSuccess and onError. Jackson maps it to
 * ImmutableInvokeHttpSkillMethod, and an "interface" property holds the type id that CoreResolver
 * handles.
 */
package IxriRen.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableInvokeHttpSkillMethod.class)
@JsonSerialize(as = ImmutableInvokeHttpSkillMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class InvokeHttpSkillMethod extends Method {

    /**
     * Mandatory because it is neither nullable nor defaulted, so a build without url fails.
     */
    public abstract String url();

    @Value.Default
    public List<String> clientInformation() {
        return Collections.EMPTY_LIST;
    }

    @Value.Default
    public List<Method> before() {
        return Collections.EMPTY_LIST;
    }

    @Value.Default
    public List<Method> after() {
        return Collections.EMPTY_LIST;
    }

    @Value.Default
    public List<Method> onSuccess() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Each list default here is the shared raw empty list, used when the builder or JSON gives no
     * value.
     */
    @Value.Default
    public List<Method> onError() {
        return Collections.EMPTY_LIST;
    }
}
