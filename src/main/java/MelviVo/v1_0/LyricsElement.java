/*
 * Defines an Element subtype holding an Integer, two string-to-string maps and a credits string,
 * which Jackson builds through the generated Immutable class chosen by the "interface" type id.
 */
package MelviVo.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * LyricsElement: the attributes the server sends for it; ImmutableLyricsElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableLyricsElement.class)
@JsonDeserialize(as = ImmutableLyricsElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class LyricsElement extends Element {
  public abstract Integer increment();

  /**
   * Both maps come out empty when never set. The generated class keeps its own unmodifiable copy,
   * so callers cannot change the entries after building.
   */
  public abstract Map<String, String> lines();

  public abstract Map<String, String> timing();

  public abstract String creditsLine();
}
