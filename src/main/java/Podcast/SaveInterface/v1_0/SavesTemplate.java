package Podcast.SaveInterface.v1_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * SavesTemplate of the Podcast.SaveInterface.v1_0 interface.
 */
public class SavesTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.SaveInterface.v1_0.SavesTemplate");
    private RefinementBarElement refinementBar;
    private String launchMode;
    private List<Method> onBound;
    private List<Method> onCreated;
    private List<Method> onViewed;

    public static SavesTemplate.Builder builder() {
        return new SavesTemplate.Builder();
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
        if (!(other instanceof SavesTemplate)) {
            return 1;
        }
        SavesTemplate rhs = (SavesTemplate) other;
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
        if (!(obj instanceof SavesTemplate)) {
            return false;
        }
        SavesTemplate rhs = (SavesTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getRefinementBar(), rhs.getRefinementBar())
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode())
                && internalEqualityCheck(getOnBound(), rhs.getOnBound())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getRefinementBar(), getLaunchMode(), getOnBound(), getOnCreated(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected RefinementBarElement refinementBar;
        protected String launchMode;
        protected List<Method> onBound;
        protected List<Method> onCreated;
        protected List<Method> onViewed;

        public SavesTemplate build() {
            SavesTemplate instance = new SavesTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(SavesTemplate instance) {
            super.populate(instance);
            instance.setRefinementBar(this.refinementBar);
            instance.setLaunchMode(this.launchMode);
            instance.setOnBound(this.onBound);
            instance.setOnCreated(this.onCreated);
            instance.setOnViewed(this.onViewed);
        }

        public SavesTemplate.Builder withRefinementBar(RefinementBarElement value) {
            this.refinementBar = value;
            return this;
        }

        public SavesTemplate.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }

        public SavesTemplate.Builder withOnBound(List<Method> value) {
            this.onBound = value;
            return this;
        }

        public SavesTemplate.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }

        public SavesTemplate.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }
    }
}
