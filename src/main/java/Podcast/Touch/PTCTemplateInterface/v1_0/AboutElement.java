/*
 * Holds the values of one template element: four String fields (title, subtitle, description,
 * image), a list of CompactPillItemElement, three button elements and a list of Method values
 * under onViewed. Instances are made either through the nested Builder, whose populate fills a new
 * object after the TemplateElement base part, or field by field through the setters, as
 * AboutElementDeserializer does. equals, hashCode and compareTo all walk the same nine fields and
 * then defer to TemplateElement. A field added to the class has to be added to all three, or they
 * stop agreeing.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AboutElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class AboutElement extends TemplateElement {
    /**
     * Computed once per class as Arrays.hashCode of a one-element array holding the class name,
     * which is 31 + that name's String.hashCode(); hashCode mixes it in so the concrete type is
     * part of every instance's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.AboutElement");
    private String title;
    private String subtitle;
    private List<CompactPillItemElement> pills;
    private String description;
    private PositiveButtonElement positiveButton;
    private NegativeButtonElement negativeButton;
    private String image;
    private PlayButtonElement playButton;
    /**
     * Read and written through the shared MethodsDeserializer and MethodsSerializer rather than a
     * per-field reader.
     */
    private List<Method> onViewed;

    /**
     * Returns a fresh Builder with every field null; two calls never share a builder.
     */
    public static AboutElement.Builder builder() {
        return new AboutElement.Builder();
    }

    /**
     * Null-safe equality used by equals: the same reference, including two nulls, counts as equal;
     * otherwise a non-null lhs decides through its own equals, and a null lhs against a non-null
     * rhs is unequal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Wraps Arrays.hashCode, which starts from 1 and folds each argument in order as 31 * running
     * + element hash, with null adding 0; changing the argument order changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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

    public List<CompactPillItemElement> getPills() {
        return this.pills;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getPills, equals and hashCode of this object.
     */
    public void setPills(List<CompactPillItemElement> pills) {
        this.pills = pills;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PositiveButtonElement getPositiveButton() {
        return this.positiveButton;
    }

    public void setPositiveButton(PositiveButtonElement positiveButton) {
        this.positiveButton = positiveButton;
    }

    public NegativeButtonElement getNegativeButton() {
        return this.negativeButton;
    }

    public void setNegativeButton(NegativeButtonElement negativeButton) {
        this.negativeButton = negativeButton;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public PlayButtonElement getPlayButton() {
        return this.playButton;
    }

    public void setPlayButton(PlayButtonElement playButton) {
        this.playButton = playButton;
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
        // Identity shortcut: comparing an object with itself gives 0 without reading any field.
        if (other == this) {
            return 0;
        }
        if (!(other instanceof AboutElement)) {
            return 1;
        }
        // The cast cannot fail after the instanceof test above.
        AboutElement rhs = (AboutElement) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // Skips the field when both sides hold the same reference or are both null, so only
            // differing values reach the null and ordering checks below.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings and other Comparable values use their natural order, e.g. title "Alpha"
                // against "Beta" gives -1 and returns at once; a value that isn't Comparable is
                // ordered by Integer.compare of the two hash codes, so distinct values whose
                // hashes collide count as tied here and fall through to the next field.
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
            // The pills list goes through the same branch as the strings; if the list isn't
            // Comparable it is ordered by hash code, where an empty List hashes to 1 under the
            // List contract.
            Object lhsValue = getPills();
            Object rhsValue = rhs.getPills();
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
            Object lhsValue = getDescription();
            Object rhsValue = rhs.getDescription();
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
            Object lhsValue = getPositiveButton();
            Object rhsValue = rhs.getPositiveButton();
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
            Object lhsValue = getNegativeButton();
            Object rhsValue = rhs.getNegativeButton();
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
            Object lhsValue = getPlayButton();
            Object rhsValue = rhs.getPlayButton();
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
        // Reached only when all nine fields tie, by identity, by null on both sides or by a zero
        // comparison; the TemplateElement part then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof AboutElement)) {
            return false;
        }
        AboutElement rhs = (AboutElement) obj;
        // The base part is checked first and && stops at the first mismatch, so the field checks
        // run only when the TemplateElement part already matches.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getPills(), rhs.getPills())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getPositiveButton(), rhs.getPositiveButton())
                && internalEqualityCheck(getNegativeButton(), rhs.getNegativeButton())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPlayButton(), rhs.getPlayButton())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, plus the base hash and the class-name
        // hash, so objects equal under equals get equal hashes as long as TemplateElement keeps
        // the same rule.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getSubtitle(), getPills(), getDescription(), getPositiveButton(), getNegativeButton(), getImage(), getPlayButton(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String title;
        protected String subtitle;
        protected List<CompactPillItemElement> pills;
        protected String description;
        protected PositiveButtonElement positiveButton;
        protected NegativeButtonElement negativeButton;
        protected String image;
        protected PlayButtonElement playButton;
        protected List<Method> onViewed;

        /**
         * Creates a new AboutElement from the builder's current values; the builder keeps them, so
         * another build gives another object holding the same field references.
         */
        public AboutElement build() {
            AboutElement instance = new AboutElement();
            populate(instance);
            return instance;
        }

        protected void populate(AboutElement instance) {
            // The base-class part is filled before this type's own fields, which then go in
            // through the same setters the deserializer uses.
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
            instance.setPills(this.pills);
            instance.setDescription(this.description);
            instance.setPositiveButton(this.positiveButton);
            instance.setNegativeButton(this.negativeButton);
            instance.setImage(this.image);
            instance.setPlayButton(this.playButton);
            instance.setOnViewed(this.onViewed);
        }

        /**
         * Each with method only records the value and returns this for chaining; calling one twice
         * keeps the last value, and a null leaves the field null after build.
         */
        public AboutElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public AboutElement.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public AboutElement.Builder withPills(List<CompactPillItemElement> value) {
            this.pills = value;
            return this;
        }

        public AboutElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public AboutElement.Builder withPositiveButton(PositiveButtonElement value) {
            this.positiveButton = value;
            return this;
        }

        public AboutElement.Builder withNegativeButton(NegativeButtonElement value) {
            this.negativeButton = value;
            return this;
        }

        public AboutElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public AboutElement.Builder withPlayButton(PlayButtonElement value) {
            this.playButton = value;
            return this;
        }

        public AboutElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }
    }
}
