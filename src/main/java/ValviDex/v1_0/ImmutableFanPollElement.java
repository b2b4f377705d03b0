package ValviDex.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
    from = "FanPollElement",
    generator = "Immutables"
)
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableFanPollElement extends FanPollElement {
  private final String id;
  private final String sectionLabel;
  private final String title;
  private final String primaryText;
  private final String secondaryText;
  private final List<PollChoice> choices;
  private final @Nullable String userChoiceId;
  private final String previewPageCtaText;
  private final String viewResultText;
  private final String rotateToVoteText;
  private final String rotateViewResultText;
  private final @Nullable String numberOfFans;
  private final PollFooter footer;

  @SuppressWarnings("unchecked")
  private ImmutableFanPollElement(
      String id,
      String sectionLabel,
      String title,
      String primaryText,
      String secondaryText,
      List<PollChoice> choices,
      @Nullable String userChoiceId,
      String previewPageCtaText,
      String viewResultText,
      String rotateToVoteText,
      String rotateViewResultText,
      @Nullable String numberOfFans,
      PollFooter footer) {
    this.id = id;
    this.sectionLabel = sectionLabel;
    this.title = title;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.choices = choices;
    this.userChoiceId = userChoiceId;
    this.previewPageCtaText = previewPageCtaText;
    this.viewResultText = viewResultText;
    this.rotateToVoteText = rotateToVoteText;
    this.rotateViewResultText = rotateViewResultText;
    this.numberOfFans = numberOfFans;
    this.footer = footer;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code sectionLabel} attribute
   */
  @JsonProperty("sectionLabel")
  @Override
  public String sectionLabel() {
    return sectionLabel;
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @JsonProperty("title")
  @Override
  public String title() {
    return title;
  }

  /**
   * @return The value of the {@code primaryText} attribute
   */
  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  /**
   * @return The value of the {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Override
  public String secondaryText() {
    return secondaryText;
  }

  /**
   * @return The value of the {@code choices} attribute
   */
  @JsonProperty("choices")
  @Override
  public List<PollChoice> choices() {
    return choices;
  }

  /**
   * @return The value of the {@code userChoiceId} attribute
   */
  @JsonProperty("userChoiceId")
  @Override
  public @Nullable String userChoiceId() {
    return userChoiceId;
  }

  /**
   * @return The value of the {@code previewPageCtaText} attribute
   */
  @JsonProperty("previewPageCtaText")
  @Override
  public String previewPageCtaText() {
    return previewPageCtaText;
  }

  /**
   * @return The value of the {@code viewResultText} attribute
   */
  @JsonProperty("viewResultText")
  @Override
  public String viewResultText() {
    return viewResultText;
  }

  /**
   * @return The value of the {@code rotateToVoteText} attribute
   */
  @JsonProperty("rotateToVoteText")
  @Override
  public String rotateToVoteText() {
    return rotateToVoteText;
  }

  /**
   * @return The value of the {@code rotateViewResultText} attribute
   */
  @JsonProperty("rotateViewResultText")
  @Override
  public String rotateViewResultText() {
    return rotateViewResultText;
  }

  /**
   * @return The value of the {@code numberOfFans} attribute
   */
  @JsonProperty("numberOfFans")
  @Override
  public @Nullable String numberOfFans() {
    return numberOfFans;
  }

  /**
   * @return The value of the {@code footer} attribute
   */
  @JsonProperty("footer")
  @Override
  public PollFooter footer() {
    return footer;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#id() id} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withId(String value) {
    String newValue = requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        newValue,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#sectionLabel() sectionLabel} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sectionLabel
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withSectionLabel(String value) {
    String newValue = requireNonNull(value, "sectionLabel");
    if (this.sectionLabel.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        newValue,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#title() title} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withTitle(String value) {
    String newValue = requireNonNull(value, "title");
    if (this.title.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        newValue,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#primaryText() primaryText} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        newValue,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#secondaryText() secondaryText} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withSecondaryText(String value) {
    String newValue = requireNonNull(value, "secondaryText");
    if (this.secondaryText.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        newValue,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link FanPollElement#choices() choices}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFanPollElement withChoices(PollChoice... elements) {
    List<PollChoice> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        newValue,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link FanPollElement#choices() choices}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of choices elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFanPollElement withChoices(Iterable<? extends PollChoice> elements) {
    if (this.choices == elements) return this;
    List<PollChoice> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        newValue,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FanPollElement#userChoiceId() userChoiceId} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for userChoiceId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFanPollElement withUserChoiceId(@Nullable String value) {
    if (equals(this.userChoiceId, value)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        value,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#previewPageCtaText() previewPageCtaText} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for previewPageCtaText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withPreviewPageCtaText(String value) {
    String newValue = requireNonNull(value, "previewPageCtaText");
    if (this.previewPageCtaText.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        newValue,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#viewResultText() viewResultText} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for viewResultText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withViewResultText(String value) {
    String newValue = requireNonNull(value, "viewResultText");
    if (this.viewResultText.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        newValue,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#rotateToVoteText() rotateToVoteText} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rotateToVoteText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withRotateToVoteText(String value) {
    String newValue = requireNonNull(value, "rotateToVoteText");
    if (this.rotateToVoteText.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        newValue,
        this.rotateViewResultText,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#rotateViewResultText() rotateViewResultText} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rotateViewResultText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withRotateViewResultText(String value) {
    String newValue = requireNonNull(value, "rotateViewResultText");
    if (this.rotateViewResultText.equals(newValue)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        newValue,
        this.numberOfFans,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link FanPollElement#numberOfFans() numberOfFans} attribute.
   * A value equality check (equals) is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for numberOfFans
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFanPollElement withNumberOfFans(@Nullable String value) {
    if (equals(this.numberOfFans, value)) return this;
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        value,
        this.footer);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FanPollElement#footer() footer} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for footer
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFanPollElement withFooter(PollFooter value) {
    if (this.footer == value) return this;
    PollFooter newValue = requireNonNull(value, "footer");
    return new ImmutableFanPollElement(
        this.id,
        this.sectionLabel,
        this.title,
        this.primaryText,
        this.secondaryText,
        this.choices,
        this.userChoiceId,
        this.previewPageCtaText,
        this.viewResultText,
        this.rotateToVoteText,
        this.rotateViewResultText,
        this.numberOfFans,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFanPollElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFanPollElement
        && equalTo(0, (ImmutableFanPollElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableFanPollElement another) {
    return id.equals(another.id)
        && sectionLabel.equals(another.sectionLabel)
        && title.equals(another.title)
        && primaryText.equals(another.primaryText)
        && secondaryText.equals(another.secondaryText)
        && choices.equals(another.choices)
        && equals(userChoiceId, another.userChoiceId)
        && previewPageCtaText.equals(another.previewPageCtaText)
        && viewResultText.equals(another.viewResultText)
        && rotateToVoteText.equals(another.rotateToVoteText)
        && rotateViewResultText.equals(another.rotateViewResultText)
        && equals(numberOfFans, another.numberOfFans)
        && footer.equals(another.footer);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code sectionLabel}, {@code title}, {@code primaryText}, {@code secondaryText}, {@code choices}, {@code userChoiceId}, {@code previewPageCtaText}, {@code viewResultText}, {@code rotateToVoteText}, {@code rotateViewResultText}, {@code numberOfFans}, {@code footer}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + sectionLabel.hashCode();
    h += (h << 5) + title.hashCode();
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + secondaryText.hashCode();
    h += (h << 5) + choices.hashCode();
    h += (h << 5) + hashCode(userChoiceId);
    h += (h << 5) + previewPageCtaText.hashCode();
    h += (h << 5) + viewResultText.hashCode();
    h += (h << 5) + rotateToVoteText.hashCode();
    h += (h << 5) + rotateViewResultText.hashCode();
    h += (h << 5) + hashCode(numberOfFans);
    h += (h << 5) + footer.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FanPollElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FanPollElement{"
        + "id=" + id
        + ", sectionLabel=" + sectionLabel
        + ", title=" + title
        + ", primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", choices=" + choices
        + ", userChoiceId=" + userChoiceId
        + ", previewPageCtaText=" + previewPageCtaText
        + ", viewResultText=" + viewResultText
        + ", rotateToVoteText=" + rotateToVoteText
        + ", rotateViewResultText=" + rotateViewResultText
        + ", numberOfFans=" + numberOfFans
        + ", footer=" + footer
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(
      from = "FanPollElement",
      generator = "Immutables"
  )
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends FanPollElement {
    @Nullable String id;
    @Nullable String sectionLabel;
    @Nullable String title;
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable List<PollChoice> choices = Collections.emptyList();
    @Nullable String userChoiceId;
    @Nullable String previewPageCtaText;
    @Nullable String viewResultText;
    @Nullable String rotateToVoteText;
    @Nullable String rotateViewResultText;
    @Nullable String numberOfFans;
    @Nullable PollFooter footer;
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("sectionLabel")
    public void setSectionLabel(String sectionLabel) {
      this.sectionLabel = sectionLabel;
    }
    @JsonProperty("title")
    public void setTitle(String title) {
      this.title = title;
    }
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("choices")
    public void setChoices(List<PollChoice> choices) {
      this.choices = choices;
    }
    @JsonProperty("userChoiceId")
    public void setUserChoiceId(@Nullable String userChoiceId) {
      this.userChoiceId = userChoiceId;
    }
    @JsonProperty("previewPageCtaText")
    public void setPreviewPageCtaText(String previewPageCtaText) {
      this.previewPageCtaText = previewPageCtaText;
    }
    @JsonProperty("viewResultText")
    public void setViewResultText(String viewResultText) {
      this.viewResultText = viewResultText;
    }
    @JsonProperty("rotateToVoteText")
    public void setRotateToVoteText(String rotateToVoteText) {
      this.rotateToVoteText = rotateToVoteText;
    }
    @JsonProperty("rotateViewResultText")
    public void setRotateViewResultText(String rotateViewResultText) {
      this.rotateViewResultText = rotateViewResultText;
    }
    @JsonProperty("numberOfFans")
    public void setNumberOfFans(@Nullable String numberOfFans) {
      this.numberOfFans = numberOfFans;
    }
    @JsonProperty("footer")
    public void setFooter(PollFooter footer) {
      this.footer = footer;
    }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public String sectionLabel() { throw new UnsupportedOperationException(); }
    @Override
    public String title() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public List<PollChoice> choices() { throw new UnsupportedOperationException(); }
    @Override
    public String userChoiceId() { throw new UnsupportedOperationException(); }
    @Override
    public String previewPageCtaText() { throw new UnsupportedOperationException(); }
    @Override
    public String viewResultText() { throw new UnsupportedOperationException(); }
    @Override
    public String rotateToVoteText() { throw new UnsupportedOperationException(); }
    @Override
    public String rotateViewResultText() { throw new UnsupportedOperationException(); }
    @Override
    public String numberOfFans() { throw new UnsupportedOperationException(); }
    @Override
    public PollFooter footer() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFanPollElement fromJson(Json json) {
    ImmutableFanPollElement.Builder builder = ImmutableFanPollElement.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.sectionLabel != null) {
      builder.sectionLabel(json.sectionLabel);
    }
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.choices != null) {
      builder.addAllChoices(json.choices);
    }
    if (json.userChoiceId != null) {
      builder.userChoiceId(json.userChoiceId);
    }
    if (json.previewPageCtaText != null) {
      builder.previewPageCtaText(json.previewPageCtaText);
    }
    if (json.viewResultText != null) {
      builder.viewResultText(json.viewResultText);
    }
    if (json.rotateToVoteText != null) {
      builder.rotateToVoteText(json.rotateToVoteText);
    }
    if (json.rotateViewResultText != null) {
      builder.rotateViewResultText(json.rotateViewResultText);
    }
    if (json.numberOfFans != null) {
      builder.numberOfFans(json.numberOfFans);
    }
    if (json.footer != null) {
      builder.footer(json.footer);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FanPollElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FanPollElement instance
   */
  public static ImmutableFanPollElement copyOf(FanPollElement instance) {
    if (instance instanceof ImmutableFanPollElement) {
      return (ImmutableFanPollElement) instance;
    }
    return ImmutableFanPollElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a new builder for {@link ImmutableFanPollElement ImmutableFanPollElement}.
   * <pre>
   * ImmutableFanPollElement.builder()
   *    .id(String) // required {@link FanPollElement#id() id}
   *    .sectionLabel(String) // required {@link FanPollElement#sectionLabel() sectionLabel}
   *    .title(String) // required {@link FanPollElement#title() title}
   *    .primaryText(String) // required {@link FanPollElement#primaryText() primaryText}
   *    .secondaryText(String) // required {@link FanPollElement#secondaryText() secondaryText}
   *    .addChoices|addAllChoices(ValviDex.v1_0.PollChoice) // {@link FanPollElement#choices() choices} elements
   *    .userChoiceId(String) // optional {@link FanPollElement#userChoiceId() userChoiceId}
   *    .previewPageCtaText(String) // required {@link FanPollElement#previewPageCtaText() previewPageCtaText}
   *    .viewResultText(String) // required {@link FanPollElement#viewResultText() viewResultText}
   *    .rotateToVoteText(String) // required {@link FanPollElement#rotateToVoteText() rotateToVoteText}
   *    .rotateViewResultText(String) // required {@link FanPollElement#rotateViewResultText() rotateViewResultText}
   *    .numberOfFans(String) // optional {@link FanPollElement#numberOfFans() numberOfFans}
   *    .footer(ValviDex.v1_0.PollFooter) // required {@link FanPollElement#footer() footer}
   *    .build();
   * </pre>
   * @return A new ImmutableFanPollElement builder
   */
  public static ImmutableFanPollElement.Builder builder() {
    return new ImmutableFanPollElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFanPollElement ImmutableFanPollElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "FanPollElement",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_SECTION_LABEL = 0x2L;
    private static final long INIT_BIT_TITLE = 0x4L;
    private static final long INIT_BIT_PRIMARY_TEXT = 0x8L;
    private static final long INIT_BIT_SECONDARY_TEXT = 0x10L;
    private static final long INIT_BIT_PREVIEW_PAGE_CTA_TEXT = 0x20L;
    private static final long INIT_BIT_VIEW_RESULT_TEXT = 0x40L;
    private static final long INIT_BIT_ROTATE_TO_VOTE_TEXT = 0x80L;
    private static final long INIT_BIT_ROTATE_VIEW_RESULT_TEXT = 0x100L;
    private static final long INIT_BIT_FOOTER = 0x200L;
    private long initBits = 0x3ffL;

    private @Nullable String id;
    private @Nullable String sectionLabel;
    private @Nullable String title;
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private List<PollChoice> choices = new ArrayList<PollChoice>();
    private @Nullable String userChoiceId;
    private @Nullable String previewPageCtaText;
    private @Nullable String viewResultText;
    private @Nullable String rotateToVoteText;
    private @Nullable String rotateViewResultText;
    private @Nullable String numberOfFans;
    private @Nullable PollFooter footer;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FanPollElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(FanPollElement instance) {
      requireNonNull(instance, "instance");
      id(instance.id());
      sectionLabel(instance.sectionLabel());
      title(instance.title());
      primaryText(instance.primaryText());
      secondaryText(instance.secondaryText());
      addAllChoices(instance.choices());
      @Nullable String userChoiceIdValue = instance.userChoiceId();
      if (userChoiceIdValue != null) {
        userChoiceId(userChoiceIdValue);
      }
      previewPageCtaText(instance.previewPageCtaText());
      viewResultText(instance.viewResultText());
      rotateToVoteText(instance.rotateToVoteText());
      rotateViewResultText(instance.rotateViewResultText());
      @Nullable String numberOfFansValue = instance.numberOfFans();
      if (numberOfFansValue != null) {
        numberOfFans(numberOfFansValue);
      }
      footer(instance.footer());
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    public final Builder id(String id) {
      this.id = requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#sectionLabel() sectionLabel} attribute.
     * @param sectionLabel The value for sectionLabel 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sectionLabel")
    public final Builder sectionLabel(String sectionLabel) {
      this.sectionLabel = requireNonNull(sectionLabel, "sectionLabel");
      initBits &= ~INIT_BIT_SECTION_LABEL;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#title() title} attribute.
     * @param title The value for title 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(String title) {
      this.title = requireNonNull(title, "title");
      initBits &= ~INIT_BIT_TITLE;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(String secondaryText) {
      this.secondaryText = requireNonNull(secondaryText, "secondaryText");
      initBits &= ~INIT_BIT_SECONDARY_TEXT;
      return this;
    }

    /**
     * Adds one element to {@link FanPollElement#choices() choices} list.
     * @param element A choices element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addChoices(PollChoice element) {
      this.choices.add(requireNonNull(element, "choices element"));
      return this;
    }

    /**
     * Adds elements to {@link FanPollElement#choices() choices} list.
     * @param elements An array of choices elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addChoices(PollChoice... elements) {
      for (PollChoice element : elements) {
        this.choices.add(requireNonNull(element, "choices element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link FanPollElement#choices() choices} list.
     * @param elements An iterable of choices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("choices")
    public final Builder choices(Iterable<? extends PollChoice> elements) {
      this.choices.clear();
      return addAllChoices(elements);
    }

    /**
     * Adds elements to {@link FanPollElement#choices() choices} list.
     * @param elements An iterable of choices elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllChoices(Iterable<? extends PollChoice> elements) {
      for (PollChoice element : elements) {
        this.choices.add(requireNonNull(element, "choices element"));
      }
      return this;
    }

    /**
     * Initializes the optional value {@link FanPollElement#userChoiceId() userChoiceId} to userChoiceId.
     * @param userChoiceId The value for userChoiceId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userChoiceId")
    public final Builder userChoiceId(@Nullable String userChoiceId) {
      this.userChoiceId = userChoiceId;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#previewPageCtaText() previewPageCtaText} attribute.
     * @param previewPageCtaText The value for previewPageCtaText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("previewPageCtaText")
    public final Builder previewPageCtaText(String previewPageCtaText) {
      this.previewPageCtaText = requireNonNull(previewPageCtaText, "previewPageCtaText");
      initBits &= ~INIT_BIT_PREVIEW_PAGE_CTA_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#viewResultText() viewResultText} attribute.
     * @param viewResultText The value for viewResultText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("viewResultText")
    public final Builder viewResultText(String viewResultText) {
      this.viewResultText = requireNonNull(viewResultText, "viewResultText");
      initBits &= ~INIT_BIT_VIEW_RESULT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#rotateToVoteText() rotateToVoteText} attribute.
     * @param rotateToVoteText The value for rotateToVoteText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rotateToVoteText")
    public final Builder rotateToVoteText(String rotateToVoteText) {
      this.rotateToVoteText = requireNonNull(rotateToVoteText, "rotateToVoteText");
      initBits &= ~INIT_BIT_ROTATE_TO_VOTE_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#rotateViewResultText() rotateViewResultText} attribute.
     * @param rotateViewResultText The value for rotateViewResultText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rotateViewResultText")
    public final Builder rotateViewResultText(String rotateViewResultText) {
      this.rotateViewResultText = requireNonNull(rotateViewResultText, "rotateViewResultText");
      initBits &= ~INIT_BIT_ROTATE_VIEW_RESULT_TEXT;
      return this;
    }

    /**
     * Initializes the optional value {@link FanPollElement#numberOfFans() numberOfFans} to numberOfFans.
     * @param numberOfFans The value for numberOfFans
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("numberOfFans")
    public final Builder numberOfFans(@Nullable String numberOfFans) {
      this.numberOfFans = numberOfFans;
      return this;
    }

    /**
     * Initializes the value for the {@link FanPollElement#footer() footer} attribute.
     * @param footer The value for footer 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("footer")
    public final Builder footer(PollFooter footer) {
      this.footer = requireNonNull(footer, "footer");
      initBits &= ~INIT_BIT_FOOTER;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFanPollElement ImmutableFanPollElement}.
     * @return An immutable instance of FanPollElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFanPollElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFanPollElement(
          id,
          sectionLabel,
          title,
          primaryText,
          secondaryText,
          createUnmodifiableList(true, choices),
          userChoiceId,
          previewPageCtaText,
          viewResultText,
          rotateToVoteText,
          rotateViewResultText,
          numberOfFans,
          footer);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_SECTION_LABEL) != 0) attributes.add("sectionLabel");
      if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      if ((initBits & INIT_BIT_SECONDARY_TEXT) != 0) attributes.add("secondaryText");
      if ((initBits & INIT_BIT_PREVIEW_PAGE_CTA_TEXT) != 0) attributes.add("previewPageCtaText");
      if ((initBits & INIT_BIT_VIEW_RESULT_TEXT) != 0) attributes.add("viewResultText");
      if ((initBits & INIT_BIT_ROTATE_TO_VOTE_TEXT) != 0) attributes.add("rotateToVoteText");
      if ((initBits & INIT_BIT_ROTATE_VIEW_RESULT_TEXT) != 0) attributes.add("rotateViewResultText");
      if ((initBits & INIT_BIT_FOOTER) != 0) attributes.add("footer");
      return "Cannot build FanPollElement, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(@Nullable T instance, String paramName) {
    if (instance != null) {
      return instance;
    }
    throw new NullPointerException(paramName);
  }

  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object left, @Nullable Object right) {
    return left == right || (left != null && left.equals(right));
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (!skipNulls || element != null) {
        if (checkNulls) requireNonNull(element, "element");
        list.add(element);
      }
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
