/*
 * Holds two lists of Method values, onNext and onPrevious, on top of the PlaybackElement fields.
 * equals, hashCode and compareTo handle onNext, then onPrevious, and then defer to
 * PlaybackElement, so inherited fields count as well. Objects come from the no-argument
 * constructor and setters, or from Builder, whose populate fills the supertype's fields before
 * both lists. The serializer and deserializer in this package move the lists under the JSON names
 * onNext and onPrevious.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * MediaActionsElement of the Podcast.MelviVo.v1_0 interface.
 */
public class MediaActionsElement extends PlaybackElement {
    /**
     * Equal to 31 plus the qualified class name's String hash, via Arrays.hashCode of a
     * one-element array. It is mixed into hashCode so this type's hash likely differs from that of
     * another PlaybackElement subtype with the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.MediaActionsElement");
    private List<Method> onNext;
    private List<Method> onPrevious;

    public static MediaActionsElement.Builder builder() {
        return new MediaActionsElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: two nulls match, a null and a non-null do not, and otherwise equals
        // decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode counts a null entry as 0, so unset lists hash without error.
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnNext() {
        return this.onNext;
    }

    public void setOnNext(List<Method> onNext) {
        this.onNext = onNext;
    }

    public List<Method> getOnPrevious() {
        return this.onPrevious;
    }

    public void setOnPrevious(List<Method> onPrevious) {
        this.onPrevious = onPrevious;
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
        if (!(other instanceof MediaActionsElement)) {
            return 1;
        }
        MediaActionsElement rhs = (MediaActionsElement) other;
        {
            // onNext decides first. onPrevious is only looked at when the onNext values tie.
            Object lhsValue = getOnNext();
            Object rhsValue = rhs.getOnNext();
            if (lhsValue != rhsValue) {
                // A null onNext sorts before any list, so an object with onNext unset comes first.
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Plain lists such as ArrayList are not Comparable, so this usually compares
                // hashCode values. Lists with equal contents have equal hashes and tie, which
                // passes the decision on to onPrevious.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when onNext tied. For example, both onNext null and only this side's
            // onPrevious null gives -1.
            Object lhsValue = getOnPrevious();
            Object rhsValue = rhs.getOnPrevious();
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
        if (!(obj instanceof MediaActionsElement)) {
            return false;
        }
        MediaActionsElement rhs = (MediaActionsElement) obj;
        // The instanceof test lets subclass instances through. The supertype's equals covers
        // inherited fields before the two lists are compared.
        return super.equals(obj)
                && internalEqualityCheck(getOnNext(), rhs.getOnNext())
                && internalEqualityCheck(getOnPrevious(), rhs.getOnPrevious());
    }

    @Override
    public int hashCode() {
        // Folds four values as 31*(31*(31*(31+s)+c)+n)+p. Here s is the supertype hash and c is
        // the class constant, while n and p are the two list hashes, each 0 when that list is
        // null.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnNext(), getOnPrevious());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends PlaybackElement.Builder {
        protected List<Method> onNext;
        protected List<Method> onPrevious;

        public MediaActionsElement build() {
            MediaActionsElement instance = new MediaActionsElement();
            populate(instance);
            return instance;
        }

        protected void populate(MediaActionsElement instance) {
            super.populate(instance);
            // Both lists are stored by reference, so objects built from one builder share the same
            // list objects.
            instance.setOnNext(this.onNext);
            instance.setOnPrevious(this.onPrevious);
        }

        public MediaActionsElement.Builder withOnNext(List<Method> value) {
            // Returns this builder for chaining. Calling it again replaces the earlier list.
            this.onNext = value;
            return this;
        }

        public MediaActionsElement.Builder withOnPrevious(List<Method> value) {
            // Same pattern as withOnNext: it overwrites any earlier onPrevious and returns this
            // builder.
            this.onPrevious = value;
            return this;
        }
    }
}
