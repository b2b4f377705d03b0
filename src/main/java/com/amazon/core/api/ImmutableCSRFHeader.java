package com.amazon.core.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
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
 * Immutable implementation of {@link CSRFHeader}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCSRFHeader.builder()}.
 */
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "CSRFHeader", generator = "Immutables")
@Immutable
public final class ImmutableCSRFHeader extends CSRFHeader {
    private final String token;
    private final String rndNonce;
    private final Long timestamp;

    private ImmutableCSRFHeader(String token, String rndNonce, Long timestamp) {
        this.token = token;
        this.rndNonce = rndNonce;
        this.timestamp = timestamp;
    }

    /**
     * @return The value of the {@code token} attribute
     */
    @JsonProperty("token")
    @Override
    public String token() {
        return token;
    }

    /**
     * @return The value of the {@code rndNonce} attribute
     */
    @JsonProperty("rndNonce")
    @Override
    public String rndNonce() {
        return rndNonce;
    }

    /**
     * @return The value of the {@code timestamp} attribute
     */
    @JsonProperty("timestamp")
    @Override
    public Long timestamp() {
        return timestamp;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CSRFHeader#token() token} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for token
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCSRFHeader withToken(String value) {
        String newValue = requireNonNull(value, "token");
        if (this.token.equals(newValue)) return this;
        return new ImmutableCSRFHeader(newValue, this.rndNonce, this.timestamp);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CSRFHeader#rndNonce() rndNonce} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for rndNonce
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCSRFHeader withRndNonce(String value) {
        String newValue = requireNonNull(value, "rndNonce");
        if (this.rndNonce.equals(newValue)) return this;
        return new ImmutableCSRFHeader(this.token, newValue, this.timestamp);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CSRFHeader#timestamp() timestamp} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for timestamp
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCSRFHeader withTimestamp(Long value) {
        Long newValue = requireNonNull(value, "timestamp");
        if (this.timestamp.equals(newValue)) return this;
        return new ImmutableCSRFHeader(this.token, this.rndNonce, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableCSRFHeader
            && equalTo(0, (ImmutableCSRFHeader) another);
    }

    private boolean equalTo(int synthetic, ImmutableCSRFHeader another) {
        return token.equals(another.token)
            && rndNonce.equals(another.rndNonce)
            && timestamp.equals(another.timestamp);
    }

    /**
     * Computes a hash code from attributes: {@code token}, {@code rndNonce}, {@code timestamp}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + token.hashCode();
        h += (h << 5) + rndNonce.hashCode();
        h += (h << 5) + timestamp.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code CSRFHeader} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "CSRFHeader{"
            + "token=" + token
            + ", rndNonce=" + rndNonce
            + ", timestamp=" + timestamp
            + "}";
    }

    /**
     * Creates an immutable copy of a {@link CSRFHeader} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable CSRFHeader instance
     */
    public static ImmutableCSRFHeader copyOf(CSRFHeader instance) {
        if (instance instanceof ImmutableCSRFHeader) {
            return (ImmutableCSRFHeader) instance;
        }
        return ImmutableCSRFHeader.builder()
            .from(instance)
            .build();
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableCSRFHeader fromJson(Json json) {
        Builder builder = ImmutableCSRFHeader.builder();
        if (json.token != null) {
            builder.token(json.token);
        }
        if (json.rndNonce != null) {
            builder.rndNonce(json.rndNonce);
        }
        if (json.timestamp != null) {
            builder.timestamp(json.timestamp);
        }
        return builder.build();
    }

    /**
     * Creates a builder for {@link ImmutableCSRFHeader ImmutableCSRFHeader}.
     * @return A new ImmutableCSRFHeader builder
     */
    public static ImmutableCSRFHeader.Builder builder() {
        return new ImmutableCSRFHeader.Builder();
    }

    private static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * Builds instances of type {@link ImmutableCSRFHeader ImmutableCSRFHeader}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    @Generated(from = "CSRFHeader", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_TOKEN = 0x1L;
        private static final long INIT_BIT_RND_NONCE = 0x2L;
        private static final long INIT_BIT_TIMESTAMP = 0x4L;
        private long initBits = 0x7L;

        private @Nullable String token;
        private @Nullable String rndNonce;
        private @Nullable Long timestamp;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code CSRFHeader} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(CSRFHeader instance) {
            requireNonNull(instance, "instance");
            token(instance.token());
            rndNonce(instance.rndNonce());
            timestamp(instance.timestamp());
            return this;
        }

        /**
         * Initializes the value for the {@link CSRFHeader#token() token} attribute.
         * @param token The value for token
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("token")
        public final Builder token(String token) {
            this.token = requireNonNull(token, "token");
            initBits &= ~INIT_BIT_TOKEN;
            return this;
        }

        /**
         * Initializes the value for the {@link CSRFHeader#rndNonce() rndNonce} attribute.
         * @param rndNonce The value for rndNonce
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("rndNonce")
        public final Builder rndNonce(String rndNonce) {
            this.rndNonce = requireNonNull(rndNonce, "rndNonce");
            initBits &= ~INIT_BIT_RND_NONCE;
            return this;
        }

        /**
         * Initializes the value for the {@link CSRFHeader#timestamp() timestamp} attribute.
         * @param timestamp The value for timestamp
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("timestamp")
        public final Builder timestamp(Long timestamp) {
            this.timestamp = requireNonNull(timestamp, "timestamp");
            initBits &= ~INIT_BIT_TIMESTAMP;
            return this;
        }

        /**
         * Builds a new {@link ImmutableCSRFHeader ImmutableCSRFHeader}.
         * @return An immutable instance of CSRFHeader
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableCSRFHeader build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableCSRFHeader(token, rndNonce, timestamp);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TOKEN) != 0) attributes.add("token");
            if ((initBits & INIT_BIT_RND_NONCE) != 0) attributes.add("rndNonce");
            if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
            return "Cannot build CSRFHeader, some of required attributes are not set " + attributes;
        }
    }

    /**
     * JSON marshaler for Immutables generator.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonDeserialize
    @Deprecated
    @Generated(from = "CSRFHeader", generator = "Immutables")
    static final class Json extends CSRFHeader {
        @Nullable String token;
        @Nullable String rndNonce;
        @Nullable Long timestamp;

        /**
         * @param token The value for the {@code token} attribute
         */
        @JsonProperty("token")
        public void setToken(String token) {
            this.token = token;
        }

        /**
         * @param rndNonce The value for the {@code rndNonce} attribute
         */
        @JsonProperty("rndNonce")
        public void setRndNonce(String rndNonce) {
            this.rndNonce = rndNonce;
        }

        /**
         * @param timestamp The value for the {@code timestamp} attribute
         */
        @JsonProperty("timestamp")
        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String token() { throw new UnsupportedOperationException(); }

        @Override
        public String rndNonce() { throw new UnsupportedOperationException(); }

        @Override
        public Long timestamp() { throw new UnsupportedOperationException(); }
    }
}
