package Podcast.DownloadInterface.v1_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * DownloadsTemplate of the Podcast.DownloadInterface.v1_0 interface.
 */
public class DownloadsTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DownloadInterface.v1_0.DownloadsTemplate");
    private RefinementBarElement refinementBar;
    private String launchMode;
    private List<Method> onViewed;
    private List<Method> onBound;
    private List<Method> onCreated;

    public static DownloadsTemplate.Builder builder() {
        return new DownloadsTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public RefinementBarElement getRefinementBar() {
        return this.refinementBar;
    }

    public void setRefinementBar(RefinementBarElement refinementBar) {
        this.refinementBar = refinementBar;
    }

    public String getLaunchMode() {
        return this.launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
    }

    public List<Method> getOnBound() {
        return this.onBound;
    }

    public void setOnBound(List<Method> onBound) {
        this.onBound = onBound;
    }

    public List<Method> getOnCreated() {
        return this.onCreated;
    }

    public void setOnCreated(List<Method> onCreated) {
        this.onCreated = onCreated;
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
        if (!(other instanceof DownloadsTemplate)) {
            return 1;
        }
        DownloadsTemplate rhs = (DownloadsTemplate) other;
        {
            Object lhsValue = getRefinementBar();
            Object rhsValue = rhs.getRefinementBar();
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
            Object lhsValue = getLaunchMode();
            Object rhsValue = rhs.getLaunchMode();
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadsTemplate)) {
            return false;
        }
        DownloadsTemplate rhs = (DownloadsTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getRefinementBar(), rhs.getRefinementBar())
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnBound(), rhs.getOnBound())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getRefinementBar(), getLaunchMode(), getOnViewed(), getOnBound(), getOnCreated());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected RefinementBarElement refinementBar;
        protected String launchMode;
        protected List<Method> onViewed;
        protected List<Method> onBound;
        protected List<Method> onCreated;

        public DownloadsTemplate build() {
            DownloadsTemplate instance = new DownloadsTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(DownloadsTemplate instance) {
            super.populate(instance);
            instance.setRefinementBar(this.refinementBar);
            instance.setLaunchMode(this.launchMode);
            instance.setOnViewed(this.onViewed);
            instance.setOnBound(this.onBound);
            instance.setOnCreated(this.onCreated);
        }

        public DownloadsTemplate.Builder withRefinementBar(RefinementBarElement value) {
            this.refinementBar = value;
            return this;
        }

        public DownloadsTemplate.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }

        public DownloadsTemplate.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public DownloadsTemplate.Builder withOnBound(List<Method> value) {
            this.onBound = value;
            return this;
        }

        public DownloadsTemplate.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }
    }
}
