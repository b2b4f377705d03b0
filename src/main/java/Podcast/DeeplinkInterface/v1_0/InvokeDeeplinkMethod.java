/*
 * Describes a deeplink invocation as a Method. It holds url, deeplinkUrl, target and preset
 * strings, a clientStates string list, an extra string map, three lists of further Method objects
 * named before, onError and after, and a LatencyMetricElement. The ten fields are mutable
 * references set through setters or the nested Builder, which copies its own values onto a new
 * instance after Method.Builder has set the inherited ones. equals, hashCode and compareTo walk
 * the ten fields in declaration order and then defer to Method, so a new field must be added to
 * all three.
 */
package Podcast.DeeplinkInterface.v1_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
/**
 * InvokeDeeplinkMethod of the Podcast.DeeplinkInterface.v1_0 interface.
 */
public class InvokeDeeplinkMethod extends Method {
    /**
     * A per-class constant: Arrays.hashCode of the one-element name array, 31 plus the name's
     * String hash, folded into hashCode beside the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethod");
    private String url;
    /**
     * Lists and the map are kept by reference. Setters and the Builder store whatever collection
     * they receive, so a caller that later changes it changes this object and its hash.
     */
    private List<String> clientStates;
    private String deeplinkUrl;
    private String target;
    private Map<String,String> extra;
    private String preset;
    private List<Method> before;
    private List<Method> onError;
    private List<Method> after;
    private LatencyMetricElement latencyMetricElement;

    public static InvokeDeeplinkMethod.Builder builder() {
        return new InvokeDeeplinkMethod.Builder();
    }

    /**
     * Two nulls match, a null and a non-null never do, and otherwise lhs.equals decides, which for
     * lists and maps compares contents.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs wrap the values in a fresh array; Arrays.hashCode folds them as 31 times the running
     * value plus each element hash, counting null as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getClientStates() {
        return this.clientStates;
    }

    public void setClientStates(List<String> clientStates) {
        this.clientStates = clientStates;
    }

    public String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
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

    public void setExtra(Map<String,String> extra) {
        this.extra = extra;
    }

    public String getPreset() {
        return this.preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public List<Method> getBefore() {
        return this.before;
    }

    public void setBefore(List<Method> before) {
        this.before = before;
    }

    public List<Method> getOnError() {
        return this.onError;
    }

    public void setOnError(List<Method> onError) {
        this.onError = onError;
    }

    public List<Method> getAfter() {
        return this.after;
    }

    public void setAfter(List<Method> after) {
        this.after = after;
    }

    public LatencyMetricElement getLatencyMetricElement() {
        return this.latencyMetricElement;
    }

    public void setLatencyMetricElement(LatencyMetricElement latencyMetricElement) {
        this.latencyMetricElement = latencyMetricElement;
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
        if (!(other instanceof InvokeDeeplinkMethod)) {
            return 1;
        }
        InvokeDeeplinkMethod rhs = (InvokeDeeplinkMethod) other;
        {
            Object lhsValue = getUrl();
            Object rhsValue = rhs.getUrl();
            // The reference check sends identical or both-null values straight to the next field.
            // url is a String, so "a/b" against "a/c" gives 'b' - 'c' = -1 and the method returns
            // there.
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
            Object lhsValue = getClientStates();
            Object rhsValue = rhs.getClientStates();
            // clientStates takes the Comparable branch only if the stored list class implements
            // Comparable. Otherwise lists are ordered by Integer.compare of their hash codes, so
            // two different lists with equal hashes give 0 here and the walk moves on to
            // deeplinkUrl.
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
            Object lhsValue = getDeeplinkUrl();
            Object rhsValue = rhs.getDeeplinkUrl();
            // deeplinkUrl, like url, target and preset, is a String and orders by
            // String.compareTo, case-sensitive and by UTF-16 code unit.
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
            Object lhsValue = getExtra();
            Object rhsValue = rhs.getExtra();
            // extra is a Map, so unless its class implements Comparable the order falls to map
            // hash codes; two maps with the same entries hash alike and tie.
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
            Object lhsValue = getBefore();
            Object rhsValue = rhs.getBefore();
            // before, onError and after are compared as whole lists in that order, by hash code
            // unless the list class is Comparable; the compareTo of the Method objects inside them
            // is not used.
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
            Object lhsValue = getLatencyMetricElement();
            Object rhsValue = rhs.getLatencyMetricElement();
            // LatencyMetricElement uses its own compareTo only if its class implements Comparable;
            // otherwise hash codes decide.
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
        // Reached only when all ten fields are the same references or compare as 0; Method's
        // compareTo then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InvokeDeeplinkMethod)) {
            return false;
        }
        InvokeDeeplinkMethod rhs = (InvokeDeeplinkMethod) obj;
        // super.equals must hold first, so a mismatch in inherited fields ends the check before
        // any of these are read; the && chain stops at the first field that differs.
        return super.equals(obj)
                && internalEqualityCheck(getUrl(), rhs.getUrl())
                && internalEqualityCheck(getClientStates(), rhs.getClientStates())
                && internalEqualityCheck(getDeeplinkUrl(), rhs.getDeeplinkUrl())
                && internalEqualityCheck(getTarget(), rhs.getTarget())
                && internalEqualityCheck(getExtra(), rhs.getExtra())
                && internalEqualityCheck(getPreset(), rhs.getPreset())
                && internalEqualityCheck(getBefore(), rhs.getBefore())
                && internalEqualityCheck(getOnError(), rhs.getOnError())
                && internalEqualityCheck(getAfter(), rhs.getAfter())
                && internalEqualityCheck(getLatencyMetricElement(), rhs.getLatencyMetricElement());
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash, the class-name hash and the ten fields in the same order as
        // equals, so equal objects hash alike as long as Method's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getUrl(), getClientStates(), getDeeplinkUrl(), getTarget(), getExtra(), getPreset(), getBefore(), getOnError(), getAfter(), getLatencyMetricElement());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * These start null and build copies them unchanged, so any with-method left uncalled
         * yields a null field on the built object.
         */
        protected String url;
        protected List<String> clientStates;
        protected String deeplinkUrl;
        protected String target;
        protected Map<String,String> extra;
        protected String preset;
        protected List<Method> before;
        protected List<Method> onError;
        protected List<Method> after;
        protected LatencyMetricElement latencyMetricElement;

