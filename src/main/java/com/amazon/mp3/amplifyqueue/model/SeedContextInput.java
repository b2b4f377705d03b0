/*
 * A seed context value built through a staged builder. builder() returns a ContextTypeStep, whose
 * only method sets the required, non-null context type and yields a BuildStep. On that step the
 * optional enum-value and value strings can be set in any order. build() then copies the builder's
 * current fields into a new instance, and equals and hashCode cover all three fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class SeedContextInput {
    /**
     * Final fields are set once in the private constructor, so an instance's references never
     * change after build().
     */
    private final SeedContextTypeEnum contextType;
    private final String contextTypeEnumValue;
    private final String contextValue;

    public SeedContextTypeEnum getContextType() {
        return contextType;
    }

    public String getContextTypeEnumValue() {
        return contextTypeEnumValue;
    }

    public String getContextValue() {
        return contextValue;
    }

    /**
     * Private, so instances come only from Builder.build() inside this class.
     */
    private SeedContextInput(SeedContextTypeEnum contextType, String contextTypeEnumValue, String contextValue) {
        this.contextType = contextType;
        this.contextTypeEnumValue = contextTypeEnumValue;
        this.contextValue = contextValue;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        SeedContextInput that = (SeedContextInput) thatObj;

        // ObjectsCompat.equals lets the optional strings be null on both sides and still match.
        return ObjectsCompat.equals(getContextType(), that.getContextType()) &&
                ObjectsCompat.equals(getContextTypeEnumValue(), that.getContextTypeEnumValue()) &&
                ObjectsCompat.equals(getContextValue(), that.getContextValue());
    }

    @Override
    public int hashCode() {
        // For example, a null enum value and the value "x" append "nullx" after the type's string
        // form, and the whole string is hashed.
        return new StringBuilder()
                .append(getContextType())
                .append(getContextTypeEnumValue())
                .append(getContextValue())
                .toString()
                .hashCode();
    }

    /**
     * The return type is ContextTypeStep, so callers using this entry must supply contextType
     * before any other setter or build() is reachable.
     */
    public static ContextTypeStep builder() {
        return new Builder();
    }

    /**
     * An inner class that needs an enclosing instance; each override narrows the return type, so
     * chained calls keep the CopyOfBuilder type.
     */
    public final class CopyOfBuilder extends Builder {
        @Override
        public CopyOfBuilder contextType(SeedContextTypeEnum value) {
            // The cast holds because the parent setter returns this, which is a CopyOfBuilder.
            return (CopyOfBuilder) super.contextType(value);
        }

        @Override
        public CopyOfBuilder contextTypeEnumValue(String value) {
            return (CopyOfBuilder) super.contextTypeEnumValue(value);
        }

        @Override
        public CopyOfBuilder contextValue(String value) {
            return (CopyOfBuilder) super.contextValue(value);
        }
    }

    public interface ContextTypeStep {
        /**
         * The only entry step; it returns a BuildStep, so on the staged path the type is set
         * before anything else.
         */
        BuildStep contextType(SeedContextTypeEnum contextType);
    }


    public interface BuildStep {
        /**
         * Can be called more than once; each call creates a new instance from the builder's
         * current values.
         */
        SeedContextInput build();
        BuildStep contextTypeEnumValue(String contextTypeEnumValue);
        BuildStep contextValue(String contextValue);
    }


    public static class Builder implements ContextTypeStep, BuildStep {
        private SeedContextTypeEnum contextType;
        private String contextTypeEnumValue;
        private String contextValue;

        @Override
        public SeedContextInput build() {
            return new SeedContextInput(contextType,
                    contextTypeEnumValue,
                    contextValue);
        }

        @Override
        public BuildStep contextType(SeedContextTypeEnum contextType) {
            // Throws NullPointerException on null, which keeps the required type non-null on the
            // staged path.
            Objects.requireNonNull(contextType);
            this.contextType = contextType;
            return this;
        }

        @Override
        public BuildStep contextTypeEnumValue(String contextTypeEnumValue) {
            // Optional and not checked, so null is stored as given, and a later call overwrites
            // the earlier value.
            this.contextTypeEnumValue = contextTypeEnumValue;
            return this;
        }

        @Override
        public BuildStep contextValue(String contextValue) {
            this.contextValue = contextValue;
            return this;
        }
    }

}
