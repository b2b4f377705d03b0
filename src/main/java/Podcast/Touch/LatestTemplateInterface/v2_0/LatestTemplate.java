package Podcast.Touch.LatestTemplateInterface.v2_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * LatestTemplate of the Podcast.Touch.LatestTemplateInterface.v2_0 interface.
 */
public class LatestTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplate");
    private String launchMode;
    private List<Method> onBound;
    private FeaturedPinnedElement featuredPinnedElement;
    private List<Method> onCreated;
    private List<Method> onViewed;

    public static LatestTemplate.Builder builder() {
        return new LatestTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getLaunchMode() {
        return this.launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
    }

    public List<Method> getOnBound() {
        return this.onBound;
    }

    public void setOnBound(List<Method> onBound) {
        this.onBound = onBound;
    }

    public FeaturedPinnedElement getFeaturedPinnedElement() {
        return this.featuredPinnedElement;
    }

    public void setFeaturedPinnedElement(FeaturedPinnedElement featuredPinnedElement) {
        this.featuredPinnedElement = featuredPinnedElement;
    }

    public List<Method> getOnCreated() {
        return this.onCreated;
    }

    public void setOnCreated(List<Method> onCreated) {
        this.onCreated = onCreated;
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
        if (other == this) {
            return 0;
        }
        if (!(other instanceof LatestTemplate)) {
            return 1;
        }
        LatestTemplate rhs = (LatestTemplate) other;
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
            Object lhsValue = getFeaturedPinnedElement();
            Object rhsValue = rhs.getFeaturedPinnedElement();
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LatestTemplate)) {
            return false;
        }
        LatestTemplate rhs = (LatestTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode())
                && internalEqualityCheck(getOnBound(), rhs.getOnBound())
                && internalEqualityCheck(getFeaturedPinnedElement(), rhs.getFeaturedPinnedElement())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLaunchMode(), getOnBound(), getFeaturedPinnedElement(), getOnCreated(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String launchMode;
        protected List<Method> onBound;
        protected FeaturedPinnedElement featuredPinnedElement;
        protected List<Method> onCreated;
        protected List<Method> onViewed;

        public LatestTemplate build() {
            LatestTemplate instance = new LatestTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(LatestTemplate instance) {
            super.populate(instance);
            instance.setLaunchMode(this.launchMode);
            instance.setOnBound(this.onBound);
            instance.setFeaturedPinnedElement(this.featuredPinnedElement);
            instance.setOnCreated(this.onCreated);
            instance.setOnViewed(this.onViewed);
        }

        public LatestTemplate.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }

        public LatestTemplate.Builder withOnBound(List<Method> value) {
            this.onBound = value;
            return this;
        }

        public LatestTemplate.Builder withFeaturedPinnedElement(FeaturedPinnedElement value) {
            this.featuredPinnedElement = value;
            return this;
        }

        public LatestTemplate.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }

        public LatestTemplate.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }
    }
}
