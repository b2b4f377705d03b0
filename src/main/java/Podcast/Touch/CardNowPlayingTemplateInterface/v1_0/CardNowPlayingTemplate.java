package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CardNowPlayingTemplate of the Podcast.Touch.CardNowPlayingTemplateInterface.v1_0 interface.
 */
public class CardNowPlayingTemplate extends Template {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplate");
    private String launchMode;
    private List<Method> onCreated;

    public static CardNowPlayingTemplate.Builder builder() {
        return new CardNowPlayingTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getLaunchMode() {
        return this.launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
    }

    public List<Method> getOnCreated() {
        return this.onCreated;
    }

    public void setOnCreated(List<Method> onCreated) {
        this.onCreated = onCreated;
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
        if (!(other instanceof CardNowPlayingTemplate)) {
            return 1;
        }
        CardNowPlayingTemplate rhs = (CardNowPlayingTemplate) other;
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
        {
            Object lhsValue = getOnCreated();
            Object rhsValue = rhs.getOnCreated();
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
        if (!(obj instanceof CardNowPlayingTemplate)) {
            return false;
        }
        CardNowPlayingTemplate rhs = (CardNowPlayingTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getLaunchMode(), rhs.getLaunchMode())
                && internalEqualityCheck(getOnCreated(), rhs.getOnCreated());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLaunchMode(), getOnCreated());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String launchMode;
        protected List<Method> onCreated;

        public CardNowPlayingTemplate build() {
            CardNowPlayingTemplate instance = new CardNowPlayingTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(CardNowPlayingTemplate instance) {
            super.populate(instance);
            instance.setLaunchMode(this.launchMode);
            instance.setOnCreated(this.onCreated);
        }

        public CardNowPlayingTemplate.Builder withLaunchMode(String value) {
            this.launchMode = value;
            return this;
        }

        public CardNowPlayingTemplate.Builder withOnCreated(List<Method> value) {
            this.onCreated = value;
            return this;
        }
    }
}
