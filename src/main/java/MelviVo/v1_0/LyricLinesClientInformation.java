/*
 * Defines a ClientInformation subtype holding one list of integers, which Jackson maps through the
 * generated Immutable class, with the "interface" property naming the type.
 */
package MelviVo.v1_0;

import CoreInterface.v1_0.ClientInformation;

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
 * LyricLinesClientInformation: the attributes the server sends for it; ImmutableLyricLinesClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableLyricLinesClientInformation.class)
@JsonDeserialize(as = ImmutableLyricLinesClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class LyricLinesClientInformation extends ClientInformation {
  /**
   * The elements are boxed Integers, yet the generated class rejects null elements. A list that is
   * never set comes out empty, not null.
   */
  public abstract List<Integer> viewedLines();
}
