/*
 * Holds five values on top of the TemplateElement state: two text strings, an id, and two lists of
 * Method objects, onUnsave and onSave. Instances start empty and are filled through setters,
 * either directly or by Builder, whose populate runs the supertype's populate first and then
 * copies these five fields. equals, hashCode and compareTo each consult the supertype and the same
 * five fields, and hashCode also mixes in a per-class constant. The JSON form is handled by
 * SaveButtonElementSerializer and SaveButtonElementDeserializer.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * SaveButtonElement of the Podcast.Touch.CardNowPlayingTemplateInterface.v1_0 interface.
 */
public class SaveButtonElement extends TemplateElement {
    /**
     * Computed once at class load as Arrays.hashCode of a one-element array holding the class
     * name, then folded into every hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.SaveButtonElement");
    private String unsaveText;
    private String saveText;
    private String id;
    /**
     * The list objects are stored as given, not copied; the setters and the builder assign the
     * same reference.
     */
    private List<Method> onUnsave;
    private List<Method> onSave;

    public static SaveButtonElement.Builder builder() {
        return new SaveButtonElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True when both are null or the same reference, or when lhs.equals(rhs). A null lhs
        // against a non-null rhs gives false without calling equals.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode folds elements in sequence, so hashCode must pass the supertype hash,
        // the class constant and the fields in one fixed order.
        return Arrays.hashCode(objects);
    }

    public String getUnsaveText() {
        return this.unsaveText;
    }

    public void setUnsaveText(String unsaveText) {
        this.unsaveText = unsaveText;
    }

    public String getSaveText() {
        return this.saveText;
    }

    public void setSaveText(String saveText) {
        this.saveText = saveText;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Method> getOnUnsave() {
        return this.onUnsave;
    }

    public void setOnUnsave(List<Method> onUnsave) {
        this.onUnsave = onUnsave;
    }

    public List<Method> getOnSave() {
        return this.onSave;
    }

    public void setOnSave(List<Method> onSave) {
        this.onSave = onSave;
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
        if (!(other instanceof SaveButtonElement)) {
            return 1;
        }
        SaveButtonElement rhs = (SaveButtonElement) other;
        {
            Object lhsValue = getUnsaveText();
            Object rhsValue = rhs.getUnsaveText();
            // Identical references, including two nulls, skip to the next field. Only differing
            // values reach the null checks and the comparison.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare lexicographically, so unsaveText "Add" against "Remove" gives
                // 'A' minus 'R', which is -17, and that result decides the order here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getSaveText();
            Object rhsValue = rhs.getSaveText();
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
            Object lhsValue = getOnUnsave();
            Object rhsValue = rhs.getOnUnsave();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List that does not implement Comparable, as ArrayList does not, falls to the
                // hashCode branch. Two different lists with equal hash codes, such as lists with
                // equal elements, therefore tie at this step and the comparison moves on.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnSave();
            Object rhsValue = rhs.getOnSave();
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
        // The supertype's compareTo decides only once all five fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SaveButtonElement)) {
            return false;
        }
        SaveButtonElement rhs = (SaveButtonElement) obj;
        // super.equals runs first, so inherited state must match before these five fields are
        // checked. The instanceof test above also makes a null argument return false.
        return super.equals(obj)
                && internalEqualityCheck(getUnsaveText(), rhs.getUnsaveText())
                && internalEqualityCheck(getSaveText(), rhs.getSaveText())
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getOnUnsave(), rhs.getOnUnsave())
                && internalEqualityCheck(getOnSave(), rhs.getOnSave());
    }

    @Override
    public int hashCode() {
        // Uses the same fields that equals compares, plus the supertype hash and the class
        // constant.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getUnsaveText(), getSaveText(), getId(), getOnUnsave(), getOnSave());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String unsaveText;
        protected String saveText;
        protected String id;
        protected List<Method> onUnsave;
        protected List<Method> onSave;

        public SaveButtonElement build() {
            SaveButtonElement instance = new SaveButtonElement();
            // populate is separate and protected, so a subclass builder can run it on its own
            // instance before setting its own fields.
            populate(instance);
            return instance;
        }

        protected void populate(SaveButtonElement instance) {
            // The supertype's fields are copied first, then these five. List references are handed
            // over as they are, so later changes to a list passed to withOnSave or withOnUnsave
            // show in every object built from it.
            super.populate(instance);
            instance.setUnsaveText(this.unsaveText);
            instance.setSaveText(this.saveText);
            instance.setId(this.id);
            instance.setOnUnsave(this.onUnsave);
            instance.setOnSave(this.onSave);
        }

        /**
         * Each with method stores the value and returns this builder so calls can chain. Passing
         * null leaves that field null in the built object.
         */
        public SaveButtonElement.Builder withUnsaveText(String value) {
            this.unsaveText = value;
            return this;
        }

        public SaveButtonElement.Builder withSaveText(String value) {
            this.saveText = value;
            return this;
        }

        public SaveButtonElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public SaveButtonElement.Builder withOnUnsave(List<Method> value) {
            this.onUnsave = value;
            return this;
        }

        public SaveButtonElement.Builder withOnSave(List<Method> value) {
            this.onSave = value;
            return this;
        }
    }
}
