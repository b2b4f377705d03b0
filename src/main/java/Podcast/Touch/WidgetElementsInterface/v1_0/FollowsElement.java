/*
 * Carries the same six fields as BookmarksElement: an id, a header, a see-more text and the
 * onViewed, onContentFirstViewed and onSeeMoreSelected method lists. It is filled either by
 * Builder, through populate and the setters, or field by field by FollowsElementDeserializer.
 * equals, hashCode and compareTo each cover these six fields and then defer to WidgetElement, so
 * the three agree. The getters return the stored list objects themselves, so callers that change a
 * returned list change this element.
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * FollowsElement of the Podcast.Touch.WidgetElementsInterface.v1_0 interface.
 */
public class FollowsElement extends WidgetElement {
    /**
     * This equals 31 + name.hashCode(), computed once. Mixing it into hashCode usually keeps a
     * FollowsElement from hashing like a BookmarksElement with the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElement");
    private String id;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    private String header;
    private String seeMoreText;
    private List<Method> onSeeMoreSelected;

    public static FollowsElement.Builder builder() {
        return new FollowsElement.Builder();
    }

    /**
     * Two nulls or one shared reference count as equal, and a null never equals a non-null.
     * Otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each argument as 31 * h + hash, with null counting as
     * 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
    }

    public List<Method> getOnContentFirstViewed() {
        return this.onContentFirstViewed;
    }

    public void setOnContentFirstViewed(List<Method> onContentFirstViewed) {
        this.onContentFirstViewed = onContentFirstViewed;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSeeMoreText() {
        return this.seeMoreText;
    }

    public void setSeeMoreText(String seeMoreText) {
        this.seeMoreText = seeMoreText;
    }

    public List<Method> getOnSeeMoreSelected() {
        return this.onSeeMoreSelected;
    }

    public void setOnSeeMoreSelected(List<Method> onSeeMoreSelected) {
        this.onSeeMoreSelected = onSeeMoreSelected;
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
        // The check uses instanceof, so a BookmarksElement holding the same values still returns 1
        // here without any field being read, while a subclass of FollowsElement goes on to the
        // field checks.
        if (!(other instanceof FollowsElement)) {
            return 1;
        }
        FollowsElement rhs = (FollowsElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // Identical references and paired nulls skip the field. For example, this id "b"
            // against a null id returns 1.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings order lexicographically, so "b" against "a" is positive. A value that is
                // not Comparable falls back to comparing hash codes.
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
                // Standard java.util lists do not implement Comparable, so they are ordered by
                // hash code: 9 against 5 gives 1. Unequal lists whose hash codes match give 0
                // here, and the next field is tried.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnContentFirstViewed();
            Object rhsValue = rhs.getOnContentFirstViewed();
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
            Object lhsValue = getSeeMoreText();
            Object rhsValue = rhs.getSeeMoreText();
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
            Object lhsValue = getOnSeeMoreSelected();
            Object rhsValue = rhs.getOnSeeMoreSelected();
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
        // Every field here tied, so the inherited WidgetElement state settles the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // This type test keeps a BookmarksElement with identical fields from ever being equal to
        // this object.
        if (!(obj instanceof FollowsElement)) {
            return false;
        }
        FollowsElement rhs = (FollowsElement) obj;
        // The inherited state is checked first, and evaluation stops at the first field that
        // differs.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed())
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getSeeMoreText(), rhs.getSeeMoreText())
                && internalEqualityCheck(getOnSeeMoreSelected(), rhs.getOnSeeMoreSelected());
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields that equals checks, plus super.hashCode() and the class-name
        // hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getOnViewed(), getOnContentFirstViewed(), getHeader(), getSeeMoreText(), getOnSeeMoreSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        /**
         * These fields mirror the element's fields and are protected, so a subclass builder's
         * populate can read them.
         */
        protected String id;
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;
        protected String header;
        protected String seeMoreText;
        protected List<Method> onSeeMoreSelected;

        public FollowsElement build() {
            // Each build makes a new element, but repeated builds share the builder's list
            // references.
            FollowsElement instance = new FollowsElement();
            populate(instance);
            return instance;
        }

        protected void populate(FollowsElement instance) {
            // Supertype fields are filled first. The references below are stored unchanged, so a
            // list edited after build() shows the edit in the element.
            super.populate(instance);
            instance.setId(this.id);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
            instance.setHeader(this.header);
            instance.setSeeMoreText(this.seeMoreText);
            instance.setOnSeeMoreSelected(this.onSeeMoreSelected);
        }

        /**
         * Stores the value and returns this builder for chaining; a second call replaces the first
         * value.
         */
        public FollowsElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public FollowsElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public FollowsElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }

        public FollowsElement.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public FollowsElement.Builder withSeeMoreText(String value) {
            this.seeMoreText = value;
            return this;
        }

        public FollowsElement.Builder withOnSeeMoreSelected(List<Method> value) {
            this.onSeeMoreSelected = value;
            return this;
        }
    }
}
