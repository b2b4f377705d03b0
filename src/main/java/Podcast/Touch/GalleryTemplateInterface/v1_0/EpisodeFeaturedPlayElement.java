/*
 * Holds eleven values on top of what WidgetElement holds: seven strings (label, title, three text
 * lines and two images), the Method lists onItemSelected, onViewed and onContentFirstViewed, and
 * an EpisodePlayElement under play. Instances come from setters or from Builder, whose build
 * creates a new object and copies the builder's fields into it. equals, hashCode and compareTo
 * each combine the supertype's result with these eleven fields in declaration order, so all three
 * must stay in step when a field is added or moved.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import java.util.List;
import ZalleDor.v1_0.Method;
import java.util.List;
import ZalleDor.v1_0.Method;
import java.util.List;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * EpisodeFeaturedPlayElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class EpisodeFeaturedPlayElement extends WidgetElement {
    /**
     * Computed once at class load as 31 plus the String hash of the class name, and mixed into
     * hashCode to separate this class from other WidgetElement types.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElement");
    /**
     * The seven String fields are stored as given. No setter trims, checks or copies them, and
     * null is a valid value.
     */
    private String label;
    private String title;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String backgroundImage;
    private String foregroundImage;
    /**
     * The Method lists are kept by reference, so later edits to a list passed in show through the
     * getters, equals and hashCode.
     */
    private List<Method> onItemSelected;
    /**
     * Stored as given, with null allowed; equals and hashCode defer to EpisodePlayElement's own
     * methods.
     */
    private EpisodePlayElement play;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;

    /**
     * Each call returns a new Builder with every field null, unconnected to any other Builder.
     */
    public static EpisodeFeaturedPlayElement.Builder builder() {
        return new EpisodeFeaturedPlayElement.Builder();
    }

    /**
     * Two nulls or one shared reference match; otherwise lhs.equals decides, and a null lhs
     * against a non-null rhs does not match.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Each argument is folded in as 31 times the running hash plus its own hash, with nulls
     * counting as 0, so argument order matters.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Getters return stored references directly, so a caller that modifies a returned list changes
     * this element.
     */
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getTertiaryText() {
        return this.tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getForegroundImage() {
        return this.foregroundImage;
    }

    public void setForegroundImage(String foregroundImage) {
        this.foregroundImage = foregroundImage;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    /**
     * Replaces the list reference and leaves the previous list untouched.
     */
    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public EpisodePlayElement getPlay() {
        return this.play;
    }

    public void setPlay(EpisodePlayElement play) {
        this.play = play;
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
        // Instances of this class and its subclasses get a field-by-field comparison; any other
        // SOAObject yields 1 at once.
        if (!(other instanceof EpisodeFeaturedPlayElement)) {
            return 1;
        }
        EpisodeFeaturedPlayElement rhs = (EpisodeFeaturedPlayElement) other;
        {
            // label is the first key. For labels "A" and "B", String.compareTo returns -1 and no
            // later field is read.
            Object lhsValue = getLabel();
            Object rhsValue = rhs.getLabel();
            // This tests references, so two nulls or one shared string skip to the next field.
            // Equal but distinct strings still reach compareTo, which returns 0.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings are Comparable and compare by char value, so "Z" (90) sorts before "a"
                // (97).
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // title is consulted only when the labels tie, and each later block likewise runs only
            // when every earlier one tied.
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
            Object lhsValue = getPrimaryText();
            Object rhsValue = rhs.getPrimaryText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The three text fields follow the same string rule, in primary, secondary,
                // tertiary order.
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
            // These two strings compare character by character, with no meaning given to their
            // content.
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
            Object lhsValue = getForegroundImage();
            Object rhsValue = rhs.getForegroundImage();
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
            // onItemSelected is a List, which is not Comparable, so this block orders by hash
            // code. Lists with equal hash codes tie and pass the decision on, and a list with a
            // larger hash sorts after whatever its elements.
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
        {
            // play compares by its own compareTo only if the EpisodePlayElement object is
            // Comparable at run time; otherwise hash codes decide.
            Object lhsValue = getPlay();
            Object rhsValue = rhs.getPlay();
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
            // onViewed and onContentFirstViewed are Lists too, so like onItemSelected they fall
            // back to hash codes.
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
        // Reached only on a full tie of all eleven fields.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof lets subclass instances through and rejects null, which returns false.
        if (!(obj instanceof EpisodeFeaturedPlayElement)) {
            return false;
        }
        EpisodeFeaturedPlayElement rhs = (EpisodeFeaturedPlayElement) obj;
        // The supertype check runs first, and && stops at the first mismatch, so later fields are
        // not compared once one differs.
        return super.equals(obj)
                && internalEqualityCheck(getLabel(), rhs.getLabel())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getTertiaryText(), rhs.getTertiaryText())
                && internalEqualityCheck(getBackgroundImage(), rhs.getBackgroundImage())
                && internalEqualityCheck(getForegroundImage(), rhs.getForegroundImage())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getPlay(), rhs.getPlay())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed());
    }

    @Override
    public int hashCode() {
        // Hashes thirteen values in a fixed order: the supertype hash, classNameHashCode, then the
        // eleven fields. Reordering the arguments changes every hash code.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLabel(), getTitle(), getPrimaryText(), getSecondaryText(), getTertiaryText(), getBackgroundImage(), getForegroundImage(), getOnItemSelected(), getPlay(), getOnViewed(), getOnContentFirstViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        /**
         * These fields start null and mirror the element's. Each with method replaces one and
         * returns this for chaining, so a repeated call keeps the last value.
         */
        protected String label;
        protected String title;
        protected String primaryText;
        protected String secondaryText;
        protected String tertiaryText;
        protected String backgroundImage;
        protected String foregroundImage;
        protected List<Method> onItemSelected;
        protected EpisodePlayElement play;
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;

        /**
         * Each call makes a fresh element, so one Builder can yield several, and they share the
         * same list and play references.
         */
        public EpisodeFeaturedPlayElement build() {
            EpisodeFeaturedPlayElement instance = new EpisodeFeaturedPlayElement();
            populate(instance);
            return instance;
        }

        /**
         * Lets WidgetElement.Builder fill the supertype's fields before these eleven are copied
         * across. The order of the setters here does not matter, since each touches one field.
         */
        protected void populate(EpisodeFeaturedPlayElement instance) {
            super.populate(instance);
            instance.setLabel(this.label);
            instance.setTitle(this.title);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setTertiaryText(this.tertiaryText);
            instance.setBackgroundImage(this.backgroundImage);
            instance.setForegroundImage(this.foregroundImage);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setPlay(this.play);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
        }

        public EpisodeFeaturedPlayElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        /**
         * play is handed over by reference, so elements built from this Builder share the same
         * EpisodePlayElement.
         */
        public EpisodeFeaturedPlayElement.Builder withPlay(EpisodePlayElement value) {
            this.play = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withForegroundImage(String value) {
            this.foregroundImage = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withBackgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withTertiaryText(String value) {
            this.tertiaryText = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public EpisodeFeaturedPlayElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        /**
         * The with methods can be called in any order, because populate alone decides when the
         * setters run.
         */
        public EpisodeFeaturedPlayElement.Builder withLabel(String value) {
            this.label = value;
            return this;
        }
    }
}
