/*
 * Holds an alert layout: an image, a title, a subtitle, one positive and one negative button
 * element, and a list of Method values for dismissal, all on top of the fields it inherits from
 * Template. The nested Builder collects values and copies them into a new instance through
 * populate, while the JSON deserializer calls the setters directly. equals, hashCode and compareTo
 * all walk the six fields in the same declared order and then consult Template. Adding or removing
 * a field therefore means changing all three of them, the builder, the serializer and the
 * deserializer.
 */
package Podcast.Touch.AlertTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * StackedButtonsAlertTemplate of the Podcast.Touch.AlertTemplateInterface.v1_0 interface.
 */
public class StackedButtonsAlertTemplate extends Template {
    /**
     * Folded into every hashCode, so the class name contributes alongside the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplate");
    /**
     * image, title and subtitle are written and read under JSON fields of the same names by this
     * type's serializer and deserializer.
     */
    private String image;
    private String title;
    private String subtitle;
    private PositiveButtonElement positiveButton;
    private NegativeButtonElement negativeButton;
    private List<Method> onDismiss;

    public static StackedButtonsAlertTemplate.Builder builder() {
        return new StackedButtonsAlertTemplate.Builder();
    }

    /**
     * Two nulls match, a null never matches a non-null, and otherwise the left value's equals
     * decides. For the button fields this runs PositiveButtonElement.equals and the equals of
     * NegativeButtonElement.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public List<Method> getOnDismiss() {
        return this.onDismiss;
    }

    public void setOnDismiss(List<Method> onDismiss) {
        this.onDismiss = onDismiss;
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
        // The identity check avoids walking all six fields when an object is compared with itself.
        if (other == this) {
            return 0;
        }
        if (!(other instanceof StackedButtonsAlertTemplate)) {
            return 1;
        }
        StackedButtonsAlertTemplate rhs = (StackedButtonsAlertTemplate) other;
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
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Fields are compared in order and the first non-zero result ends the walk. With
                // equal images, titles "Delete?" and "Remove?" give a negative result because 'D'
                // precedes 'R', and the subtitle is never looked at.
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
            Object lhsValue = getPositiveButton();
            Object rhsValue = rhs.getPositiveButton();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // This takes the Comparable branch only if PositiveButtonElement is Comparable
                // through its supertypes; if it is, PositiveButtonElement.compareTo runs.
                // Otherwise the two buttons are ordered by their hash codes.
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
            Object lhsValue = getOnDismiss();
            Object rhsValue = rhs.getOnDismiss();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A non-Comparable list is ordered by hash code, so two different onDismiss lists
                // with equal hash codes tie here and pass the decision to Template.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all six fields tie, whether by identity, by null on both sides or by a
        // zero result.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StackedButtonsAlertTemplate)) {
            return false;
        }
        StackedButtonsAlertTemplate rhs = (StackedButtonsAlertTemplate) obj;
        // super.equals runs first, so differing Template state returns false before any of the six
        // fields is checked. && stops at the first field that differs.
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getPositiveButton(), rhs.getPositiveButton())
                && internalEqualityCheck(getNegativeButton(), rhs.getNegativeButton())
                && internalEqualityCheck(getOnDismiss(), rhs.getOnDismiss());
    }

    @Override
    public int hashCode() {
        // Eight values feed Arrays.hashCode. With super hash s, class hash c and all six fields
        // null, the result is 31^6 × (31 × (31 + s) + c), because each null field adds 0 and one
        // more factor of 31.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getTitle(), getSubtitle(), getPositiveButton(), getNegativeButton(), getOnDismiss());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String image;
        protected String title;
        protected String subtitle;
        protected PositiveButtonElement positiveButton;
        protected NegativeButtonElement negativeButton;
        protected List<Method> onDismiss;

        public StackedButtonsAlertTemplate build() {
            StackedButtonsAlertTemplate instance = new StackedButtonsAlertTemplate();
            populate(instance);
            return instance;
        }

        /**
         * super.populate fills the Template fields first; they are set through the with-methods
         * overridden below. References are assigned as is, so a button element or list passed to
         * the builder is the very object held by the built template.
         */
        protected void populate(StackedButtonsAlertTemplate instance) {
            super.populate(instance);
            instance.setImage(this.image);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
            instance.setPositiveButton(this.positiveButton);
            instance.setNegativeButton(this.negativeButton);
            instance.setOnDismiss(this.onDismiss);
        }

        public StackedButtonsAlertTemplate.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public StackedButtonsAlertTemplate.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public StackedButtonsAlertTemplate.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public StackedButtonsAlertTemplate.Builder withPositiveButton(PositiveButtonElement value) {
            this.positiveButton = value;
            return this;
        }

        public StackedButtonsAlertTemplate.Builder withNegativeButton(NegativeButtonElement value) {
            this.negativeButton = value;
            return this;
        }

        public StackedButtonsAlertTemplate.Builder withOnDismiss(List<Method> value) {
            this.onDismiss = value;
            return this;
        }

        /**
         * Each override returns this typed as StackedButtonsAlertTemplate.Builder, so a chain such
         * as withLaunchMode(m).withTitle(t) can still reach this class's methods. super stores the
         * value.
         */
        @Override
        public StackedButtonsAlertTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public StackedButtonsAlertTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public StackedButtonsAlertTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public StackedButtonsAlertTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public StackedButtonsAlertTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
