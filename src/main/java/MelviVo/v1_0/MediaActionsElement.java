/*
 * Defines an Element subtype that pairs each of thirteen named player actions with its own list of
 * Method objects, and each list is independent of the others. Jackson reads and writes it through
 * the generated Immutable class, selected by the "interface" type id.
 */
package MelviVo.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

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
 * MediaActionsElement: the attributes the server sends for it; ImmutableMediaActionsElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableMediaActionsElement.class)
@JsonDeserialize(as = ImmutableMediaActionsElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class MediaActionsElement extends Element {
  /**
   * Any of these lists that is not set comes out empty, so an action with no Methods is an empty
   * list rather than null. Null elements are rejected when the value is built.
   */
  public abstract List<Method> onNext();

  public abstract List<Method> onPrevious();

  public abstract List<Method> onRepeatOff();

  public abstract List<Method> onRepeatOne();

  public abstract List<Method> onRepeatAll();

  public abstract List<Method> onShuffleOn();

  public abstract List<Method> onShuffleOff();

  public abstract List<Method> onThumbsUp();

  public abstract List<Method> onUndoThumbsUp();

  public abstract List<Method> onThumbsDown();

  public abstract List<Method> onUndoThumbsDown();

  public abstract List<Method> onVolumeChange();

  public abstract List<Method> onMoveTo();
}