        /**
         * Each call makes a new object but copies the same references, so two objects built from
         * one builder share any lists, map and LatencyMetricElement it holds.
         */
        public InvokeDeeplinkMethod build() {
            InvokeDeeplinkMethod instance = new InvokeDeeplinkMethod();
            populate(instance);
            return instance;
        }

        protected void populate(InvokeDeeplinkMethod instance) {
            // The inherited fields come from Method.Builder's populate before these ten are
            // copied, which matches the order that equals and compareTo defer in.
            super.populate(instance);
            instance.setUrl(this.url);
            instance.setClientStates(this.clientStates);
            instance.setDeeplinkUrl(this.deeplinkUrl);
            instance.setTarget(this.target);
            instance.setExtra(this.extra);
            instance.setPreset(this.preset);
            instance.setBefore(this.before);
            instance.setOnError(this.onError);
            instance.setAfter(this.after);
            instance.setLatencyMetricElement(this.latencyMetricElement);
        }

        public InvokeDeeplinkMethod.Builder withUrl(String value) {
            this.url = value;
            return this;
        }

        /**
         * Stores the given list itself, not a copy; passing null leaves clientStates null on the
         * built object.
         */
        public InvokeDeeplinkMethod.Builder withClientStates(List<String> value) {
            this.clientStates = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withDeeplinkUrl(String value) {
            this.deeplinkUrl = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withTarget(String value) {
            this.target = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withExtra(Map<String,String> value) {
            this.extra = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withPreset(String value) {
            this.preset = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withBefore(List<Method> value) {
            this.before = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withOnError(List<Method> value) {
            this.onError = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withAfter(List<Method> value) {
            this.after = value;
            return this;
        }

        public InvokeDeeplinkMethod.Builder withLatencyMetricElement(LatencyMetricElement value) {
            this.latencyMetricElement = value;
            return this;
        }

        @Override
        public InvokeDeeplinkMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public InvokeDeeplinkMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
