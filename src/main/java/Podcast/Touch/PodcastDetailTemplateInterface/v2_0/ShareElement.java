/*
 * Holds the data for one share element of a template: display text (id, title, subtitle,
 * description, label, prompt), image and deeplink URLs, a metrics entity type, and a list of
 * Method objects under onShare. A Builder collects values and copies them into a fresh instance
 * through populate, which fills the TemplateElement part first. equals, hashCode and compareTo
 * each combine these ten fields with the TemplateElement result, so the three stay consistent only
 * while they cover the same fields. ShareElementSerializer and ShareElementDeserializer in this
 * package turn instances into JSON and back using the same field names.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ShareElement of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class ShareElement extends TemplateElement {
    /**
     * Computed once at class load as Arrays.hashCode of a one-element array holding the class
     * name, then mixed into every hashCode so the type name contributes to the hash alongside the
     * field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShareElement");
    /**
     * Only field that is not a String; setOnShare and the Builder store the given list reference
     * itself, so later changes to the caller's list show through this object.
     */
    private List<Method> onShare;
    private String id;
    private String title;
    private String subtitle;
    private String description;
    private String label;
    private String prompt;
    private String imageUrl;
    private String deeplinkUrl;
    private String metricsEntityType;

    public static ShareElement.Builder builder() {
        return new ShareElement.Builder();
    }

    /**
     * Null-safe equality: the same reference or two nulls give true, a null on only the left gives
     * false, and otherwise lhs.equals(rhs) decides, so a null on only the right falls to equals
     * and is false for ordinary classes.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode over the arguments in order, with null elements counting as 0; swapping two
     * arguments generally changes the result, so callers must keep a fixed argument order.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnShare() {
        return this.onShare;
    }

    /**
     * No copy or null check; passing null clears the list and later comparisons treat it as the
     * smallest value for this field.
     */
    public void setOnShare(List<Method> onShare) {
        this.onShare = onShare;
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrompt() {
        return this.prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getMetricsEntityType() {
        return this.metricsEntityType;
    }

    public void setMetricsEntityType(String metricsEntityType) {
        this.metricsEntityType = metricsEntityType;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // Returning -1 means this object sorts before a null argument.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Any SOAObject of another type, including a subclass-free sibling, compares as smaller
        // than this one without looking at fields.
        if (!(other instanceof ShareElement)) {
            return 1;
        }
        ShareElement rhs = (ShareElement) other;
        {
            // Each block below handles one field the same way; the first field whose values differ
            // decides the result.
            Object lhsValue = getOnShare();
            Object rhsValue = rhs.getOnShare();
            // Reference check first, so two nulls or the same object skip straight to the next
            // field without calling compareTo.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings take the Comparable path, e.g. title "a" against "b" gives
                // "a".compareTo("b") = -1 and the method returns -1; a value that is not
                // Comparable is ordered by hashCode, so unequal values with equal hashes count as
                // tied and the next field decides.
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
            Object lhsValue = getLabel();
            Object rhsValue = rhs.getLabel();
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
            Object lhsValue = getPrompt();
            Object rhsValue = rhs.getPrompt();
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
            Object lhsValue = getImageUrl();
            Object rhsValue = rhs.getImageUrl();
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
            Object lhsValue = getDeeplinkUrl();
            Object rhsValue = rhs.getDeeplinkUrl();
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
            Object lhsValue = getMetricsEntityType();
            Object rhsValue = rhs.getMetricsEntityType();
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
        // Reached only when all ten fields tie, so TemplateElement's own ordering breaks the tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false; instances of subclasses pass this
        // check.
        if (!(obj instanceof ShareElement)) {
            return false;
        }
        ShareElement rhs = (ShareElement) obj;
        // The supertype check runs first and && stops at the first mismatch, so later fields are
        // not compared once one differs.
        return super.equals(obj)
                && internalEqualityCheck(getOnShare(), rhs.getOnShare())
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getLabel(), rhs.getLabel())
                && internalEqualityCheck(getPrompt(), rhs.getPrompt())
                && internalEqualityCheck(getImageUrl(), rhs.getImageUrl())
                && internalEqualityCheck(getDeeplinkUrl(), rhs.getDeeplinkUrl())
                && internalEqualityCheck(getMetricsEntityType(), rhs.getMetricsEntityType());
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals plus the supertype hash and the class-name constant,
        // so two objects that equals accepts produce the same value as long as TemplateElement
        // keeps its own equals and hashCode consistent.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnShare(), getId(), getTitle(), getSubtitle(), getDescription(), getLabel(), getPrompt(), getImageUrl(), getDeeplinkUrl(), getMetricsEntityType());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Protected so builders of subclasses can read the collected values in their own populate.
         */
        protected List<Method> onShare;
        protected String id;
        protected String title;
        protected String subtitle;
        protected String description;
        protected String label;
        protected String prompt;
        protected String imageUrl;
        protected String deeplinkUrl;
        protected String metricsEntityType;

        /**
         * A new ShareElement per call, so one Builder can produce several objects; they share the
         * same onShare list reference if it was set.
         */
        public ShareElement build() {
            ShareElement instance = new ShareElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate runs first so the TemplateElement part is filled before this type's ten
         * setters copy the Builder's values, including nulls for anything never set.
         */
        protected void populate(ShareElement instance) {
            super.populate(instance);
            instance.setOnShare(this.onShare);
            instance.setId(this.id);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
            instance.setDescription(this.description);
            instance.setLabel(this.label);
            instance.setPrompt(this.prompt);
            instance.setImageUrl(this.imageUrl);
            instance.setDeeplinkUrl(this.deeplinkUrl);
            instance.setMetricsEntityType(this.metricsEntityType);
        }

        /**
         * Every with method stores the value and returns this for chaining; calling one twice
         * keeps only the last value.
         */
        public ShareElement.Builder withOnShare(List<Method> value) {
            this.onShare = value;
            return this;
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

        public ShareElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public ShareElement.Builder withLabel(String value) {
            this.label = value;
            return this;
        }

        public ShareElement.Builder withPrompt(String value) {
            this.prompt = value;
            return this;
        }

        public ShareElement.Builder withImageUrl(String value) {
            this.imageUrl = value;
            return this;
        }

        public ShareElement.Builder withDeeplinkUrl(String value) {
            this.deeplinkUrl = value;
            return this;
        }

        public ShareElement.Builder withMetricsEntityType(String value) {
            this.metricsEntityType = value;
            return this;
        }
    }
}
