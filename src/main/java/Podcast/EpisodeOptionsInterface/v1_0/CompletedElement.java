/*
 * Holds an id and two lists of Method values, onMarkUnplayed and onMarkPlayed, on top of whatever
 * TemplateElement carries. Objects are filled through the setters or by the nested Builder, whose
 * populate sets the inherited fields before these three. equals, hashCode and compareTo each read
 * the same three fields and then defer to the supertype, so a new field has to be added to all
 * three methods for them to keep agreeing.
 */
package Podcast.EpisodeOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CompletedElement of the Podcast.EpisodeOptionsInterface.v1_0 interface.
 */
public class CompletedElement extends TemplateElement {
    /**
     * Equals 31 plus the String hash of the class name, because Arrays.hashCode of a one-element
     * array is 31 * 1 + that element's hash. Mixing it into hashCode separates this type's hashes
     * from those of another type holding the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.EpisodeOptionsInterface.v1_0.CompletedElement");
    private String id;
    /**
     * The list passed to the setter is stored and returned as that same list, never copied, so a
     * change made through the getter shows up in equals, hashCode and compareTo.
     */
    private List<Method> onMarkUnplayed;
    private List<Method> onMarkPlayed;

    public static CompletedElement.Builder builder() {
        return new CompletedElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal and a single null as unequal; otherwise lhs.equals decides,
        // which for two lists means the same size and pairwise-equal elements.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Starts at 1 and, for each value in turn, multiplies by 31 and adds its hash, with null
        // adding 0. For (a, b) the result is 31 * (31 + hash(a)) + hash(b).
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Method> getOnMarkUnplayed() {
        return this.onMarkUnplayed;
    }

    public void setOnMarkUnplayed(List<Method> onMarkUnplayed) {
        this.onMarkUnplayed = onMarkUnplayed;
    }

    public List<Method> getOnMarkPlayed() {
        return this.onMarkPlayed;
    }

    public void setOnMarkPlayed(List<Method> onMarkPlayed) {
        this.onMarkPlayed = onMarkPlayed;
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
        if (!(other instanceof CompletedElement)) {
            return 1;
        }
        CompletedElement rhs = (CompletedElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // The same reference, including both values being null, skips to the next field.
            // Example: ids "a" and "b" give "a".compareTo("b") = -1, so this object sorts first
            // and the lists are never read.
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
            // No JDK list class implements Comparable, so such lists are ordered by hashCode. Two
            // different lists with equal hashes tie here, and the next field decides.
            Object lhsValue = getOnMarkUnplayed();
            Object rhsValue = rhs.getOnMarkUnplayed();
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
            Object lhsValue = getOnMarkPlayed();
            Object rhsValue = rhs.getOnMarkPlayed();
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
        // Reached only when all three fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CompletedElement)) {
            return false;
        }
        CompletedElement rhs = (CompletedElement) obj;
        // super.equals runs first, and the field checks stop at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getOnMarkUnplayed(), rhs.getOnMarkUnplayed())
                && internalEqualityCheck(getOnMarkPlayed(), rhs.getOnMarkPlayed());
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so objects that are equal here also
        // hash alike whenever the supertype's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getOnMarkUnplayed(), getOnMarkPlayed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected List<Method> onMarkUnplayed;
        protected List<Method> onMarkPlayed;

        public CompletedElement build() {
            CompletedElement instance = new CompletedElement();
            populate(instance);
            return instance;
        }

        protected void populate(CompletedElement instance) {
            // Inherited fields are set first, then this type's three.
            super.populate(instance);
            instance.setId(this.id);
            // The builder's list references are passed on unchanged, so all objects built from one
            // builder hold the same list objects.
            instance.setOnMarkUnplayed(this.onMarkUnplayed);
            instance.setOnMarkPlayed(this.onMarkPlayed);
        }

        public CompletedElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public CompletedElement.Builder withOnMarkUnplayed(List<Method> value) {
            this.onMarkUnplayed = value;
            return this;
        }

        public CompletedElement.Builder withOnMarkPlayed(List<Method> value) {
            this.onMarkPlayed = value;
            return this;
        }
    }
}
