/*
 * Describes a fan poll as an immutable value: Immutables generates ImmutableFanPollElement, and
 * Jackson reads and writes that class, taking the concrete type from the "interface" property
 * through CoreResolver. Each attribute other than the choices list, userChoiceId and numberOfFans
 * must be present when the value is built.
 */
package ValviDex.v1_0;

import CoreInterface.v1_0.Element;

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
 * FanPollElement: the attributes the server sends for it; ImmutableFanPollElement is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableFanPollElement.class)
@JsonDeserialize(as = ImmutableFanPollElement.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class FanPollElement extends Element {
  public abstract String id();

  public abstract String sectionLabel();

  public abstract String title();

  public abstract String primaryText();

  public abstract String secondaryText();

  /**
   * Each PollChoice is built by its own Jackson creator; an absent list becomes empty rather than
   * null.
   */
  public abstract List<PollChoice> choices();

  /**
   * May be null, for example when the JSON carries no choice id.
   */
  @Nullable
  public abstract String userChoiceId();

  public abstract String previewPageCtaText();

  public abstract String viewResultText();

  public abstract String rotateToVoteText();

  public abstract String rotateViewResultText();

  @Nullable
  public abstract String numberOfFans();

  public abstract PollFooter footer();
}
