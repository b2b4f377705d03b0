/*
 * Carries two optional Long values, named in seconds, on top of the inherited Method state, and
 * defines equality, hashing and ordering over them. compareTo checks writeFrequencySeconds, then
 * writeAndReportFrequencySeconds, then defers to Method. equals and hashCode likewise combine both
 * fields with Method's result. The nested Builder stores both values plus the inherited queue and
 * forced values and copies them into a new instance on build.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetWriteAndReportFrequenciesMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class SetWriteAndReportFrequenciesMethod extends Method {
    /**
     * The class-name hash is mixed into hashCode, so this type's hash tends to differ from other
     * Method subclasses with equal values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.SetWriteAndReportFrequenciesMethod");
    /**
     * No range is enforced: null means unset, and any long, zero or negative included, is stored
     * as given.
     */
    private Long writeFrequencySeconds;
    private Long writeAndReportFrequencySeconds;

    public static SetWriteAndReportFrequenciesMethod.Builder builder() {
        return new SetWriteAndReportFrequenciesMethod.Builder();
    }

    /**
     * Two nulls are equal, and Long.equals compares values, so distinct Long objects both holding
     * 300 are equal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode accepts null elements, so unset fields hash without error.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Long getWriteFrequencySeconds() {
        return this.writeFrequencySeconds;
    }

    public void setWriteFrequencySeconds(Long writeFrequencySeconds) {
        this.writeFrequencySeconds = writeFrequencySeconds;
    }

    public Long getWriteAndReportFrequencySeconds() {
        return this.writeAndReportFrequencySeconds;
    }

    public void setWriteAndReportFrequencySeconds(Long writeAndReportFrequencySeconds) {
        this.writeAndReportFrequencySeconds = writeAndReportFrequencySeconds;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Any SOAObject of another type returns 1 before the cast.
        if (!(other instanceof SetWriteAndReportFrequenciesMethod)) {
            return 1;
        }
        SetWriteAndReportFrequenciesMethod rhs = (SetWriteAndReportFrequenciesMethod) other;
        {
            Object lhsValue = getWriteFrequencySeconds();
            Object rhsValue = rhs.getWriteFrequencySeconds();
            // Reference test: the same Long object or two nulls skip ahead. Two distinct Long
            // objects both holding 5000 reach compareTo, get 0 and continue.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Long is Comparable, so values compare numerically: 30 against 60 gives a
                // negative result, and the second field is never examined.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when writeFrequencySeconds ties; null again sorts before any value, so
            // null against 60 returns -1.
            Object lhsValue = getWriteAndReportFrequencySeconds();
            Object rhsValue = rhs.getWriteAndReportFrequencySeconds();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Both Long fields tie, so Method.compareTo decides on the inherited state.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetWriteAndReportFrequenciesMethod)) {
            return false;
        }
        SetWriteAndReportFrequenciesMethod rhs = (SetWriteAndReportFrequenciesMethod) obj;
        return super.equals(obj)
                && internalEqualityCheck(getWriteFrequencySeconds(), rhs.getWriteFrequencySeconds())
                && internalEqualityCheck(getWriteAndReportFrequencySeconds(), rhs.getWriteAndReportFrequencySeconds());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode depends on element order, so (10, 20) and (20, 10) for the two
        // frequencies generally hash differently.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getWriteFrequencySeconds(), getWriteAndReportFrequencySeconds());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected Long writeFrequencySeconds;
        protected Long writeAndReportFrequencySeconds;

        public SetWriteAndReportFrequenciesMethod build() {
            SetWriteAndReportFrequenciesMethod instance = new SetWriteAndReportFrequenciesMethod();
            populate(instance);
            return instance;
        }

        /**
         * Method.Builder fills the inherited part first, then both frequencies are copied, null
         * included.
         */
        protected void populate(SetWriteAndReportFrequenciesMethod instance) {
            super.populate(instance);
            instance.setWriteFrequencySeconds(this.writeFrequencySeconds);
            instance.setWriteAndReportFrequencySeconds(this.writeAndReportFrequencySeconds);
        }

        /**
         * Returns this builder so calls chain; a later call overwrites the earlier value.
         */
        public SetWriteAndReportFrequenciesMethod.Builder withWriteFrequencySeconds(Long value) {
            this.writeFrequencySeconds = value;
            return this;
        }

        public SetWriteAndReportFrequenciesMethod.Builder withWriteAndReportFrequencySeconds(Long value) {
            this.writeAndReportFrequencySeconds = value;
            return this;
        }

        @Override
        public SetWriteAndReportFrequenciesMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        /**
         * Narrows the return type so withForced can come before the frequency setters in a chain.
         */
        @Override
        public SetWriteAndReportFrequenciesMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
