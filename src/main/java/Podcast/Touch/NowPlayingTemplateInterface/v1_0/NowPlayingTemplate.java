package Podcast.Touch.NowPlayingTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * NowPlayingTemplate of the Podcast.Touch.NowPlayingTemplateInterface.v1_0 interface.
 */
public class NowPlayingTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplate");
    private List<Method> onViewed;
    private List<Method> onCreated;
    private List<Method> onBound;
    private String launchMode;

    public static NowPlayingTemplate.Builder builder() {
        return new NowPlayingTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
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

    public String getLaunchMode() {
        return this.launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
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
        if (!(other instanceof NowPlayingTemplate)) {
            return 1;
        }
        NowPlayingTemplate rhs = (NowPlayingTemplate) other;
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NowPlayingTemplate)) {
            return false;
        }
        NowPlayingTemplate rhs = (NowPlayingTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated())
                && internalEqualityCheck(getOnBound(), rhs.getOnBound())
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnViewed(), getOnCreated(), getOnBound(), getLaunchMode());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected List<Method> onViewed;
        protected List<Method> onCreated;
        protected List<Method> onBound;
        protected String launchMode;

        public NowPlayingTemplate build() {
            NowPlayingTemplate instance = new NowPlayingTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(NowPlayingTemplate instance) {
            super.populate(instance);
            instance.setOnViewed(this.onViewed);
            instance.setOnCreated(this.onCreated);
            instance.setOnBound(this.onBound);
            instance.setLaunchMode(this.launchMode);
        }

        public NowPlayingTemplate.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public NowPlayingTemplate.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }

        public NowPlayingTemplate.Builder withOnBound(List<Method> value) {
            this.onBound = value;
            return this;
        }

        public NowPlayingTemplate.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }
    }
}
