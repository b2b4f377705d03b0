package Podcast.JumpBackInInterface.v1_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * JumpBackInTemplate of the Podcast.JumpBackInInterface.v1_0 interface.
 */
public class JumpBackInTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.JumpBackInInterface.v1_0.JumpBackInTemplate");
    private String launchMode;
    private List<Method> onBound;
    private List<Method> onCreated;
    private List<Method> onViewed;

    public static JumpBackInTemplate.Builder builder() {
        return new JumpBackInTemplate.Builder();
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
        if (!(other instanceof JumpBackInTemplate)) {
            return 1;
        }
        JumpBackInTemplate rhs = (JumpBackInTemplate) other;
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
        if (!(obj instanceof JumpBackInTemplate)) {
            return false;
        }
        JumpBackInTemplate rhs = (JumpBackInTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode())
                && internalEqualityCheck(getOnBound(), rhs.getOnBound())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLaunchMode(), getOnBound(), getOnCreated(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String launchMode;
        protected List<Method> onBound;
        protected List<Method> onCreated;
        protected List<Method> onViewed;

        public JumpBackInTemplate build() {
            JumpBackInTemplate instance = new JumpBackInTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(JumpBackInTemplate instance) {
            super.populate(instance);
            instance.setLaunchMode(this.launchMode);
            instance.setOnBound(this.onBound);
            instance.setOnCreated(this.onCreated);
            instance.setOnViewed(this.onViewed);
        }

        public JumpBackInTemplate.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }

        public JumpBackInTemplate.Builder withOnBound(List<Method> value) {
            this.onBound = value;
            return this;
        }

        public JumpBackInTemplate.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }

        public JumpBackInTemplate.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }
    }
}
