/*
 * A value type with one nullable pageType string, built through Builder. equals, hashCode and
 * compareTo all depend on that string alone, with no parent state involved, so two elements with
 * the same pageType are interchangeable in sets and sorted collections.
 */
package Podcast.LatencyMetricsInterface.v1_0;

import java.util.Arrays;

public class LatencyMetricElement
    implements Comparable<LatencyMetricElement>
{

    /**
     * The class-name hash is mixed in, so an element with pageType null still hashes to a constant
     * that is specific to this class.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement");
    private String pageType;

    public static LatencyMetricElement.Builder builder() {
        return new LatencyMetricElement.Builder();
    }

    private static boolean internalEqualityCheck(Object first, Object second) {
        return first == second || ((first!= null)&&first.equals(second));
    }

    private static int internalHashCodeCompute(Object... contents) {
        return Arrays.hashCode(contents);
    }

    /**
     * A null argument returns -1 and a null pageType sorts first. Two non-null values use
     * String.compareTo, for example "home" against "search" gives a negative result. Equal
     * strings, or both null, return 0, which matches equals.
     */
    @Deprecated
    public int compareTo(@Deprecated LatencyMetricElement latencyMetricElement) {
        if (latencyMetricElement == null) {
            return -1;
        }
        if (latencyMetricElement == this) {
            return 0;
        }
        String lhsPageType = this.getPageType();
        String rhsPageType = latencyMetricElement.getPageType();
        if (lhsPageType!= rhsPageType) {
            if (lhsPageType == null) {
                return -1;
            }
            if (rhsPageType == null) {
                return 1;
            }
            {
                int comparison = lhsPageType.compareTo(rhsPageType);
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        return 0;
    }

    /**
     * Only requires an instance of LatencyMetricElement, so a subclass with the same pageType also
     * compares equal.
     */
    public boolean equals(Object rhs) {
        if (!(rhs instanceof LatencyMetricElement)) {
            return false;
        }
        LatencyMetricElement rhsCast = ((LatencyMetricElement) rhs);
        return internalEqualityCheck(this.getPageType(), rhsCast.getPageType());
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Combines the class hash with the pageType, which may be null, through Arrays.hashCode.
     */
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getPageType());
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Holds a pending pageType. Each build call creates a new element carrying the current value,
     * so one builder can be reused.
     */
    public static class Builder {

        protected String pageType;

        public LatencyMetricElement build() {
            LatencyMetricElement result = new LatencyMetricElement();
            populate(result);
            return result;
        }

        protected void populate(LatencyMetricElement result) {
            result.setPageType(this.pageType);
        }

        public LatencyMetricElement.Builder withPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

    }

}
