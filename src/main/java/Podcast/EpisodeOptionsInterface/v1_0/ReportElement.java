/*
 * Carries a String id and a list of Method values, onReport, on top of TemplateElement's fields.
 * equals and hashCode combine the supertype's result with both fields. compareTo ranks by id, then
 * by onReport, and only then by the supertype. The Builder stores both values; build() makes an
 * empty element, lets TemplateElement.Builder fill the inherited fields, and then sets id and
 * onReport by reference.
 */
package Podcast.EpisodeOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ReportElement of the Podcast.EpisodeOptionsInterface.v1_0 interface.
 */
public class ReportElement extends TemplateElement {
    /**
     * Worked out once at class load as 31 plus the name string's hash. hashCode mixes it in so
     * this type's hashes differ from another type that has the same inherited fields and values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.EpisodeOptionsInterface.v1_0.ReportElement");
    private String id;
    private List<Method> onReport;

    public static ReportElement.Builder builder() {
        return new ReportElement.Builder();
    }

    /**
     * Two nulls match, null against non-null does not, and otherwise lhs.equals(rhs) decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Method> getOnReport() {
        return this.onReport;
    }

    public void setOnReport(List<Method> onReport) {
        this.onReport = onReport;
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
        if (!(other instanceof ReportElement)) {
            return 1;
        }
        ReportElement rhs = (ReportElement) other;
        {
            // id is compared first: ids "a" and "b" give a negative result whatever onReport
            // holds. A null id ranks before any non-null one.
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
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
            // Reached only when the ids are both null, the same reference, or equal strings. The
            // lists are then ranked by hash code, since List is not Comparable.
            Object lhsValue = getOnReport();
            Object rhsValue = rhs.getOnReport();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Equal list hashes, as with two equal lists, yield 0 here and hand the decision
                // to super.compareTo.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReportElement)) {
            return false;
        }
        ReportElement rhs = (ReportElement) obj;
        // The supertype is checked first, and the && chain stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getOnReport(), rhs.getOnReport());
    }

    @Override
    public int hashCode() {
        // Elements fold in the order given, as 31*acc plus each hash, from 1 with 0 for null. For
        // a super hash of 1, a class hash of 2 and two nulls this is (((31+1)*31+2)*31)*31 =
        // 955234.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getOnReport());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected List<Method> onReport;

        public ReportElement build() {
            ReportElement instance = new ReportElement();
            populate(instance);
            return instance;
        }

        protected void populate(ReportElement instance) {
            // The supertype's populate runs before id and onReport are set.
            super.populate(instance);
            instance.setId(this.id);
            instance.setOnReport(this.onReport);
        }

        /**
         * Each with-method overwrites the earlier value and returns the same builder, so calls can
         * be chained. A later build() picks up the values current at that time.
         */
        public ReportElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public ReportElement.Builder withOnReport(List<Method> value) {
            this.onReport = value;
            return this;
        }
    }
}
