/*
 * Immutable value that adds an optional url to the queue and forced attributes inherited from
 * Method. Jackson maps it to ImmutableSetHttpSkillUrlMethod, whose builder demands only queue.
 */
package IxriRen.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableSetHttpSkillUrlMethod.class)
@JsonSerialize(as = ImmutableSetHttpSkillUrlMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class SetHttpSkillUrlMethod extends Method {

    /**
     * Nullable, so a build or JSON input without url still succeeds, and url() then returns null.
     */
    @Nullable
    public abstract String url();

}
