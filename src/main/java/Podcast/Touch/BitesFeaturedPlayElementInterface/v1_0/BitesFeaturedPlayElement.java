/*
 * Holds one featured play element: three lists of Method for the viewed, first-viewed and
 * item-selected events, six strings for text and images, and a nested BitesPlayElement. Objects
 * are filled either through the setters or through Builder, whose build creates a fresh instance
 * and copies each builder field in with populate, superclass fields first. equals, hashCode and
 * compareTo each work over the same ten local fields and combine them with WidgetElement's own
 * result. Equality needs the inherited state and every local field to match, and ordering looks at
 * the local fields before the inherited ones.
 */
package Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0;

import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * BitesFeaturedPlayElement of the Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0 interface.
 */
public class BitesFeaturedPlayElement extends WidgetElement {
    /**
     * This is Arrays.hashCode of a one-element array, which is 31 plus the String hash of the
     * name. Mixing it into hashCode usually keeps objects of different types with the same field
     * values from hashing alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElement");
    /**
     * Lists here and below are stored by reference, and none of the setters, getters or Builder
     * copy them. Changing a list after handing it over therefore changes this object's equality
     * and hash as well.
     */
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    private String title;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private List<Method> onItemSelected;
    private String backgroundImage;
    private String foregroundImage;
    private BitesPlayElement play;

    public static BitesFeaturedPlayElement.Builder builder() {
        return new BitesFeaturedPlayElement.Builder();
    }

    /**
     * Null-safe equality: the same reference or two nulls are equal, a null against a non-null is
     * not, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs packs the arguments into an array so Arrays.hashCode combines them in order. A null
     * element counts as 0, so unset fields still take part without throwing.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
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

    public BitesPlayElement getPlay() {
        return this.play;
    }

    public void setPlay(BitesPlayElement play) {
        this.play = play;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // The null case is handled first so that nothing below dereferences other.
        if (other == null) {
            return -1;
        }
        // A self-comparison returns 0 at once, without walking the fields.
        if (other == this) {
            return 0;
        }
        // Any SOAObject that is not of this type returns 1 before its fields are looked at.
        if (!(other instanceof BitesFeaturedPlayElement)) {
            return 1;
        }
        BitesFeaturedPlayElement rhs = (BitesFeaturedPlayElement) other;
        {
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
            // The same reference, including both values being null, counts as a tie for this field
            // and falls through to the next block.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings are Comparable, so text fields compare lexicographically: title "Alpha"
                // against "Beta" gives a negative result and stops the walk here. Values that are
                // not Comparable fall back to hash order, so two unequal values with equal hashes
                // score 0 and the walk moves on to the next field.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // This block is reached only when onViewed tied. Each block from here down repeats the
            // same null-first, Comparable-or-hash rule for the next field in declaration order.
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
        // WidgetElement's ordering decides only when all ten local fields tie, so local fields
        // always outrank inherited ones.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also turns a null argument into false.
        if (!(obj instanceof BitesFeaturedPlayElement)) {
            return false;
        }
        BitesFeaturedPlayElement rhs = (BitesFeaturedPlayElement) obj;
        // super.equals runs first, so inherited state is checked before the local fields, and &&
        // stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getTertiaryText(), rhs.getTertiaryText())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getBackgroundImage(), rhs.getBackgroundImage())
                && internalEqualityCheck(getForegroundImage(), rhs.getForegroundImage())
                && internalEqualityCheck(getPlay(), rhs.getPlay());
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, plus super.hashCode and classNameHashCode,
        // so objects that are equal here also hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnViewed(), getOnContentFirstViewed(), getTitle(), getPrimaryText(), getSecondaryText(), getTertiaryText(), getOnItemSelected(), getBackgroundImage(), getForegroundImage(), getPlay());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        /**
         * These fields mirror the entity's fields. Being protected, they can be reached by
         * subclass builders; a field left unset stays null.
         */
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;
        protected String title;
        protected String primaryText;
        protected String secondaryText;
        protected String tertiaryText;
        protected List<Method> onItemSelected;
        protected String backgroundImage;
        protected String foregroundImage;
        protected BitesPlayElement play;

        /**
         * Each call makes a new instance, so one Builder can produce several objects. Those
         * objects still share whatever List and BitesPlayElement references the builder holds.
         */
        public BitesFeaturedPlayElement build() {
            BitesFeaturedPlayElement instance = new BitesFeaturedPlayElement();
            populate(instance);
            return instance;
        }

        protected void populate(BitesFeaturedPlayElement instance) {
            // The superclass fields are filled first. Every local field is then set, and any field
            // never given to the builder is set to null.
            super.populate(instance);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
            instance.setTitle(this.title);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setTertiaryText(this.tertiaryText);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setBackgroundImage(this.backgroundImage);
            instance.setForegroundImage(this.foregroundImage);
            instance.setPlay(this.play);
        }

        /**
         * Each with* method stores its value and returns this, so calls chain, for example
         * builder().withTitle(t).withPlay(p).build(). Calling the same method twice keeps only the
         * last value.
         */
        public BitesFeaturedPlayElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withTertiaryText(String value) {
            this.tertiaryText = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withBackgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withForegroundImage(String value) {
            this.foregroundImage = value;
            return this;
        }

        public BitesFeaturedPlayElement.Builder withPlay(BitesPlayElement value) {
            this.play = value;
            return this;
        }
    }
}
