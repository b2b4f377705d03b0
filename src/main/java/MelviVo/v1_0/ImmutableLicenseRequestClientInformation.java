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

@Generated(from = "LicenseRequestClientInformation", generator = "Immutables")
@Immutable
@SuppressFBWarnings
@ParametersAreNonnullByDefault
public final class ImmutableLicenseRequestClientInformation
    extends LicenseRequestClientInformation {
  private final String mediaId;
  private final String assetId;
  private final String licenseInfo;

  private ImmutableLicenseRequestClientInformation(
      String mediaId,
      String assetId,
      String licenseInfo) {
    this.mediaId = mediaId;
    this.assetId = assetId;
    this.licenseInfo = licenseInfo;
  }

  /**
   * @return The value of the {@code mediaId} attribute
   */
  @JsonProperty("mediaId")
  @Override
  public String mediaId() {
    return mediaId;
  }

  /**
   * @return The value of the {@code assetId} attribute
   */
  @JsonProperty("assetId")
  @Override
  public String assetId() {
    return assetId;
  }

  /**
   * @return The value of the {@code licenseInfo} attribute
   */
  @JsonProperty("licenseInfo")
  @Override
  public String licenseInfo() {
    return licenseInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseRequestClientInformation#mediaId() mediaId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mediaId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseRequestClientInformation withMediaId(String value) {
    String newValue = requireNonNull(value, "mediaId");
    if (this.mediaId.equals(newValue)) return this;
    return new ImmutableLicenseRequestClientInformation(newValue, this.assetId, this.licenseInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseRequestClientInformation#assetId() assetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseRequestClientInformation withAssetId(String value) {
    String newValue = requireNonNull(value, "assetId");
    if (this.assetId.equals(newValue)) return this;
    return new ImmutableLicenseRequestClientInformation(this.mediaId, newValue, this.licenseInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseRequestClientInformation#licenseInfo() licenseInfo} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for licenseInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseRequestClientInformation withLicenseInfo(String value) {
    String newValue = requireNonNull(value, "licenseInfo");
    if (this.licenseInfo.equals(newValue)) return this;
    return new ImmutableLicenseRequestClientInformation(this.mediaId, this.assetId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLicenseRequestClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLicenseRequestClientInformation
        && equalTo(0, (ImmutableLicenseRequestClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableLicenseRequestClientInformation another) {
    return mediaId.equals(another.mediaId)
        && assetId.equals(another.assetId)
        && licenseInfo.equals(another.licenseInfo);
  }

  /**
   * Computes a hash code from attributes: {@code mediaId}, {@code assetId}, {@code licenseInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + mediaId.hashCode();
    h += (h << 5) + assetId.hashCode();
    h += (h << 5) + licenseInfo.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LicenseRequestClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LicenseRequestClientInformation{"
        + "mediaId=" + mediaId
        + ", assetId=" + assetId
        + ", licenseInfo=" + licenseInfo
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLicenseRequestClientInformation fromJson(Json json) {
    Builder builder = builder();
    if (json.mediaId != null) {
      builder.mediaId(json.mediaId);
    }
    if (json.assetId != null) {
      builder.assetId(json.assetId);
    }
    if (json.licenseInfo != null) {
      builder.licenseInfo(json.licenseInfo);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LicenseRequestClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LicenseRequestClientInformation instance
   */
  public static ImmutableLicenseRequestClientInformation copyOf(LicenseRequestClientInformation instance) {
    if (instance instanceof ImmutableLicenseRequestClientInformation) {
      return (ImmutableLicenseRequestClientInformation) instance;
    }
    return ImmutableLicenseRequestClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLicenseRequestClientInformation ImmutableLicenseRequestClientInformation}.
   * <pre>
   * ImmutableLicenseRequestClientInformation.builder()
   *    .mediaId(String) // required {@link LicenseRequestClientInformation#mediaId() mediaId}
   *    .assetId(String) // required {@link LicenseRequestClientInformation#assetId() assetId}
   *    .licenseInfo(String) // required {@link LicenseRequestClientInformation#licenseInfo() licenseInfo}
   *    .build();
   * </pre>
   * @return A new ImmutableLicenseRequestClientInformation builder
   */
  public static ImmutableLicenseRequestClientInformation.Builder builder() {
    return new ImmutableLicenseRequestClientInformation.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableLicenseRequestClientInformation ImmutableLicenseRequestClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LicenseRequestClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_MEDIA_ID = 0x1L;
    private static final long INIT_BIT_ASSET_ID = 0x2L;
    private static final long INIT_BIT_LICENSE_INFO = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String mediaId;
    private @Nullable String assetId;
    private @Nullable String licenseInfo;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LicenseRequestClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LicenseRequestClientInformation instance) {
      requireNonNull(instance, "instance");
      mediaId(instance.mediaId());
      assetId(instance.assetId());
      licenseInfo(instance.licenseInfo());
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseRequestClientInformation#mediaId() mediaId} attribute.
     * @param mediaId The value for mediaId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mediaId")
    public final Builder mediaId(String mediaId) {
      this.mediaId = requireNonNull(mediaId, "mediaId");
      initBits &= ~INIT_BIT_MEDIA_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseRequestClientInformation#assetId() assetId} attribute.
     * @param assetId The value for assetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assetId")
    public final Builder assetId(String assetId) {
      this.assetId = requireNonNull(assetId, "assetId");
      initBits &= ~INIT_BIT_ASSET_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseRequestClientInformation#licenseInfo() licenseInfo} attribute.
     * @param licenseInfo The value for licenseInfo 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("licenseInfo")
    public final Builder licenseInfo(String licenseInfo) {
      this.licenseInfo = requireNonNull(licenseInfo, "licenseInfo");
      initBits &= ~INIT_BIT_LICENSE_INFO;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLicenseRequestClientInformation ImmutableLicenseRequestClientInformation}.
     * @return An immutable instance of LicenseRequestClientInformation
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableLicenseRequestClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLicenseRequestClientInformation(mediaId, assetId, licenseInfo);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MEDIA_ID) != 0) attributes.add("mediaId");
      if ((initBits & INIT_BIT_ASSET_ID) != 0) attributes.add("assetId");
      if ((initBits & INIT_BIT_LICENSE_INFO) != 0) attributes.add("licenseInfo");
      return "Cannot build LicenseRequestClientInformation, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "LicenseRequestClientInformation", generator = "Immutables")
  static final class Json extends LicenseRequestClientInformation {
    @Nullable String mediaId;
    @Nullable String assetId;
    @Nullable String licenseInfo;
    @JsonProperty("mediaId")
    public void setMediaId(String mediaId) {
      this.mediaId = mediaId;
    }
    @JsonProperty("assetId")
    public void setAssetId(String assetId) {
      this.assetId = assetId;
    }
    @JsonProperty("licenseInfo")
    public void setLicenseInfo(String licenseInfo) {
      this.licenseInfo = licenseInfo;
    }
    @Override
    public String mediaId() { throw new UnsupportedOperationException(); }
    @Override
    public String assetId() { throw new UnsupportedOperationException(); }
    @Override
    public String licenseInfo() { throw new UnsupportedOperationException(); }
  }
}
