/*
 * Holds a list of CardElement cards, two Method lists, a Long and a String, on top of the fields
 * it inherits from Template. equals, hashCode and compareTo each take the superclass into account
 * as well as these five fields, so two templates match only when both levels agree. The nested
 * Builder collects values and copies them into a fresh object through populate, which fills the
 * Template fields first. CardNowPlayingTemplateDeserializer reads it from JSON.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CardNowPlayingTemplate of the Podcast.Touch.CardNowPlayingTemplateInterface.v1_0 interface.
 */
public class CardNowPlayingTemplate extends Template {
    /**
     * Adds the class name to hashCode, so the hash depends on the type as well as on the field
     * values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplate");
    /**
     * Setters and the builder store the list by reference without copying, so later changes to the
     * caller's list show through this object.
     */
    private List<CardElement> cards;
    private List<Method> onEndOfList;
    private List<Method> onDismissed;
    /**
     * Boxed, so an unset value (null) stays distinct from zero.
     */
    private Long cacheSeconds;
    private String pageType;

    public static CardNowPlayingTemplate.Builder builder() {
        return new CardNowPlayingTemplate.Builder();
    }

    /**
     * Equality that handles null: two nulls match, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the values in order and counts a null entry as 0, so swapping two
     * values usually changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<CardElement> getCards() {
        return this.cards;
    }

    public void setCards(List<CardElement> cards) {
        this.cards = cards;
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<Method> getOnDismissed() {
        return this.onDismissed;
    }

    public void setOnDismissed(List<Method> onDismissed) {
        this.onDismissed = onDismissed;
    }

    public Long getCacheSeconds() {
        return this.cacheSeconds;
    }

    public void setCacheSeconds(Long cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
    }

    public String getPageType() {
        return this.pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // The null, same-object and type checks run before any field is read, so another SOAObject
        // subtype is ordered without touching its fields.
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
            // Each block below compares one field; identical references, including two nulls, skip
            // straight to the next field.
            Object lhsValue = getCards();
            Object rhsValue = rhs.getCards();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // cards, onEndOfList and onDismissed are lists, and a list that is not Comparable,
                // such as an ArrayList, is ordered by hash code instead. Two unequal lists with
                // the same hash therefore tie here, and the next field decides. cacheSeconds and
                // pageType are Long and String and use their natural order; for example, 5 against
                // 7 gives a negative result.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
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
            Object lhsValue = getOnDismissed();
            Object rhsValue = rhs.getOnDismissed();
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
            Object lhsValue = getCacheSeconds();
            Object rhsValue = rhs.getCacheSeconds();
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
            Object lhsValue = getPageType();
            Object rhsValue = rhs.getPageType();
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
        // Reached only when all five fields tie, so the Template fields then decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // This check also makes equals(null) false. It accepts subclasses too, leaving
        // super.equals to decide what else must match.
        if (!(obj instanceof CardNowPlayingTemplate)) {
            return false;
        }
        CardNowPlayingTemplate rhs = (CardNowPlayingTemplate) obj;
        // super.equals runs first, so the Template fields are compared before any field of this
        // class.
        return super.equals(obj)
                && internalEqualityCheck(getCards(), rhs.getCards())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getOnDismissed(), rhs.getOnDismissed())
                && internalEqualityCheck(getCacheSeconds(), rhs.getCacheSeconds())
                && internalEqualityCheck(getPageType(), rhs.getPageType());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the superclass hash, so objects equal
        // here get equal hashes as long as Template's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getCards(), getOnEndOfList(), getOnDismissed(), getCacheSeconds(), getPageType());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        /**
         * Protected, so a subclass builder can read these values in its own populate.
         */
        protected List<CardElement> cards;
        protected List<Method> onEndOfList;
        protected List<Method> onDismissed;
        protected Long cacheSeconds;
        protected String pageType;

        /**
         * Makes a new instance on every call, so one builder can produce several objects; they
         * still share any list passed to the with methods.
         */
        public CardNowPlayingTemplate build() {
            CardNowPlayingTemplate instance = new CardNowPlayingTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(CardNowPlayingTemplate instance) {
            // Superclass values go in first, and the five fields of this class are set on top of
            // them.
            super.populate(instance);
            instance.setCards(this.cards);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setOnDismissed(this.onDismissed);
            instance.setCacheSeconds(this.cacheSeconds);
            instance.setPageType(this.pageType);
        }

        /**
         * Stores the reference without copying it; each with method returns this for chaining.
         */
        public CardNowPlayingTemplate.Builder withCards(List<CardElement> value) {
            this.cards = value;
            return this;
        }

        public CardNowPlayingTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public CardNowPlayingTemplate.Builder withOnDismissed(List<Method> value) {
            this.onDismissed = value;
            return this;
        }

        public CardNowPlayingTemplate.Builder withCacheSeconds(Long value) {
            this.cacheSeconds = value;
            return this;
        }

        public CardNowPlayingTemplate.Builder withPageType(String value) {
            this.pageType = value;
            return this;
        }

        /**
         * Overrides like this one only narrow the return type, so a chain started with builder()
         * keeps the methods of this builder.
         */
        @Override
        public CardNowPlayingTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public CardNowPlayingTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public CardNowPlayingTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public CardNowPlayingTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public CardNowPlayingTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
