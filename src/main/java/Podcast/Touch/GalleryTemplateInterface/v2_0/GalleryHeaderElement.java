/*
 * Holds a gallery page's header texts (page header, nav-bar header, subheader) and a nullable
 * Boolean flag for showing nav-bar text on scroll, on top of what TemplateElement carries. Values
 * come in through setters or the nested Builder, whose build() lets populate fill inherited fields
 * before these four. equals, hashCode and compareTo read the same four fields in declaration order
 * and then defer to the supertype, so a new field has to be added to all of them and to the
 * Builder.
 */
package Podcast.Touch.GalleryTemplateInterface.v2_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * GalleryHeaderElement of the Podcast.Touch.GalleryTemplateInterface.v2_0 interface.
 */
public class GalleryHeaderElement extends TemplateElement {
    /**
     * One-element Arrays.hashCode of the name, that is 31 + the name's String hash, computed once
     * and mixed into hashCode as a fixed per-class term.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryHeaderElement");
    private String pageHeader;
    private String navBarHeader;
    private String pageSubheader;
    private Boolean showNavBarTextOnScroll;

    public static GalleryHeaderElement.Builder builder() {
        return new GalleryHeaderElement.Builder();
    }

    /**
     * Two nulls are equal through the reference check; a null lhs against a non-null rhs is
     * unequal; otherwise lhs.equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Folds each element as 31 * result + hash, starting from 1, with null counting as 0 and int
     * overflow wrapping.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPageHeader() {
        return this.pageHeader;
    }

    public void setPageHeader(String pageHeader) {
        this.pageHeader = pageHeader;
    }

    public String getNavBarHeader() {
        return this.navBarHeader;
    }

    public void setNavBarHeader(String navBarHeader) {
        this.navBarHeader = navBarHeader;
    }

    public String getPageSubheader() {
        return this.pageSubheader;
    }

    public void setPageSubheader(String pageSubheader) {
        this.pageSubheader = pageSubheader;
    }

    /**
     * Returns the boxed flag, which is null when unset; unboxing it directly, as in an if
     * condition, throws NullPointerException in that case.
     */
    public Boolean isShowNavBarTextOnScroll() {
        return this.showNavBarTextOnScroll;
    }

    public void setShowNavBarTextOnScroll(Boolean showNavBarTextOnScroll) {
        this.showNavBarTextOnScroll = showNavBarTextOnScroll;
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
        if (!(other instanceof GalleryHeaderElement)) {
            return 1;
        }
        GalleryHeaderElement rhs = (GalleryHeaderElement) other;
        {
            Object lhsValue = getPageHeader();
            Object rhsValue = rhs.getPageHeader();
            // Skips pairs that are both null or the same object; only differing references go on
            // to the null and value checks.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Headers are Strings, so the order is by char and case-sensitive: "Apple" against
                // "apple" gives 'A' - 'a' = 65 - 97 = -32.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getNavBarHeader();
            Object rhsValue = rhs.getNavBarHeader();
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
            // A missing subheader sorts before any set one, so an element with only a page header
            // and nav-bar header sorts ahead of an otherwise equal one that also has a subheader.
            Object lhsValue = getPageSubheader();
            Object rhsValue = rhs.getPageSubheader();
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
            Object lhsValue = isShowNavBarTextOnScroll();
            Object rhsValue = rhs.isShowNavBarTextOnScroll();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Boolean is Comparable with false before true, so false against true gives a
                // negative result and decides the order when all three strings tie.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all four fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null, and true for subclasses; the supertype's equality is checked before
        // the four fields here.
        if (!(obj instanceof GalleryHeaderElement)) {
            return false;
        }
        GalleryHeaderElement rhs = (GalleryHeaderElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getPageHeader(), rhs.getPageHeader())
                && internalEqualityCheck(getNavBarHeader(), rhs.getNavBarHeader())
                && internalEqualityCheck(getPageSubheader(), rhs.getPageSubheader())
                && internalEqualityCheck(isShowNavBarTextOnScroll(), rhs.isShowNavBarTextOnScroll());
    }

    @Override
    public int hashCode() {
        // With the super hash h, the class term c and all four fields null, this is ((31 + h) * 31
        // + c) * 31^4 in wrapping int arithmetic, so unset fields still shift the result.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPageHeader(), getNavBarHeader(), getPageSubheader(), isShowNavBarTextOnScroll());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String pageHeader;
        protected String navBarHeader;
        protected String pageSubheader;
        protected Boolean showNavBarTextOnScroll;

        public GalleryHeaderElement build() {
            GalleryHeaderElement instance = new GalleryHeaderElement();
            populate(instance);
            return instance;
        }

        /**
         * Inherited fields are set first by the supertype's populate, then all four values are
         * copied, nulls included.
         */
        protected void populate(GalleryHeaderElement instance) {
            super.populate(instance);
            instance.setPageHeader(this.pageHeader);
            instance.setNavBarHeader(this.navBarHeader);
            instance.setPageSubheader(this.pageSubheader);
            instance.setShowNavBarTextOnScroll(this.showNavBarTextOnScroll);
        }

        public GalleryHeaderElement.Builder withPageHeader(String value) {
            this.pageHeader = value;
            return this;
        }

        public GalleryHeaderElement.Builder withNavBarHeader(String value) {
            this.navBarHeader = value;
            return this;
        }

        public GalleryHeaderElement.Builder withPageSubheader(String value) {
            this.pageSubheader = value;
            return this;
        }

        /**
         * Stores the boxed value as given, so null can be built in to mean unset.
         */
        public GalleryHeaderElement.Builder withShowNavBarTextOnScroll(Boolean value) {
            this.showNavBarTextOnScroll = value;
            return this;
        }
    }
}
