package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PodcastDetailTemplate of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class PodcastDetailTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate");
    private HeaderElement header;
    private List<Method> onCreated;

    public static PodcastDetailTemplate.Builder builder() {
        return new PodcastDetailTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public HeaderElement getHeader() {
        return this.header;
    }

    public void setHeader(HeaderElement header) {
        this.header = header;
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
        if (!(other instanceof PodcastDetailTemplate)) {
            return 1;
        }
        PodcastDetailTemplate rhs = (PodcastDetailTemplate) other;
        {
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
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
        if (!(obj instanceof PodcastDetailTemplate)) {
            return false;
        }
        PodcastDetailTemplate rhs = (PodcastDetailTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getOnCreated());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected HeaderElement header;
        protected List<Method> onCreated;

        public PodcastDetailTemplate build() {
            PodcastDetailTemplate instance = new PodcastDetailTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(PodcastDetailTemplate instance) {
            super.populate(instance);
            instance.setHeader(this.header);
            instance.setOnCreated(this.onCreated);
        }

        public PodcastDetailTemplate.Builder withHeader(HeaderElement value) {
            this.header = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }
    }
}
