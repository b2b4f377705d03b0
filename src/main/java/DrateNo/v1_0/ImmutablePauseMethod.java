package DrateNo.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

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
 * Immutable implementation of {@link PauseMethod}
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePauseMethod.builder()}.
 *
 */
@Generated(from = "PauseMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutablePauseMethod
        extends PauseMethod {

    private final Queue queue;
    private final Boolean forced;

    private ImmutablePauseMethod(Builder builder) {
        this.queue = builder.queue;
        this.forced = builder.forced != null
                ? builder.forced
                : requireNonNull(super.forced(), "forced");
    }

    private ImmutablePauseMethod(
            Queue queue,
            Boolean forced) {
        this.queue = queue;
        this.forced = forced;
    }

    /**
     * @return The value of the queue
     */
    @Override
    @JsonProperty("queue")
    public Queue queue() {
        return queue;
    }

    /**
     * @return The value of the forced
     */
    @Override
    @JsonProperty("forced")
    public Boolean forced() {
        return forced;
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link PauseMethod#queue() queue} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by
     * returning {@code this}.
     * @param value A new value for queue
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePauseMethod withQueue(Queue value) {
        if (this.queue == value) return this;
        Queue newValue = requireNonNull(value, "queue");
        return new ImmutablePauseMethod(newValue, this.forced);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link PauseMethod#forced() forced} attribute.
     * <p><em>If equality check for the new value returns {@code true}, the same {@code this} instance is returned.</em>
     * @param value A new value for forced
     * @return A modified copy of {@code this} object
     */
    public final ImmutablePauseMethod withForced(Boolean value) {
        Boolean newValue = requireNonNull(value, "forced");
        if (this.forced.equals(newValue)) return this;
        return new ImmutablePauseMethod(this.queue, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutablePauseMethod} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutablePauseMethod
                && equalTo(0, (ImmutablePauseMethod) another);
    }

    private boolean equalTo(int synthetic, ImmutablePauseMethod another) {
        return queue.equals(another.queue)
                && forced.equals(another.forced);
    }

    /**
     * Computes a hash code from attributes: {@code queue}, {@code forced}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + queue.hashCode();
        h += (h << 5) + forced.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code PauseMethod} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "PauseMethod{"
                + "queue=" + queue
                + ", forced=" + forced
                + "}";
    }

    /**
     * Creates an immutable instance from its deserialized JSON form.
     * @param json The deserialized JSON holder
     * @return An immutable instance of PauseMethod
     */
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    @Deprecated
    static ImmutablePauseMethod fromJson(Json json) {
        ImmutablePauseMethod.Builder builder = ImmutablePauseMethod.builder();
        if (json.queue != null) {
            builder.queue(json.queue);
        }
        if (json.forced != null) {
            builder.forced(json.forced);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link PauseMethod} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable PauseMethod instance
     */
    public static ImmutablePauseMethod copyOf(PauseMethod instance) {
        if (instance instanceof ImmutablePauseMethod) {
            return (ImmutablePauseMethod) instance;
        }
        return ImmutablePauseMethod.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutablePauseMethod ImmutablePauseMethod}.
     * <pre>
     * ImmutablePauseMethod.builder()
     *    .from(pauseMethod) // Takes an instance of PauseMethod, Method
     *    // Mandatory attribute
     *    .queue(queue) // type Queue
     *    // Optional attribute
     *    .forced(forced) // type Boolean
     *    .build();
     * </pre>
     * @return A new ImmutablePauseMethod builder
     */
    public static Builder builder() {
        return new Builder();
    }

    private static <T> T requireNonNull(T instance, String propName) {
        if (instance == null) {
            throw new NullPointerException(propName);
        }
        return instance;
    }

    /**
     * Builds instances of type {@link ImmutablePauseMethod ImmutablePauseMethod  }.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "PauseMethod", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_QUEUE = 0x1L;
        private long initBits = 0x1L;

        private @Nullable Queue queue;
        private @Nullable Boolean forced;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PauseMethod} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(PauseMethod instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code Method} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(Method instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            long bits = 0;
            if (object instanceof PauseMethod) {
                PauseMethod instance = (PauseMethod) object;
                forced(instance.forced());
                queue(instance.queue());
                bits |= 0x3L;
            }
            if (object instanceof Method) {
                Method instance = (Method) object;
                if ((bits & 0x1L) == 0) {
                    forced(instance.forced());
                    bits |= 0x1L;
                }
                if ((bits & 0x2L) == 0) {
                    queue(instance.queue());
                }
            }
        }

        /**
         * Initializes the value for the {@link PauseMethod#queue() queue} attribute.
         * @param queue The value for queue 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("queue")
        public final Builder queue(Queue queue) {
            this.queue = requireNonNull(queue, "queue");
            initBits &= ~INIT_BIT_QUEUE;
            return this;
        }

        /**
         * Initializes the value for the {@link PauseMethod#forced() forced} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link PauseMethod#forced() forced}.</em>
         * @param forced The value for forced 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("forced")
        public final Builder forced(Boolean forced) {
            this.forced = requireNonNull(forced, "forced");
            return this;
        }

        /**
         * Builds a new {@link ImmutablePauseMethod ImmutablePauseMethod }.
         * @return An immutable instance of PauseMethod
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutablePauseMethod build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutablePauseMethod(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
            return "Cannot build PauseMethod, some of required attributes are not set " + attributes;
        }
    }

    @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
    )
    @JsonDeserialize
    @Deprecated
    @Generated(from = "PauseMethod", generator = "Immutables")
    static final class Json extends PauseMethod {
        @Nullable Queue queue;
        @Nullable Boolean forced;
        @JsonProperty("queue")
        public void setQueue(Queue queue) {
            this.queue = queue;
        }
        @JsonProperty("forced")
        public void setForced(Boolean forced) {
            this.forced = forced;
        }
        @Override
        public Queue queue() { throw new UnsupportedOperationException(); }
        @Override
        public Boolean forced() { throw new UnsupportedOperationException(); }
    }
}
