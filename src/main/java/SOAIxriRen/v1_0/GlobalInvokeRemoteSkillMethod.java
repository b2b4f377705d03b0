/*
 * Holds a url, a target, a preset, a string-to-string map of extras, a list of client state
 * strings, a latency metric element and four lists of further Method objects, on top of the queue
 * and forced values inherited through Method. Objects are filled either through the setters or
 * through Builder, whose populate lets Method.Builder apply its state and then copies each builder
 * field onto a fresh instance. equals and hashCode combine the supertype's result with every field
 * here, and the deprecated compareTo walks the same fields in declaration order before deferring
 * to the supertype.
 */
package SOAIxriRen.v1_0;

import java.util.Map;
import java.util.List;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import java.util.List;
import java.util.List;
import java.util.List;
import java.util.List;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * GlobalInvokeRemoteSkillMethod of the SOAIxriRen.v1_0 interface.
 */
public class GlobalInvokeRemoteSkillMethod extends Method {
    /**
     * Hash of a one-element array holding the class name, computed once; it gives this class its
     * own term in hashCode, so the class name and not just the field values shapes the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("SOAIxriRen.v1_0.GlobalInvokeRemoteSkillMethod");
    private String url;
    private String target;
    private Map<String,String> extra;
    private String preset;
    private List<String> clientStates;
    private LatencyMetricElement latencyMetricElement;
    private List<Method> before;
    private List<Method> after;
    private List<Method> onSuccess;
    private List<Method> onError;

    public static GlobalInvokeRemoteSkillMethod.Builder builder() {
        return new GlobalInvokeRemoteSkillMethod.Builder();
    }

    /**
     * Null-safe equality: two nulls match, null never matches non-null, and otherwise lhs.equals
     * decides, so lists and maps compare by content under their equals contract.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the values in order, with 31 as multiplier and 0 for each null, so
     * swapping two fields' values changes the hash.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Setters store the given reference as is; nothing is copied or checked, and null is accepted.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Map<String,String> getExtra() {
        return this.extra;
    }

    /**
     * The map is kept by reference, so later changes by the caller show up in this object, in
     * equals and in hashCode; changing it while the object sits in a HashSet or as a HashMap key
     * leaves it in the wrong bucket.
     */
    public void setExtra(Map<String,String> extra) {
        this.extra = extra;
    }

