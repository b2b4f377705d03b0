package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link MoveQueueEntitiesClientInformation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMoveQueueEntitiesClientInformation.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "MoveQueueEntitiesClientInformation", generator = "Immutables")
public final class ImmutableMoveQueueEntitiesClientInformation
    extends MoveQueueEntitiesClientInformation {
  private final String entryIndex;
  private final String dropIndex;
  private final String entryId;
  private final String dropId;

  private ImmutableMoveQueueEntitiesClientInformation(
      String entryIndex,
      String dropIndex,
      String entryId,
      String dropId) {
    this.entryIndex = entryIndex;
    this.dropIndex = dropIndex;
    this.entryId = entryId;
    this.dropId = dropId;
  }

  /**
   * @return The value of the {@code entryIndex} attribute
   */
  @JsonProperty("entryIndex")
  @Override
  public String entryIndex() {
    return entryIndex;
  }

  /**
   * @return The value of the {@code dropIndex} attribute
   */
  @JsonProperty("dropIndex")
  @Override
  public String dropIndex() {
    return dropIndex;
  }

  /**
   * @return The value of the {@code entryId} attribute
   */
  @JsonProperty("entryId")
  @Override
  public String entryId() {
    return entryId;
  }

  /**
   * @return The value of the {@code dropId} attribute
   */
  @JsonProperty("dropId")
  @Override
  public String dropId() {
    return dropId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MoveQueueEntitiesClientInformation#entryIndex() entryIndex} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for entryIndex
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMoveQueueEntitiesClientInformation withEntryIndex(String value) {
    String newValue = requireNonNull(value, "entryIndex");
    if (this.entryIndex.equals(newValue)) return this;
    return new ImmutableMoveQueueEntitiesClientInformation(newValue, this.dropIndex, this.entryId, this.dropId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MoveQueueEntitiesClientInformation#dropIndex() dropIndex} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dropIndex
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMoveQueueEntitiesClientInformation withDropIndex(String value) {
    String newValue = requireNonNull(value, "dropIndex");
    if (this.dropIndex.equals(newValue)) return this;
    return new ImmutableMoveQueueEntitiesClientInformation(this.entryIndex, newValue, this.entryId, this.dropId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MoveQueueEntitiesClientInformation#entryId() entryId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for entryId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMoveQueueEntitiesClientInformation withEntryId(String value) {
    String newValue = requireNonNull(value, "entryId");
    if (this.entryId.equals(newValue)) return this;
    return new ImmutableMoveQueueEntitiesClientInformation(this.entryIndex, this.dropIndex, newValue, this.dropId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MoveQueueEntitiesClientInformation#dropId() dropId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dropId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMoveQueueEntitiesClientInformation withDropId(String value) {
    String newValue = requireNonNull(value, "dropId");
    if (this.dropId.equals(newValue)) return this;
    return new ImmutableMoveQueueEntitiesClientInformation(this.entryIndex, this.dropIndex, this.entryId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMoveQueueEntitiesClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMoveQueueEntitiesClientInformation
        && equalTo(0, (ImmutableMoveQueueEntitiesClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableMoveQueueEntitiesClientInformation another) {
    return entryIndex.equals(another.entryIndex)
        && dropIndex.equals(another.dropIndex)
        && entryId.equals(another.entryId)
        && dropId.equals(another.dropId);
  }

  /**
   * Computes a hash code from attributes: {@code entryIndex}, {@code dropIndex}, {@code entryId}, {@code dropId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + entryIndex.hashCode();
    h += (h << 5) + dropIndex.hashCode();
    h += (h << 5) + entryId.hashCode();
    h += (h << 5) + dropId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MoveQueueEntitiesClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MoveQueueEntitiesClientInformation{"
        + "entryIndex=" + entryIndex
        + ", dropIndex=" + dropIndex
        + ", entryId=" + entryId
        + ", dropId=" + dropId
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableMoveQueueEntitiesClientInformation fromJson(Json json) {
    ImmutableMoveQueueEntitiesClientInformation.Builder builder = ImmutableMoveQueueEntitiesClientInformation.builder();
    if (json.entryIndex != null) {
      builder.entryIndex(json.entryIndex);
    }
    if (json.dropIndex != null) {
      builder.dropIndex(json.dropIndex);
    }
    if (json.entryId != null) {
      builder.entryId(json.entryId);
    }
    if (json.dropId != null) {
      builder.dropId(json.dropId);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link MoveQueueEntitiesClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MoveQueueEntitiesClientInformation instance
   */
  public static ImmutableMoveQueueEntitiesClientInformation copyOf(MoveQueueEntitiesClientInformation instance) {
    if (instance instanceof ImmutableMoveQueueEntitiesClientInformation) {
      return (ImmutableMoveQueueEntitiesClientInformation) instance;
    }
    return ImmutableMoveQueueEntitiesClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMoveQueueEntitiesClientInformation ImmutableMoveQueueEntitiesClientInformation}.
   * <pre>
   * ImmutableMoveQueueEntitiesClientInformation.builder()
   *    .entryIndex(String) // required {@link MoveQueueEntitiesClientInformation#entryIndex() entryIndex}
   *    .dropIndex(String) // required {@link MoveQueueEntitiesClientInformation#dropIndex() dropIndex}
   *    .entryId(String) // required {@link MoveQueueEntitiesClientInformation#entryId() entryId}
   *    .dropId(String) // required {@link MoveQueueEntitiesClientInformation#dropId() dropId}
   *    .build();
   * </pre>
   * @return A new ImmutableMoveQueueEntitiesClientInformation builder
   */
  public static ImmutableMoveQueueEntitiesClientInformation.Builder builder() {
    return new ImmutableMoveQueueEntitiesClientInformation.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableMoveQueueEntitiesClientInformation ImmutableMoveQueueEntitiesClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MoveQueueEntitiesClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ENTRY_INDEX = 0x1L;
    private static final long INIT_BIT_DROP_INDEX = 0x2L;
    private static final long INIT_BIT_ENTRY_ID = 0x4L;
    private static final long INIT_BIT_DROP_ID = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String entryIndex;
    private @Nullable String dropIndex;
    private @Nullable String entryId;
    private @Nullable String dropId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MoveQueueEntitiesClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MoveQueueEntitiesClientInformation instance) {
      requireNonNull(instance, "instance");
      entryIndex(instance.entryIndex());
      dropIndex(instance.dropIndex());
      entryId(instance.entryId());
      dropId(instance.dropId());
      return this;
    }

    /**
     * Initializes the value for the {@link MoveQueueEntitiesClientInformation#entryIndex() entryIndex} attribute.
     * @param entryIndex The value for entryIndex 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entryIndex")
    public final Builder entryIndex(String entryIndex) {
      this.entryIndex = requireNonNull(entryIndex, "entryIndex");
      initBits &= ~INIT_BIT_ENTRY_INDEX;
      return this;
    }

    /**
     * Initializes the value for the {@link MoveQueueEntitiesClientInformation#dropIndex() dropIndex} attribute.
     * @param dropIndex The value for dropIndex 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dropIndex")
    public final Builder dropIndex(String dropIndex) {
      this.dropIndex = requireNonNull(dropIndex, "dropIndex");
      initBits &= ~INIT_BIT_DROP_INDEX;
      return this;
    }

    /**
     * Initializes the value for the {@link MoveQueueEntitiesClientInformation#entryId() entryId} attribute.
     * @param entryId The value for entryId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entryId")
    public final Builder entryId(String entryId) {
      this.entryId = requireNonNull(entryId, "entryId");
      initBits &= ~INIT_BIT_ENTRY_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link MoveQueueEntitiesClientInformation#dropId() dropId} attribute.
     * @param dropId The value for dropId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dropId")
    public final Builder dropId(String dropId) {
      this.dropId = requireNonNull(dropId, "dropId");
      initBits &= ~INIT_BIT_DROP_ID;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMoveQueueEntitiesClientInformation ImmutableMoveQueueEntitiesClientInformation}.
     * @return An immutable instance of MoveQueueEntitiesClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMoveQueueEntitiesClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMoveQueueEntitiesClientInformation(
          entryIndex, 
          dropIndex, 
          entryId, 
          dropId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ENTRY_INDEX) != 0) attributes.add("entryIndex");
      if ((initBits & INIT_BIT_DROP_INDEX) != 0) attributes.add("dropIndex");
      if ((initBits & INIT_BIT_ENTRY_ID) != 0) attributes.add("entryId");
      if ((initBits & INIT_BIT_DROP_ID) != 0) attributes.add("dropId");
      return "Cannot build MoveQueueEntitiesClientInformation, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Used by mapper to read a value deserialized from JSON.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "MoveQueueEntitiesClientInformation", generator = "Immutables")
  static final class Json extends MoveQueueEntitiesClientInformation {
    @Nullable String entryIndex;
    @Nullable String dropIndex;
    @Nullable String entryId;
    @Nullable String dropId;
    Json() {
    }
    @JsonProperty("entryIndex")
    public void setEntryIndex(String entryIndex) {
      this.entryIndex = entryIndex;
    }
    @JsonProperty("dropIndex")
    public void setDropIndex(String dropIndex) {
      this.dropIndex = dropIndex;
    }
    @JsonProperty("entryId")
    public void setEntryId(String entryId) {
      this.entryId = entryId;
    }
    @JsonProperty("dropId")
    public void setDropId(String dropId) {
      this.dropId = dropId;
    }
    @Override
    public String entryIndex() { throw new UnsupportedOperationException(); }
    @Override
    public String dropIndex() { throw new UnsupportedOperationException(); }
    @Override
    public String entryId() { throw new UnsupportedOperationException(); }
    @Override
    public String dropId() { throw new UnsupportedOperationException(); }
  }
}
