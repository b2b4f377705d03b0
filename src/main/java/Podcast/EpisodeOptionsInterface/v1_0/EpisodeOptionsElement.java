package Podcast.EpisodeOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * EpisodeOptionsElement of the Podcast.EpisodeOptionsInterface.v1_0 interface.
 */
public class EpisodeOptionsElement extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement");
    private String image;
    private ShareElement share;
    private String title;
    private String subTitle;

    public static EpisodeOptionsElement.Builder builder() {
        return new EpisodeOptionsElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ShareElement getShare() {
        return this.share;
    }

    public void setShare(ShareElement share) {
        this.share = share;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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
        if (!(other instanceof EpisodeOptionsElement)) {
            return 1;
        }
        EpisodeOptionsElement rhs = (EpisodeOptionsElement) other;
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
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
            Object lhsValue = getShare();
            Object rhsValue = rhs.getShare();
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
            Object lhsValue = getSubTitle();
            Object rhsValue = rhs.getSubTitle();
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
        if (!(obj instanceof EpisodeOptionsElement)) {
            return false;
        }
        EpisodeOptionsElement rhs = (EpisodeOptionsElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getShare(), rhs.getShare())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubTitle(), rhs.getSubTitle());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getShare(), getTitle(), getSubTitle());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String image;
        protected ShareElement share;
        protected String title;
        protected String subTitle;

        public EpisodeOptionsElement build() {
            EpisodeOptionsElement instance = new EpisodeOptionsElement();
            populate(instance);
            return instance;
        }

        protected void populate(EpisodeOptionsElement instance) {
            super.populate(instance);
            instance.setImage(this.image);
            instance.setShare(this.share);
            instance.setTitle(this.title);
            instance.setSubTitle(this.subTitle);
        }

        public EpisodeOptionsElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withShare(ShareElement value) {
            this.share = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withSubTitle(String value) {
            this.subTitle = value;
            return this;
        }
    }
}
