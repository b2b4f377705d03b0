/*
 * Abstract Method subtype from which Immutables generates ImmutableReadMethodsFromStorageMethod;
 * Jackson reads and writes it through that generated class, tagging the type in an "interface"
 * property that CoreResolver maps.
 */
package StorageInterface.Persistent.v1_0;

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
@JsonDeserialize(as = ImmutableReadMethodsFromStorageMethod.class)
@JsonSerialize(as = ImmutableReadMethodsFromStorageMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM,
        property = "interface",
        include = JsonTypeInfo.As.PROPERTY)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class ReadMethodsFromStorageMethod extends Method {
    /**
     * Used when after is not supplied, so it yields an empty list rather than null.
     */
    @Value.Default
    public List<Method> after(){ return Collections.emptyList(); }
    /**
     * Has no default, so building without a key fails.
     */
    public abstract String key();
}
