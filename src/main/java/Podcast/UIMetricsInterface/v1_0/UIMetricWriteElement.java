package Podcast.UIMetricsInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * UIMetricWriteElement of the Podcast.UIMetricsInterface.v1_0 interface.
 */
public class UIMetricWriteElement extends WriteElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.UIMetricsInterface.v1_0.UIMetricWriteElement");
    private String signalType;
    private String metricsPreset;
    private String contentSrc;
    private String pageType;

    public static UIMetricWriteElement.Builder builder() {
        return new UIMetricWriteElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getSignalType() {
        return this.signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    public String getMetricsPreset() {
        return this.metricsPreset;
    }

    public void setMetricsPreset(String metricsPreset) {
        this.metricsPreset = metricsPreset;
    }

    public String getContentSrc() {
        return this.contentSrc;
    }

    public void setContentSrc(String contentSrc) {
        this.contentSrc = contentSrc;
    }

    public String getPageType() {
        return this.pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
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
        if (!(other instanceof UIMetricWriteElement)) {
            return 1;
        }
        UIMetricWriteElement rhs = (UIMetricWriteElement) other;
        {
            Object lhsValue = getSignalType();
            Object rhsValue = rhs.getSignalType();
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
            Object lhsValue = getMetricsPreset();
            Object rhsValue = rhs.getMetricsPreset();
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
            Object lhsValue = getContentSrc();
            Object rhsValue = rhs.getContentSrc();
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
            Object lhsValue = getPageType();
            Object rhsValue = rhs.getPageType();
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UIMetricWriteElement)) {
            return false;
        }
        UIMetricWriteElement rhs = (UIMetricWriteElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getSignalType(), rhs.getSignalType())
                && internalEqualityCheck(getMetricsPreset(), rhs.getMetricsPreset())
                && internalEqualityCheck(getContentSrc(), rhs.getContentSrc())
                && internalEqualityCheck(getPageType(), rhs.getPageType());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSignalType(), getMetricsPreset(), getContentSrc(), getPageType());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        protected String signalType;
        protected String metricsPreset;
        protected String contentSrc;
        protected String pageType;

        public UIMetricWriteElement build() {
            UIMetricWriteElement instance = new UIMetricWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(UIMetricWriteElement instance) {
            super.populate(instance);
            instance.setSignalType(this.signalType);
            instance.setMetricsPreset(this.metricsPreset);
            instance.setContentSrc(this.contentSrc);
            instance.setPageType(this.pageType);
        }

        public UIMetricWriteElement.Builder withSignalType(String value) {
            this.signalType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withMetricsPreset(String value) {
            this.metricsPreset = value;
            return this;
        }

        public UIMetricWriteElement.Builder withContentSrc(String value) {
            this.contentSrc = value;
            return this;
        }

        public UIMetricWriteElement.Builder withPageType(String value) {
            this.pageType = value;
            return this;
        }

        @Override
        public UIMetricWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
