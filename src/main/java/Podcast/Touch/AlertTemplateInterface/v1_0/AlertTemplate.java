package Podcast.Touch.AlertTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * AlertTemplate of the Podcast.Touch.AlertTemplateInterface.v1_0 interface.
 */
public class AlertTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate");
    private String title;
    private String subtitle;
    private PositiveButtonElement positiveButton;
    private String launchMode;

    public static AlertTemplate.Builder builder() {
        return new AlertTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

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

    public PositiveButtonElement getPositiveButton() {
        return this.positiveButton;
    }

    public void setPositiveButton(PositiveButtonElement positiveButton) {
        this.positiveButton = positiveButton;
    }

    public String getLaunchMode() {
        return this.launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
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
        if (!(other instanceof AlertTemplate)) {
            return 1;
        }
        AlertTemplate rhs = (AlertTemplate) other;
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
            Object lhsValue = getLaunchMode();
            Object rhsValue = rhs.getLaunchMode();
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlertTemplate)) {
            return false;
        }
        AlertTemplate rhs = (AlertTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getPositiveButton(), rhs.getPositiveButton())
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getSubtitle(), getPositiveButton(), getLaunchMode());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String title;
        protected String subtitle;
        protected PositiveButtonElement positiveButton;
        protected String launchMode;

        public AlertTemplate build() {
            AlertTemplate instance = new AlertTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(AlertTemplate instance) {
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
            instance.setPositiveButton(this.positiveButton);
            instance.setLaunchMode(this.launchMode);
        }

        public AlertTemplate.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public AlertTemplate.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public AlertTemplate.Builder withPositiveButton(PositiveButtonElement value) {
            this.positiveButton = value;
            return this;
        }

        public AlertTemplate.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }
    }
}
