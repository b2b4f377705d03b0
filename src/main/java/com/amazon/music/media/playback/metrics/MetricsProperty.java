package com.amazon.music.media.playback.metrics;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.StrictMode;

import org.apache.commons.lang3.Validate;

/**
 * A property for MetricsInfo. In general this is simply a typesafe wrapper for a key-value pair to
 * specify the type of the key.
 *
 * <p>
 * This object uses reference equality. Clients are expected to instantiate a globally accessible
 * property so it can be reached from different places and retrieve the same data.
 * </p>
 */
public class MetricsProperty<T> {

    private final T defaultValue;
    private final String name;
    private final MetricsProperty<T>.SetPropertyEventType setterEventType;
    private final Class<T> propertyType;

    /**
     * Creates a new MetricsProperty with a default value of {@code null}.
     * If any value is being stored in this property, the three-argument
     * constructor should be used with the most appropriate default value.
     *
     * @param name
     *          for the property, used to identify property for logging.
     * @param propertyType
     *          the class of the type this property is assigned.
     */
    public MetricsProperty(@NonNull String name, @NonNull Class<T> propertyType) {
        this(name, propertyType, null);
    }

    /**
     * Creates a new MetricsProperty with a default value.
     * If no appropriate default value should be provided, the
     * {@link #MetricsProperty(String, Class)} constructor should be used.
     *
     * @param name
     *          for the property, used to identify property for logging.
     * @param propertyType
     *          the class of the type this property is assigned.
     * @param defaultValue
     *          of the property.
     */
    public MetricsProperty(@NonNull String name, @NonNull Class<T> propertyType, T defaultValue) {
        // notEmpty rejects both null and "", since the name appears in logs and in the setter
        // type's toString.
        this.name = Validate.notEmpty(name);
        this.propertyType = Validate.notNull(propertyType);
        this.defaultValue = defaultValue;
        // Each property gets its own setter type bound to this instance. The property has no
        // equals override, so two properties with the same name are still separate keys.
        this.setterEventType = new SetPropertyEventType();
    }

    /**
     * @return the name of this MetricsProperty.
     */
    public String getName() {
        return name;
    }

    /**
     * @return the class of the property type for this property.
     */
    public Class<T> getPropertyType() {
        return propertyType;
    }

    /**
     * @return the default value of this MetricsProperty if none is specified, or {@code NULL} if no
     * default value is provided.
     */
    public T getDefaultValue() {
        return defaultValue;
    }

    /**
     * Check if property type corresponds to value type.
     * Throws an exception if they dont't match
     *
     * @param value of property
     */
    public void validate(T value) {
        // Null always passes the type check. A mismatched non-null value throws, and
        // MetricsInfo.set catches that and keeps the old value.
        if (value != null && !propertyType.isInstance(value)) {
            throw new IllegalArgumentException("event value should be instance of " + propertyType.getName()
                    + " but is " + value);
        }

        // Null is accepted even when a default exists, because get() then returns the default.
        // Strict mode only flags it.
        if (value == null && defaultValue != null) {
            StrictMode.crashIfStrict("Set " + this + " to " + defaultValue + " instead of null.");
        }
    }

    public static class SetPropertyEvent<T> extends MetricsEvent {

        private T value;

        protected SetPropertyEvent() {
            super(null, 0);
        }
    }

    private class SetPropertyEventType implements MetricsEventType<SetPropertyEvent<T>> {

        @Override
        public Class<SetPropertyEvent<T>> getMetricsEventClass() {
            // A parameterized class literal cannot be written in Java, so the raw class is cast to
            // the generic type.
            return (Class) SetPropertyEvent.class;
        }

        @Override
        public void onAddingTo(@NonNull SetPropertyEvent<T> event, @NonNull MetricsInfo info) {
            // This copies the event's value into the info through the normal set path, so
            // validation applies.
            info.set(MetricsProperty.this, event.value);
        }

        @Override
        public String toString() {
            // For example, the property "local" produces "set_local".
            return "set_" + MetricsProperty.this.name;
        }
    }

    @Override
    public String toString() {
        return "MetricsProperty<" + name + ", " + propertyType.getSimpleName() + ">";
    }

}
