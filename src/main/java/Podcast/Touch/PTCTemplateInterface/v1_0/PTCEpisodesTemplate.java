/*
 * Holds an episodes list template: a title, a subtitle, close and footer buttons, and a list of
 * ListItemElement rows, on top of the fields inherited from Template. Values are set through
 * setters or through the nested Builder, whose populate fills Template's fields first and then
 * these five. equals, hashCode and compareTo each combine these five fields with the Template
 * result, so they agree with each other only as far as Template's own versions do. Instances are
 * mutable and keep the list reference they are given.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PTCEpisodesTemplate of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCEpisodesTemplate extends Template {
    /**
     * Arrays.hashCode over a one-element array starts from 1, so this equals 31 + the name
     * string's hashCode. Mixing it into hashCode makes a different Template type with equal field
     * values likely to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCEpisodesTemplate");
    private String title;
    private String subtitle;
    private CloseButtonElement closeButton;
    private FooterButtonElement footerButton;
    private List<ListItemElement> items;

    public static PTCEpisodesTemplate.Builder builder() {
        return new PTCEpisodesTemplate.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, null and non-null are not, and otherwise lhs.equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * The varargs are folded as h = 31*h + element hash, starting at 1 and using 0 for null, so
     * argument order matters. For example, (null, null) gives 31*(31*1+0)+0 = 961.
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

    public CloseButtonElement getCloseButton() {
        return this.closeButton;
    }

    public void setCloseButton(CloseButtonElement closeButton) {
        this.closeButton = closeButton;
    }

    public FooterButtonElement getFooterButton() {
        return this.footerButton;
    }

    public void setFooterButton(FooterButtonElement footerButton) {
        this.footerButton = footerButton;
    }

    public List<ListItemElement> getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in getItems, equals
     * and hashCode.
     */
    public void setItems(List<ListItemElement> items) {
        this.items = items;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // Returning -1 for null places this object before null, so in an ascending sort nulls go
        // last.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // A foreign SOAObject type returns 1. A subclass instance passes this check and is
        // compared field by field.
        if (!(other instanceof PTCEpisodesTemplate)) {
            return 1;
        }
        PTCEpisodesTemplate rhs = (PTCEpisodesTemplate) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // Identical references, including two nulls, count as a tie and move on to the next
            // field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Comparable values use their own order, so titles compare as Strings,
                // lexicographically. Anything else is compared by hash code, so two unequal
                // objects with equal hashes tie here and the next field decides.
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
            // A button compares by its own compareTo if its class implements Comparable; otherwise
            // it is compared by hash code as above.
            Object lhsValue = getCloseButton();
            Object rhsValue = rhs.getCloseButton();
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
            Object lhsValue = getFooterButton();
            Object rhsValue = rhs.getFooterButton();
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
            // Standard List classes are not Comparable, so items usually compare by List.hashCode,
            // which is built from the element hashes in order.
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
        // Template's ordering decides only when all five fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(obj instanceof PTCEpisodesTemplate)) {
            return false;
        }
        PTCEpisodesTemplate rhs = (PTCEpisodesTemplate) obj;
        // Template's fields are checked first, and the && chain stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getCloseButton(), rhs.getCloseButton())
                && internalEqualityCheck(getFooterButton(), rhs.getFooterButton())
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, plus the class-name hash. Equal
        // objects therefore hash alike as long as Template's hashCode agrees with its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getSubtitle(), getCloseButton(), getFooterButton(), getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String title;
        protected String subtitle;
        protected CloseButtonElement closeButton;
        protected FooterButtonElement footerButton;
        protected List<ListItemElement> items;

        /**
         * Each call creates a new object from the builder's current values. Several builds from
         * one builder share the same items list reference.
         */
        public PTCEpisodesTemplate build() {
            PTCEpisodesTemplate instance = new PTCEpisodesTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(PTCEpisodesTemplate instance) {
            // Template.Builder fills the inherited fields first, then this type's own fields are
            // copied over.
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
            instance.setCloseButton(this.closeButton);
            instance.setFooterButton(this.footerButton);
            instance.setItems(this.items);
        }

        public PTCEpisodesTemplate.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public PTCEpisodesTemplate.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public PTCEpisodesTemplate.Builder withCloseButton(CloseButtonElement value) {
            this.closeButton = value;
            return this;
        }

        public PTCEpisodesTemplate.Builder withFooterButton(FooterButtonElement value) {
            this.footerButton = value;
            return this;
        }

        public PTCEpisodesTemplate.Builder withItems(List<ListItemElement> value) {
            this.items = value;
            return this;
        }

        /**
         * These overrides only narrow the return type, so a chain such as
         * withLaunchMode(...).withTitle(...) compiles. The value itself is stored by
         * Template.Builder.
         */
        @Override
        public PTCEpisodesTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public PTCEpisodesTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public PTCEpisodesTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public PTCEpisodesTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public PTCEpisodesTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
