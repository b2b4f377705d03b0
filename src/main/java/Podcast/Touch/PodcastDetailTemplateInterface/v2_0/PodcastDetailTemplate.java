/*
 * Holds twelve template parts as a mutable value object on top of the inherited template settings:
 * several element references, two strings, a list of episode rows and a list of methods. The
 * nested Builder gathers values and copies them in through the setters on build(). Equality,
 * hashing and ordering each walk the twelve fields in declaration order and then defer to the
 * supertype. Adding a field therefore means updating all three of them as well as the builder.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import Podcast.Touch.PlainTextNavigatorElementInterface.v1_0.PlainTextNavigator;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PodcastDetailTemplate of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class PodcastDetailTemplate extends Template {
    /**
     * Arrays.hashCode of a one-element array holding the class name, which is 31 plus that
     * string's hash. It is mixed into hashCode so that another type with the same field values is
     * unlikely to share a hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate");
    /**
     * Every field starts null and nothing here checks that any of them is set.
     */
    private HeaderElement header;
    private RefinementBarElement refinementBarElement;
    private String backgroundImage;
    private FollowElement follow;
    private ShareElement share;
    private AboutElement about;
    private String text;
    private ButtonElement button;
    private PlainTextNavigator plainTextNavigator;
    private FeaturedPinnedElement featuredPinnedElement;
    /**
     * Holds the caller's list itself, since the setter and builder never copy it. Later edits to
     * that list change what equals, hashCode and compareTo see.
     */
    private List<EpisodeRowItemElement> items;
    private List<Method> onEndOfList;

    public static PodcastDetailTemplate.Builder builder() {
        return new PodcastDetailTemplate.Builder();
    }

    /**
     * Null-safe equality: the same reference, including two nulls, is equal, and a null left side
     * against a non-null one is not. Otherwise the left value's equals decides; for lists that
     * means the same size and equal elements in order.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode over the arguments: the result starts at 1 and becomes 31 * result + element
     * hash for each argument in turn, with nulls adding 0, so argument order matters.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public HeaderElement getHeader() {
        return this.header;
    }

    public void setHeader(HeaderElement header) {
        this.header = header;
    }

    public RefinementBarElement getRefinementBarElement() {
        return this.refinementBarElement;
    }

    public void setRefinementBarElement(RefinementBarElement refinementBarElement) {
        this.refinementBarElement = refinementBarElement;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    /**
     * Any string, including null or empty, is stored unchecked.
     */
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public FollowElement getFollow() {
        return this.follow;
    }

    public void setFollow(FollowElement follow) {
        this.follow = follow;
    }

    public ShareElement getShare() {
        return this.share;
    }

    public void setShare(ShareElement share) {
        this.share = share;
    }

    public AboutElement getAbout() {
        return this.about;
    }

    public void setAbout(AboutElement about) {
        this.about = about;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ButtonElement getButton() {
        return this.button;
    }

    public void setButton(ButtonElement button) {
        this.button = button;
    }

    public PlainTextNavigator getPlainTextNavigator() {
        return this.plainTextNavigator;
    }

    public void setPlainTextNavigator(PlainTextNavigator plainTextNavigator) {
        this.plainTextNavigator = plainTextNavigator;
    }

    public FeaturedPinnedElement getFeaturedPinnedElement() {
        return this.featuredPinnedElement;
    }

    public void setFeaturedPinnedElement(FeaturedPinnedElement featuredPinnedElement) {
        this.featuredPinnedElement = featuredPinnedElement;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this template's equality and
     * hash; it is null when never set.
     */
    public List<EpisodeRowItemElement> getItems() {
        return this.items;
    }

    /**
     * Keeps the given reference; a null list is accepted.
     */
    public void setItems(List<EpisodeRowItemElement> items) {
        this.items = items;
    }

    /**
     * Also returns the live list, or null when never set.
     */
    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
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
        // The same reference returns 0 without reading any field.
        if (other == this) {
            return 0;
        }
        if (!(other instanceof PodcastDetailTemplate)) {
            return 1;
        }
        PodcastDetailTemplate rhs = (PodcastDetailTemplate) other;
        {
            // Each block below follows one pattern. Identical references, including two nulls, let
            // the field tie and null sorts first. Comparable values use their own compareTo and
            // others compare hash codes. The first non-zero result is returned.
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Whether this uses compareTo depends on the header's runtime class. When it is
                // not Comparable, equal hash codes count as a tie and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when the headers tie.
            Object lhsValue = getRefinementBarElement();
            Object rhsValue = rhs.getRefinementBarElement();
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
            // String is Comparable, so images order lexicographically: "a.png" against "b.png"
            // gives a negative result and stops here.
            Object lhsValue = getBackgroundImage();
            Object rhsValue = rhs.getBackgroundImage();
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
            // The follow, share, about, button, navigator and pinned-element fields are compared
            // the same way, each using compareTo only if its runtime class is Comparable.
            Object lhsValue = getFollow();
            Object rhsValue = rhs.getFollow();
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
            Object lhsValue = getAbout();
            Object rhsValue = rhs.getAbout();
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
            // Also a String, compared lexicographically and case-sensitively, so "Z" sorts before
            // "a".
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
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
            Object lhsValue = getButton();
            Object rhsValue = rhs.getButton();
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
            Object lhsValue = getPlainTextNavigator();
            Object rhsValue = rhs.getPlainTextNavigator();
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
            // A List is usually not Comparable, so the list hash codes are compared. Two equal
            // lists always hash alike and tie. Unequal lists with different hashes order by the
            // numeric hash values, not by content.
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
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
            // The last own field; compared like items, usually by hash code.
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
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
        // Reached only when all twelve fields tie; the supertype's ordering then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types before any field is read.
        if (!(obj instanceof PodcastDetailTemplate)) {
            return false;
        }
        PodcastDetailTemplate rhs = (PodcastDetailTemplate) obj;
        // super.equals is checked first, and && stops at the first differing field in declaration
        // order.
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getRefinementBarElement(), rhs.getRefinementBarElement())
                && internalEqualityCheck(getBackgroundImage(), rhs.getBackgroundImage())
                && internalEqualityCheck(getFollow(), rhs.getFollow())
                && internalEqualityCheck(getShare(), rhs.getShare())
                && internalEqualityCheck(getAbout(), rhs.getAbout())
                && internalEqualityCheck(getText(), rhs.getText())
                && internalEqualityCheck(getButton(), rhs.getButton())
                && internalEqualityCheck(getPlainTextNavigator(), rhs.getPlainTextNavigator())
                && internalEqualityCheck(getFeaturedPinnedElement(), rhs.getFeaturedPinnedElement())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList());
    }

    @Override
    public int hashCode() {
        // Fourteen values in order: the supertype hash, the class-name hash, then the twelve
        // fields. Changing any field while the object sits in a hash-based collection leaves it
        // stored under the old hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getRefinementBarElement(), getBackgroundImage(), getFollow(), getShare(), getAbout(), getText(), getButton(), getPlainTextNavigator(), getFeaturedPinnedElement(), getItems(), getOnEndOfList());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        /**
         * Values wait here until build(). Each with-method overwrites its field, so the last call
         * wins, and unset fields pass null to the instance.
         */
        protected HeaderElement header;
        protected RefinementBarElement refinementBarElement;
        protected String backgroundImage;
        protected FollowElement follow;
        protected ShareElement share;
        protected AboutElement about;
        protected String text;
        protected ButtonElement button;
        protected PlainTextNavigator plainTextNavigator;
        protected FeaturedPinnedElement featuredPinnedElement;
        protected List<EpisodeRowItemElement> items;
        protected List<Method> onEndOfList;

        /**
         * Each call makes a new template, but references pass over as they are. The lists held by
         * this builder therefore end up shared by every template it builds.
         */
        public PodcastDetailTemplate build() {
            PodcastDetailTemplate instance = new PodcastDetailTemplate();
            populate(instance);
            return instance;
        }

        /**
         * Supertype values are copied first, then the twelve own fields. Each setter touches a
         * different field, so their order among themselves does not matter.
         */
        protected void populate(PodcastDetailTemplate instance) {
            super.populate(instance);
            instance.setHeader(this.header);
            instance.setRefinementBarElement(this.refinementBarElement);
            instance.setBackgroundImage(this.backgroundImage);
            instance.setFollow(this.follow);
            instance.setShare(this.share);
            instance.setAbout(this.about);
            instance.setText(this.text);
            instance.setButton(this.button);
            instance.setPlainTextNavigator(this.plainTextNavigator);
            instance.setFeaturedPinnedElement(this.featuredPinnedElement);
            instance.setItems(this.items);
            instance.setOnEndOfList(this.onEndOfList);
        }

        /**
         * Returns this builder so calls chain. Passing null clears a value set earlier.
         */
        public PodcastDetailTemplate.Builder withHeader(HeaderElement value) {
            this.header = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withRefinementBarElement(RefinementBarElement value) {
            this.refinementBarElement = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withBackgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withFollow(FollowElement value) {
            this.follow = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withShare(ShareElement value) {
            this.share = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withAbout(AboutElement value) {
            this.about = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withText(String value) {
            this.text = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withButton(ButtonElement value) {
            this.button = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withPlainTextNavigator(PlainTextNavigator value) {
            this.plainTextNavigator = value;
            return this;
        }

        public PodcastDetailTemplate.Builder withFeaturedPinnedElement(FeaturedPinnedElement value) {
            this.featuredPinnedElement = value;
            return this;
        }

        /**
         * Stores the list reference. Changes to it, before or after build(), show in every
         * template built from this builder.
         */
        public PodcastDetailTemplate.Builder withItems(List<EpisodeRowItemElement> value) {
            this.items = value;
            return this;
        }

        /**
         * Same sharing as withItems: the list is not copied.
         */
        public PodcastDetailTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        /**
         * The five inherited setters are overridden only to return this builder's type, so a chain
         * like builder().withLaunchMode(m).withHeader(h).build() still compiles.
         */
        @Override
        public PodcastDetailTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public PodcastDetailTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public PodcastDetailTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public PodcastDetailTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public PodcastDetailTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
