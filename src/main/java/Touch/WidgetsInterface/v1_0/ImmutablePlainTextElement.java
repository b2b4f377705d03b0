package Touch.WidgetsInterface.v1_0;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "PlainTextElement", generator = "Immutables")
public final class ImmutablePlainTextElement
        extends PlainTextElement {

    private final String text;

    private ImmutablePlainTextElement(String text) {
        this.text = text;
    }

    /**
     * @return The value of the {@code text} attribute
     */
    @JsonProperty("text")
    @Override
    public String text() {
        return text;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link PlainTextElement#text() text} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for text
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePlainTextElement withText(String value) {
        String newValue = requireNonNull(value, "text");
        if (this.text.equals(newValue)) {
            return this;
        }
        return new ImmutablePlainTextElement(newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutablePlainTextElement} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutablePlainTextElement
                && equalTo(0, (ImmutablePlainTextElement) another);
    }

    private boolean equalTo(int synthetic, ImmutablePlainTextElement another) {
        return text.equals(another.text);
    }

    /**
     * Computes a hash code from attributes: {@code text}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + text.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code PlainTextElement} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "PlainTextElement{"
                + "text=" + text
                + "}";
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutablePlainTextElement fromJson(Json json) {
        Builder builder = builder();
        if (json.text != null) {
            builder.text(json.text);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link PlainTextElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable PlainTextElement instance
     */
    public static ImmutablePlainTextElement copyOf(PlainTextElement instance) {
        if (instance instanceof ImmutablePlainTextElement) {
            return (ImmutablePlainTextElement) instance;
        }
        return ImmutablePlainTextElement.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutablePlainTextElement ImmutablePlainTextElement}.
     * <pre>
     * ImmutablePlainTextElement.builder()
     *    .text(String) // required {@link PlainTextElement#text() text}
     *    .build();
     * </pre>
     *
     * @return A new ImmutablePlainTextElement builder
     */
    public static Builder builder() {
        return new Builder();
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Builds instances of type {@link ImmutablePlainTextElement ImmutablePlainTextElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    @Generated(from = "PlainTextElement", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_TEXT = 0x1L;
        private long initBits = 0x1L;

        private @Nullable String text;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PlainTextElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(PlainTextElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code TextElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(TextElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            long bits = 0;
            if (object instanceof PlainTextElement) {
                PlainTextElement instance = (PlainTextElement) object;
                text(instance.text());
                bits |= 0x1L;
            }
            if (object instanceof TextElement) {
                TextElement instance = (TextElement) object;
                if ((bits & 0x1L) == 0) {
                    text(instance.text());
                }
            }
        }

        /**
         * Initializes the value for the {@link PlainTextElement#text() text} attribute.
         * @param text The value for text
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("text")
        public final Builder text(String text) {
            this.text = requireNonNull(text, "text");
            initBits &= ~INIT_BIT_TEXT;
            return this;
        }

        /**
         * Builds a new {@link ImmutablePlainTextElement ImmutablePlainTextElement}.
         * @return An immutable instance of PlainTextElement
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutablePlainTextElement build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutablePlainTextElement(text);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TEXT) != 0) {
                attributes.add("text");
            }
            return "Cannot build PlainTextElement, some of required attributes are not set " + attributes;
        }
    }

    /**
     * JSON library-oriented class which is partially mutable.
     * This is a container to deserialize data to. Needs to have default constructor.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Deprecated
    @Generated(from = "PlainTextElement", generator = "Immutables")
    static final class Json extends PlainTextElement {
        @Nullable String text;

        @JsonProperty("text")
        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String text() {
            throw new UnsupportedOperationException();
        }
    }
}
