/*
 * Four yes-or-no flags on which kinds of play are allowed, read and written as JSON through the
 * generated immutable class. Unlike the method types it extends nothing, yet it still takes its
 * type id from the "interface" property.
 */
package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * PlaymodeEligibility: the attributes the server sends for it; ImmutablePlaymodeEligibility is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutablePlaymodeEligibility.class)
@JsonDeserialize(as = ImmutablePlaymodeEligibility.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class PlaymodeEligibility {
  /**
   * Each flag is a primitive boolean, so it is always true or false and never null.
   */
  public abstract boolean canPlayOnDemand();

  public abstract boolean canPlayShuffle();

  public abstract boolean canPlayAugmentedShuffle();

  public abstract boolean canPlaySFA();
}
