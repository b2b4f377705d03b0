/*
 * Immutable value, generated through Immutables, that holds a required url, a list of strings and
 * four lists of nested Method values. Jackson reads and writes it as the generated
 * ImmutableGlobalInvokeHttpSkillMethod, with the concrete type named in an "interface" property.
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
@JsonDeserialize(as = ImmutableGlobalInvokeHttpSkillMethod.class)
@JsonSerialize(as = ImmutableGlobalInvokeHttpSkillMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class GlobalInvokeHttpSkillMethod extends Method {

    /**
     * Has no default and is not nullable, so the generated builder refuses to build until url is
     * set.
     */
    public abstract String url();

    @Value.Default
    public List<String> clientInformation() {
        // Shared raw empty list that the generated class uses whenever this attribute is left
        // unset.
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

    @Value.Default
    public List<Method> onError() {
        return Collections.EMPTY_LIST;
    }
}
