/*
 * Defines a Method subtype carrying a source index and a target index, which Jackson maps through
 * the generated Immutable class picked by the "interface" type id.
 */
package MelviVo.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * ReorderMediaMethod: the attributes the server sends for it; ImmutableReorderMediaMethod is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableReorderMediaMethod.class)
@JsonDeserialize(as = ImmutableReorderMediaMethod.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class ReorderMediaMethod extends Method {
  /**
   * As a primitive int this can never be null. Nothing here checks the range of either index or
   * that fromIndex differs from toIndex, so code that indexes a queue has to bound both itself.
   */
  public abstract int fromIndex();

  public abstract int toIndex();
}
