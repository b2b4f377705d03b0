/*
 * Holds a launch mode string, a latency metric element and three lists of Method (onCreated,
 * onBound, onViewed), on top of what SOAObject carries. Objects come either from the implicit
 * no-argument constructor plus setters, as TemplateDeserializer builds them, or from Builder,
 * whose populate fills the SOAObject part first and then these five fields. equals and hashCode
 * combine the five fields with SOAObject's own result, and compareTo walks the fields in
 * declaration order before it defers to SOAObject.
 */
package BrabeNix.v1_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * Template of the BrabeNix.v1_0 interface.
 */
public class Template extends SOAObject {
    /**
     * Computed once when the class loads, from a one-element array holding the class name, and
     * mixed into hashCode as a per-class constant.
     */
    private static final int classNameHashCode = internalHashCodeCompute("BrabeNix.v1_0.Template");
    /**
     * All five fields start null and stay null until set; no setter checks its value.
     */
    private String launchMode;
    private LatencyMetricElement latencyMetricElement;
    /**
     * Lists are kept by reference: a setter stores the caller's list and a getter returns that
     * same list, so a change made through either side shows in this Template.
     */
    private List<Method> onCreated;
    private List<Method> onBound;
    private List<Method> onViewed;

    public static Template.Builder builder() {
        return new Template.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-tolerant equality: two nulls are equal, a null and a non-null never are, and
        // otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode starts at 1 and for each element computes 31 * result + element hash,
        // with null counting as 0, so argument order matters; for example (null, null) gives 31 *
        // (31 * 1 + 0) + 0 = 961.
        return Arrays.hashCode(objects);
    }

    public String getLaunchMode() {
        return this.launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
    }

    public LatencyMetricElement getLatencyMetricElement() {
        return this.latencyMetricElement;
    }

    public void setLatencyMetricElement(LatencyMetricElement latencyMetricElement) {
        this.latencyMetricElement = latencyMetricElement;
    }

    public List<Method> getOnCreated() {
        return this.onCreated;
    }

    public void setOnCreated(List<Method> onCreated) {
        this.onCreated = onCreated;
    }

    public List<Method> getOnBound() {
        return this.onBound;
    }

    public void setOnBound(List<Method> onBound) {
        this.onBound = onBound;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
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
        // The same object compares as 0 without reading any field.
        if (other == this) {
            return 0;
        }
        if (!(other instanceof Template)) {
            return 1;
        }
        Template rhs = (Template) other;
        {
            // Every field block below follows one pattern: identical references, including both
            // null, move on to the next field; a lone null on the left gives -1 and on the right
            // gives 1; otherwise a Comparable value uses its compareTo and any other value falls
            // back to comparing hash codes, where a tie moves on.
            Object lhsValue = getLaunchMode();
            Object rhsValue = rhs.getLaunchMode();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Example: launchMode "a" against "b" makes String.compareTo return -1, which is
                // returned at once, and later fields are never read; two distinct String objects
                // with equal content give 0 and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getLatencyMetricElement();
            Object rhsValue = rhs.getLatencyMetricElement();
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
        {
            // A list whose class does not implement Comparable is ordered by hashCode, so two
            // lists with different contents but the same hash compare as 0 here and the next field
            // decides.
            Object lhsValue = getOnCreated();
            Object rhsValue = rhs.getOnCreated();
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
        {
            Object lhsValue = getOnBound();
            Object rhsValue = rhs.getOnBound();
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
        {
            // Last of the five fields; reaching its end means every field tied.
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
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
        // Only when all five fields tie does SOAObject's ordering decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also covers a null argument, since null is never an instance of Template.
        if (!(obj instanceof Template)) {
            return false;
        }
        Template rhs = (Template) obj;
        // super.equals runs first and the chain stops at the first false, so the fields are
        // compared only when the SOAObject part already matched.
        return super.equals(obj)
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode())
                && internalEqualityCheck(getLatencyMetricElement(), rhs.getLatencyMetricElement())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated())
                && internalEqualityCheck(getOnBound(), rhs.getOnBound())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals plus super.hashCode, so Templates that are equal get
        // the same hash as long as SOAObject's own equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLaunchMode(), getLatencyMetricElement(), getOnCreated(), getOnBound(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        /**
         * Protected, so a subclass Builder can read these values when it fills its own object.
         */
        protected String launchMode;
        protected LatencyMetricElement latencyMetricElement;
        protected List<Method> onCreated;
        protected List<Method> onBound;
        protected List<Method> onViewed;

        /**
         * Each call makes a fresh Template, but list values are handed over as they are, so
         * Templates built from one Builder share the same list objects.
         */
        public Template build() {
            Template instance = new Template();
            populate(instance);
            return instance;
        }

        protected void populate(Template instance) {
            // The SOAObject part is filled before this class's fields.
            super.populate(instance);
            instance.setLaunchMode(this.launchMode);
            instance.setLatencyMetricElement(this.latencyMetricElement);
            instance.setOnCreated(this.onCreated);
            instance.setOnBound(this.onBound);
            instance.setOnViewed(this.onViewed);
        }

        /**
         * Each with method only stores the value and returns this so calls can chain; calling one
         * twice keeps the last value, and neither it nor build checks the value.
         */
        public Template.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }

        public Template.Builder withLatencyMetricElement(LatencyMetricElement value) {
            this.latencyMetricElement = value;
            return this;
        }

        public Template.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }

        public Template.Builder withOnBound(List<Method> value) {
            this.onBound = value;
            return this;
        }

        public Template.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }
    }
}
