package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "MediaResourcesElement", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableMediaResourcesElement extends MediaResourcesElement {
    private final @Nullable String nowPlayingLabel;
    private final @Nullable String miniPlayerDescription;

    private ImmutableMediaResourcesElement(
            @Nullable String nowPlayingLabel,
            @Nullable String miniPlayerDescription) {
        this.nowPlayingLabel = nowPlayingLabel;
        this.miniPlayerDescription = miniPlayerDescription;
    }

    /**
     * @return The value of the {@code nowPlayingLabel} attribute
     */
    @JsonProperty("nowPlayingLabel")
    @Override
    public @Nullable String nowPlayingLabel() {
        return nowPlayingLabel;
    }

    /**
     * @return The value of the {@code miniPlayerDescription} attribute
     */
    @JsonProperty("miniPlayerDescription")
    @Override
    public @Nullable String miniPlayerDescription() {
        return miniPlayerDescription;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MediaResourcesElement#nowPlayingLabel() nowPlayingLabel} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for nowPlayingLabel (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaResourcesElement withNowPlayingLabel(@Nullable String value) {
        if (equals(this.nowPlayingLabel, value)) return this;
        return new ImmutableMediaResourcesElement(value, this.miniPlayerDescription);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MediaResourcesElement#miniPlayerDescription() miniPlayerDescription} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for miniPlayerDescription (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaResourcesElement withMiniPlayerDescription(@Nullable String value) {
        if (equals(this.miniPlayerDescription, value)) return this;
        return new ImmutableMediaResourcesElement(this.nowPlayingLabel, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableMediaResourcesElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableMediaResourcesElement
                && equalTo(0, (ImmutableMediaResourcesElement) another);
    }

    private boolean equalTo(int synthetic, ImmutableMediaResourcesElement another) {
        return equals(nowPlayingLabel, another.nowPlayingLabel)
                && equals(miniPlayerDescription, another.miniPlayerDescription);
    }

    /**
     * Computes a hash code from attributes: {@code nowPlayingLabel}, {@code miniPlayerDescription}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + hashCode(nowPlayingLabel);
        h += (h << 5) + hashCode(miniPlayerDescription);
        return h;
    }

    /**
     * Prints the immutable value {@code MediaResourcesElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "MediaResourcesElement{"
                + "nowPlayingLabel=" + nowPlayingLabel
                + ", miniPlayerDescription=" + miniPlayerDescription
                + "}";
    }

    /**
     * Creates an immutable copy of a {@link MediaResourcesElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MediaResourcesElement instance
     */
    public static ImmutableMediaResourcesElement copyOf(MediaResourcesElement instance) {
        if (instance instanceof ImmutableMediaResourcesElement) {
            return (ImmutableMediaResourcesElement) instance;
        }
        return ImmutableMediaResourcesElement.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableMediaResourcesElement ImmutableMediaResourcesElement}.
     * <pre>
     * ImmutableMediaResourcesElement.builder()
     *    .nowPlayingLabel(String | null) // nullable {@link MediaResourcesElement#nowPlayingLabel() nowPlayingLabel}
     *    .miniPlayerDescription(String | null) // nullable {@link MediaResourcesElement#miniPlayerDescription() miniPlayerDescription}
     *    .build();
     * </pre>
     * @return A new ImmutableMediaResourcesElement builder
     */
    public static ImmutableMediaResourcesElement.Builder builder() {
        return new ImmutableMediaResourcesElement.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableMediaResourcesElement ImmutableMediaResourcesElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    @Generated(from = "MediaResourcesElement", generator = "Immutables")
    public static final class Builder {

        private @Nullable String nowPlayingLabel;
        private @Nullable String miniPlayerDescription;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code MediaResourcesElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(MediaResourcesElement instance) {
            requireNonNull(instance, "instance");
            @Nullable String nowPlayingLabelValue = instance.nowPlayingLabel();
            if (nowPlayingLabelValue != null) {
                nowPlayingLabel(nowPlayingLabelValue);
            }
            @Nullable String miniPlayerDescriptionValue = instance.miniPlayerDescription();
            if (miniPlayerDescriptionValue != null) {
                miniPlayerDescription(miniPlayerDescriptionValue);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link MediaResourcesElement#nowPlayingLabel() nowPlayingLabel} attribute.
         * @param nowPlayingLabel The value for nowPlayingLabel (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("nowPlayingLabel")
        public final Builder nowPlayingLabel(@Nullable String nowPlayingLabel) {
            this.nowPlayingLabel = nowPlayingLabel;
            return this;
        }

        /**
         * Initializes the value for the {@link MediaResourcesElement#miniPlayerDescription() miniPlayerDescription} attribute.
         * @param miniPlayerDescription The value for miniPlayerDescription (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("miniPlayerDescription")
        public final Builder miniPlayerDescription(@Nullable String miniPlayerDescription) {
            this.miniPlayerDescription = miniPlayerDescription;
            return this;
        }

        /**
         * Builds a new {@link ImmutableMediaResourcesElement ImmutableMediaResourcesElement}.
         * @return An immutable instance of MediaResourcesElement
         */
        public ImmutableMediaResourcesElement build() {
            return new ImmutableMediaResourcesElement(
                    nowPlayingLabel,
                    miniPlayerDescription);
        }
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Deprecated
    @Generated(from = "MediaResourcesElement", generator = "Immutables")
    static final class Json extends MediaResourcesElement {
        @Nullable String nowPlayingLabel;
        @Nullable String miniPlayerDescription;
        Json() {
        }
        @JsonProperty("nowPlayingLabel")
        public void setNowPlayingLabel(@Nullable String nowPlayingLabel) {
            this.nowPlayingLabel = nowPlayingLabel;
        }
        @JsonProperty("miniPlayerDescription")
        public void setMiniPlayerDescription(@Nullable String miniPlayerDescription) {
            this.miniPlayerDescription = miniPlayerDescription;
        }
        @Override
        public String nowPlayingLabel() { throw new UnsupportedOperationException(); }
        @Override
        public String miniPlayerDescription() { throw new UnsupportedOperationException(); }
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableMediaResourcesElement fromJson(Json json) {
        ImmutableMediaResourcesElement.Builder builder = ImmutableMediaResourcesElement.builder();
        if (json.nowPlayingLabel != null) {
            builder.nowPlayingLabel(json.nowPlayingLabel);
        }
        if (json.miniPlayerDescription != null) {
            builder.miniPlayerDescription(json.miniPlayerDescription);
        }
        return builder.build();
    }

    private static <T> T requireNonNull(T obj, String paramName) {
        if (obj == null) throw new NullPointerException(paramName);
        return obj;
    }

    private static int hashCode(Object obj) {
        return obj != null ? obj.hashCode() : 0;
    }

    private static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