    public String getPreset() {
        return this.preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public List<String> getClientStates() {
        return this.clientStates;
    }

    /**
     * Same reference rule as setExtra: the caller's list is kept, not copied.
     */
    public void setClientStates(List<String> clientStates) {
        this.clientStates = clientStates;
    }

    public LatencyMetricElement getLatencyMetricElement() {
        return this.latencyMetricElement;
    }

    public void setLatencyMetricElement(LatencyMetricElement latencyMetricElement) {
        this.latencyMetricElement = latencyMetricElement;
    }

    public List<Method> getBefore() {
        return this.before;
    }

    /**
     * before, after, onSuccess and onError each hold a list of Method objects, and the elements
     * may be any Method subclass, including this one.
     */
    public void setBefore(List<Method> before) {
        this.before = before;
    }

    public List<Method> getAfter() {
        return this.after;
    }

    public void setAfter(List<Method> after) {
        this.after = after;
    }

    public List<Method> getOnSuccess() {
        return this.onSuccess;
    }

    public void setOnSuccess(List<Method> onSuccess) {
        this.onSuccess = onSuccess;
    }

    public List<Method> getOnError() {
        return this.onError;
    }

    public void setOnError(List<Method> onError) {
        this.onError = onError;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // Checks run from cheapest to most specific (null, same object, then type), so the field
        // comparisons below only ever see another GlobalInvokeRemoteSkillMethod.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof GlobalInvokeRemoteSkillMethod)) {
            return 1;
        }
        GlobalInvokeRemoteSkillMethod rhs = (GlobalInvokeRemoteSkillMethod) other;
        {
            Object lhsValue = getUrl();
            Object rhsValue = rhs.getUrl();
            // The reference test skips a field when both sides are the same object or both are
            // null, so such a field ties and comparison moves to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Comparable values such as String use their natural order; for example, url "a"
                // against "b" returns a negative result at once. Any other value is ordered by
                // hashCode, so two different values with the same hash tie and the next field
                // decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getTarget();
            Object rhsValue = rhs.getTarget();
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
            // java.util's HashMap is not Comparable, so a HashMap extra is ordered only by its
            // hash; maps with equal content give 0 here even when they are different instances.
            Object lhsValue = getExtra();
            Object rhsValue = rhs.getExtra();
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
            Object lhsValue = getPreset();
            Object rhsValue = rhs.getPreset();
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
            // Lists such as ArrayList are not Comparable either, so clientStates and the four
            // Method lists below fall through to the hash comparison.
            Object lhsValue = getClientStates();
            Object rhsValue = rhs.getClientStates();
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
            // Whether latencyMetricElement takes the natural order or the hash order depends on
            // whether its runtime class implements Comparable.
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
            Object lhsValue = getBefore();
            Object rhsValue = rhs.getBefore();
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
            Object lhsValue = getAfter();
            Object rhsValue = rhs.getAfter();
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
            Object lhsValue = getOnSuccess();
            Object rhsValue = rhs.getOnSuccess();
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
            Object lhsValue = getOnError();
            Object rhsValue = rhs.getOnError();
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
        // Reached only when every field of this class ties; the supertype's compareTo then decides
        // and receives the original argument, not the cast one.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check; an
        // instance of a subclass passes this test.
        if (!(obj instanceof GlobalInvokeRemoteSkillMethod)) {
            return false;
        }
        GlobalInvokeRemoteSkillMethod rhs = (GlobalInvokeRemoteSkillMethod) obj;
        // The supertype's fields are checked first, and && stops at the first mismatch; the fields
        // here follow the same order as compareTo.
        return super.equals(obj)
                && internalEqualityCheck(getUrl(), rhs.getUrl())
                && internalEqualityCheck(getTarget(), rhs.getTarget())
                && internalEqualityCheck(getExtra(), rhs.getExtra())
                && internalEqualityCheck(getPreset(), rhs.getPreset())
                && internalEqualityCheck(getClientStates(), rhs.getClientStates())
                && internalEqualityCheck(getLatencyMetricElement(), rhs.getLatencyMetricElement())
                && internalEqualityCheck(getBefore(), rhs.getBefore())
                && internalEqualityCheck(getAfter(), rhs.getAfter())
                && internalEqualityCheck(getOnSuccess(), rhs.getOnSuccess())
                && internalEqualityCheck(getOnError(), rhs.getOnError());
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, plus the supertype hash, so objects that are
        // equal under equals get the same hash as long as the supertype keeps that rule too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getUrl(), getTarget(), getExtra(), getPreset(), getClientStates(), getLatencyMetricElement(), getBefore(), getAfter(), getOnSuccess(), getOnError());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String url;
        protected String target;
        protected Map<String,String> extra;
        protected String preset;
        protected List<String> clientStates;
        protected LatencyMetricElement latencyMetricElement;
        protected List<Method> before;
        protected List<Method> after;
        protected List<Method> onSuccess;
        protected List<Method> onError;

        /**
         * Calls populate on a fresh object, so repeated build() calls never return the same
         * instance, yet each instance receives the same field references.
         */
        public GlobalInvokeRemoteSkillMethod build() {
            GlobalInvokeRemoteSkillMethod instance = new GlobalInvokeRemoteSkillMethod();
            populate(instance);
            return instance;
        }

        /**
         * super.populate lets Method.Builder apply its own state, such as what withQueue and
         * withForced received, before this class's fields are set. The builder's lists and map are
         * handed over by reference, so objects built from one builder share them.
         */
        protected void populate(GlobalInvokeRemoteSkillMethod instance) {
            super.populate(instance);
            instance.setUrl(this.url);
            instance.setTarget(this.target);
            instance.setExtra(this.extra);
            instance.setPreset(this.preset);
            instance.setClientStates(this.clientStates);
            instance.setLatencyMetricElement(this.latencyMetricElement);
            instance.setBefore(this.before);
            instance.setAfter(this.after);
            instance.setOnSuccess(this.onSuccess);
            instance.setOnError(this.onError);
        }

        /**
         * Each with method overwrites the previous value and returns this builder for chaining;
         * passing null clears the field.
         */
        public GlobalInvokeRemoteSkillMethod.Builder withOnError(List<Method> value) {
            this.onError = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withOnSuccess(List<Method> value) {
            this.onSuccess = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withAfter(List<Method> value) {
            this.after = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withBefore(List<Method> value) {
            this.before = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withLatencyMetricElement(LatencyMetricElement value) {
            this.latencyMetricElement = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withClientStates(List<String> value) {
            this.clientStates = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withPreset(String value) {
            this.preset = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withExtra(Map<String,String> value) {
            this.extra = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withTarget(String value) {
            this.target = value;
            return this;
        }

        public GlobalInvokeRemoteSkillMethod.Builder withUrl(String value) {
            this.url = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so builder().withQueue(q).withUrl(u) still
         * has withUrl available; the value itself goes to Method.Builder.
         */
        @Override
        public GlobalInvokeRemoteSkillMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        /**
         * Same return-type narrowing as withQueue, which keeps the chain typed as this Builder.
         */
        @Override
        public GlobalInvokeRemoteSkillMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
