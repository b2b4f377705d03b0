/*
 * Extends Method with two lists, cards holding CardElement items and onEndOfList holding Method
 * items, while queue and forced stay in Method. Builder collects both lists plus the inherited
 * settings, and build() copies them onto a new object through populate, Method's part first.
 * equals and hashCode combine Method's result with both lists, and compareTo orders by
 * onEndOfList, then cards, then Method.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AddCardsMethod of the Podcast.Touch.CardNowPlayingTemplateInterface.v1_0 interface.
 */
public class AddCardsMethod extends Method {
    /**
     * Equals 31 plus the hashCode of the qualified class name, since Arrays.hashCode is taken over
     * a one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.AddCardsMethod");
    /**
     * Stored and returned by reference, so a caller changing the list from getOnEndOfList changes
     * this object, its equality and its hash.
     */
    private List<Method> onEndOfList;
    /**
     * Held by reference like onEndOfList; null means unset, and an empty list is not equal to
     * null.
     */
    private List<CardElement> cards;

    public static AddCardsMethod.Builder builder() {
        return new AddCardsMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<CardElement> getCards() {
        return this.cards;
    }

    public void setCards(List<CardElement> cards) {
        this.cards = cards;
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
        if (!(other instanceof AddCardsMethod)) {
            return 1;
        }
        AddCardsMethod rhs = (AddCardsMethod) other;
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            // Reference check: two nulls or the very same list skip to the next field without
            // comparing.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // List classes such as ArrayList do not implement Comparable, so they fall to hash
                // order: hashes 7 and 12 give Integer.compare(7, 12) = -1. Different lists with
                // equal hashes give 0 and cards decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getCards();
            Object rhsValue = rhs.getCards();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Same rule for cards; a null list always sorts before a non-null one, by the two
                // null checks above.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached when neither list settled the order; Method's comparison breaks the tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddCardsMethod)) {
            return false;
        }
        AddCardsMethod rhs = (AddCardsMethod) obj;
        // Method's fields must match first, then both lists by List.equals, with null equal only
        // to null.
        return super.equals(obj)
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getCards(), rhs.getCards());
    }

    @Override
    public int hashCode() {
        // Four values give 31^4 + 31^3 * super.hashCode() + 31^2 * classNameHashCode + 31 *
        // onEndOfList hash + cards hash, wrapping in int, with a null list counting as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnEndOfList(), getCards());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Both start null, so a list never set reaches the built object as null, not as an empty
         * list.
         */
        protected List<Method> onEndOfList;
        protected List<CardElement> cards;

        public AddCardsMethod build() {
            AddCardsMethod instance = new AddCardsMethod();
            populate(instance);
            return instance;
        }

        protected void populate(AddCardsMethod instance) {
            super.populate(instance);
            // The builder's lists are passed on by reference, so every object built from this
            // builder shares them until a with-call replaces them.
            instance.setOnEndOfList(this.onEndOfList);
            instance.setCards(this.cards);
        }

        /**
         * Replaces rather than appends: a second withOnEndOfList call discards the first list.
         */
        public AddCardsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public AddCardsMethod.Builder withCards(List<CardElement> value) {
            this.cards = value;
            return this;
        }

        /**
         * Re-declared so the chain keeps this Builder type; builder().withQueue(q).withCards(c)
         * compiles only because withQueue returns AddCardsMethod.Builder.
         */
        @Override
        public AddCardsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public AddCardsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
