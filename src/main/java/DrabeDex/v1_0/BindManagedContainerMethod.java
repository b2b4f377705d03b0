/*
 * A client method that carries a template alongside the queue() and forced() attributes it
 * inherits from Method. Jackson reads and writes it only through the generated immutable class,
 * after CoreResolver maps the "interface" value to this type.
 */
package DrabeDex.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.Template;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * BindManagedContainerMethod: the attributes the server sends for it; ImmutableBindManagedContainerMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableBindManagedContainerMethod.class)
@JsonDeserialize(as = ImmutableBindManagedContainerMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class BindManagedContainerMethod extends Method {
  public abstract Template template();
}
