package Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * EpisodeHorizontalItemElement of the Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0 interface.
 */
public class EpisodeHorizontalItemElement extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElement");
    private String primaryText;
    private String secondaryText;
    private BadgeElement badge;

    public static EpisodeHorizontalItemElement.Builder builder() {
        return new EpisodeHorizontalItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EpisodeHorizontalItemElement)) {
            return false;
        }
        EpisodeHorizontalItemElement rhs = (EpisodeHorizontalItemElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getBadge(), rhs.getBadge());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPrimaryText(), getSecondaryText(), getBadge());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String primaryText;
        protected String secondaryText;
        protected BadgeElement badge;

        public EpisodeHorizontalItemElement build() {
            EpisodeHorizontalItemElement instance = new EpisodeHorizontalItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(EpisodeHorizontalItemElement instance) {
            super.populate(instance);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setBadge(this.badge);
        }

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
    }
}
