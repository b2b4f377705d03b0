package Podcast.EpisodeOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ShareElement of the Podcast.EpisodeOptionsInterface.v1_0 interface.
 */
public class ShareElement extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.EpisodeOptionsInterface.v1_0.ShareElement");
    private String id;
    private String title;
    private String subtitle;
    private List<Method> onShare;

    public static ShareElement.Builder builder() {
        return new ShareElement.Builder();
    }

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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<Method> getOnShare() {
        return this.onShare;
    }

    public void setOnShare(List<Method> onShare) {
        this.onShare = onShare;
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
        if (!(other instanceof ShareElement)) {
            return 1;
        }
        ShareElement rhs = (ShareElement) other;
        {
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
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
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
            Object lhsValue = getSubtitle();
            Object rhsValue = rhs.getSubtitle();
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
            Object lhsValue = getOnShare();
            Object rhsValue = rhs.getOnShare();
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
        if (!(obj instanceof ShareElement)) {
            return false;
        }
        ShareElement rhs = (ShareElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getOnShare(), rhs.getOnShare());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getTitle(), getSubtitle(), getOnShare());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected String title;
        protected String subtitle;
        protected List<Method> onShare;

        public ShareElement build() {
            ShareElement instance = new ShareElement();
            populate(instance);
            return instance;
        }

        protected void populate(ShareElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
            instance.setOnShare(this.onShare);
        }

        public ShareElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public ShareElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public ShareElement.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public ShareElement.Builder withOnShare(List<Method> value) {
            this.onShare = value;
            return this;
        }
    }
}
