/*
 * Holds the display data of one horizontal episode item on top of the TemplateElement state: three
 * text lines, a badge, an image string, episode options and a list of Method values named
 * onItemSelected. equals, hashCode and compareTo all visit those seven fields in the same order
 * and combine them with the superclass result. The nested Builder gathers the same seven values
 * and copies them into a new object in populate.
 */
package Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * EpisodeHorizontalItemElement of the Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0 interface.
 */
public class EpisodeHorizontalItemElement extends TemplateElement {
    /**
     * Mixed into hashCode so the class counts in the hash; it equals 31 plus the String hash of
     * the full class name, by Arrays.hashCode over a one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElement");
    /**
     * All seven fields start null and change only through their setters, which the Builder also
     * uses; no value is checked or copied on the way in.
     */
    private String primaryText;
    private String secondaryText;
    private BadgeElement badge;
    private String tertiaryText;
    private String image;
    private EpisodeOptionsElement episodeOptions;
    /**
     * Kept as the List reference that was passed in, so later changes to that list also show in
     * this object, in equals and in hashCode.
     */
    private List<Method> onItemSelected;

    public static EpisodeHorizontalItemElement.Builder builder() {
        return new EpisodeHorizontalItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: two nulls match, and a null never matches a non-null value.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPrimaryText() {
        return this.primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public BadgeElement getBadge() {
        return this.badge;
    }

    public void setBadge(BadgeElement badge) {
        this.badge = badge;
    }

    public String getTertiaryText() {
        return this.tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public EpisodeOptionsElement getEpisodeOptions() {
        return this.episodeOptions;
    }

    public void setEpisodeOptions(EpisodeOptionsElement episodeOptions) {
        this.episodeOptions = episodeOptions;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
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
        if (!(other instanceof EpisodeHorizontalItemElement)) {
            return 1;
        }
        EpisodeHorizontalItemElement rhs = (EpisodeHorizontalItemElement) other;
        {
            // Each block compares one field; the same reference or both null moves on to the next
            // field, and the first non-zero result is returned. The three text fields and image
            // are Strings, so primaryText "Ep 2" against "Ep 10" is positive, since '2' sorts
            // after '1'.
            Object lhsValue = getPrimaryText();
            Object rhsValue = rhs.getPrimaryText();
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
            Object lhsValue = getSecondaryText();
            Object rhsValue = rhs.getSecondaryText();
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
            // A badge is compared with its own compareTo only if its class implements Comparable;
            // otherwise hash codes decide, and equal hashes give 0, so the next field decides.
            Object lhsValue = getBadge();
            Object rhsValue = rhs.getBadge();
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
            Object lhsValue = getTertiaryText();
            Object rhsValue = rhs.getTertiaryText();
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
            Object lhsValue = getEpisodeOptions();
            Object rhsValue = rhs.getEpisodeOptions();
            // Episode options follow the same rule as the badge: Comparable ordering if the class
            // has it, hash codes otherwise.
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
            // A List is ordered by hash codes unless its class also implements Comparable; lists
            // with hashes 5 and 9 give Integer.compare(5, 9) = -1, so this object sorts first.
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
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
        // Reached only when every field here compares as 0, is the same reference, or is null on
        // both sides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so no separate null check is needed before the cast.
        if (!(obj instanceof EpisodeHorizontalItemElement)) {
            return false;
        }
        EpisodeHorizontalItemElement rhs = (EpisodeHorizontalItemElement) obj;
        // The superclass check runs first, and && stops at the first mismatch; onItemSelected uses
        // the list's equals, which for standard lists compares elements in order.
        return super.equals(obj)
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getBadge(), rhs.getBadge())
                && internalEqualityCheck(getTertiaryText(), rhs.getTertiaryText())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getEpisodeOptions(), rhs.getEpisodeOptions())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected());
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals. With every field null, the seven nulls each add 0 and
        // the result is ((31 + super.hashCode()) * 31 + classNameHashCode) * 31^7, in int
        // arithmetic that wraps on overflow.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPrimaryText(), getSecondaryText(), getBadge(), getTertiaryText(), getImage(), getEpisodeOptions(), getOnItemSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Values wait here until build(); with methods can be called in any order, and a second
         * call for the same field replaces the first.
         */
        protected String primaryText;
        protected String secondaryText;
        protected BadgeElement badge;
        protected String tertiaryText;
        protected String image;
        protected EpisodeOptionsElement episodeOptions;
        /**
         * Stored by reference, so every object built from this builder gets that very List.
         */
        protected List<Method> onItemSelected;

        /**
         * Changing the builder between two build() calls affects only the later object, since
         * values are copied into each object when it is made.
         */
        public EpisodeHorizontalItemElement build() {
            EpisodeHorizontalItemElement instance = new EpisodeHorizontalItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(EpisodeHorizontalItemElement instance) {
            // Inherited fields are filled first, then the seven fields here, each through its
            // setter, so an override that calls super.populate gets this whole set.
            super.populate(instance);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setBadge(this.badge);
            instance.setTertiaryText(this.tertiaryText);
            instance.setImage(this.image);
            instance.setEpisodeOptions(this.episodeOptions);
            instance.setOnItemSelected(this.onItemSelected);
        }

        /**
         * Each with method returns this builder so calls chain, as in
         * builder().withPrimaryText("Ep 1").withImage(s).build(); a null argument is stored as is.
         */
        public EpisodeHorizontalItemElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public EpisodeHorizontalItemElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public EpisodeHorizontalItemElement.Builder withBadge(BadgeElement value) {
            this.badge = value;
            return this;
        }

        public EpisodeHorizontalItemElement.Builder withTertiaryText(String value) {
            this.tertiaryText = value;
            return this;
        }

        public EpisodeHorizontalItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public EpisodeHorizontalItemElement.Builder withEpisodeOptions(EpisodeOptionsElement value) {
            this.episodeOptions = value;
            return this;
        }

        public EpisodeHorizontalItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }
    }
}
