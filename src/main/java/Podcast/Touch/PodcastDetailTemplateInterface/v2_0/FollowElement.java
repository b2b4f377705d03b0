/*
 * Holds four values: a string-to-string map, an id string, and two lists of Method values. Callers
 * set them through setters or through the nested Builder, whose populate() copies the supertype's
 * fields before this type's own. equals(), hashCode() and compareTo() each combine these four
 * fields with the TemplateElement state reached through super. Two elements therefore match only
 * when both their own fields and the inherited ones match.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
/**
 * FollowElement of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class FollowElement extends TemplateElement {
    /**
     * Hash of the qualified class name, computed once when the class loads, which gives this type
     * its own term in hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FollowElement");
    private Map<String,String> descriptions;
    private String id;
    private List<Method> onUnFollow;
    private List<Method> onFollow;

    public static FollowElement.Builder builder() {
        return new FollowElement.Builder();
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null. Otherwise the left
     * value's equals() decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Wraps Arrays.hashCode over the varargs array, so the result depends on argument order and a
     * null entry counts as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Map<String,String> getDescriptions() {
        return this.descriptions;
    }

    public void setDescriptions(Map<String,String> descriptions) {
        this.descriptions = descriptions;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Method> getOnUnFollow() {
        return this.onUnFollow;
    }

    public void setOnUnFollow(List<Method> onUnFollow) {
        this.onUnFollow = onUnFollow;
    }

    public List<Method> getOnFollow() {
        return this.onFollow;
    }

    public void setOnFollow(List<Method> onFollow) {
        this.onFollow = onFollow;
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
        if (!(other instanceof FollowElement)) {
            return 1;
        }
        FollowElement rhs = (FollowElement) other;
        {
            Object lhsValue = getDescriptions();
            Object rhsValue = rhs.getDescriptions();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A value that is not Comparable, such as a typical Map or List, is ordered by its
                // hash code. Equal hash codes give 0 and move on to the next field even when the
                // values differ; for example, two different maps whose hashCode() both return 7
                // tie here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The id is a String, so this block orders it with String.compareTo; "a" against "b"
            // returns -1 and ends the comparison.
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
            Object lhsValue = getOnUnFollow();
            Object rhsValue = rhs.getOnUnFollow();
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
            Object lhsValue = getOnFollow();
            Object rhsValue = rhs.getOnFollow();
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
        // Reached only when all four fields tie; the supertype then orders by its own state.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and every other type before the cast; a subclass instance passes this
        // check.
        if (!(obj instanceof FollowElement)) {
            return false;
        }
        FollowElement rhs = (FollowElement) obj;
        // super.equals() runs first, so the inherited fields must match too; the field checks then
        // stop at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getDescriptions(), rhs.getDescriptions())
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getOnUnFollow(), rhs.getOnUnFollow())
                && internalEqualityCheck(getOnFollow(), rhs.getOnFollow());
    }

    @Override
    public int hashCode() {
        // Combines the supertype hash, the class-name hash and the same four fields that equals()
        // compares, so equal objects hash equally as long as the supertype keeps that rule too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getDescriptions(), getId(), getOnUnFollow(), getOnFollow());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Kept until build(). populate() hands the map and lists over by reference through the
         * setters, so later changes to them show up in every element built from this builder.
         */
        protected Map<String,String> descriptions;
        protected String id;
        protected List<Method> onUnFollow;
        protected List<Method> onFollow;

        public FollowElement build() {
            FollowElement instance = new FollowElement();
            // populate() is protected and fills an instance it is given, so a subclass builder can
            // reuse it on its own instance.
            populate(instance);
            return instance;
        }

        protected void populate(FollowElement instance) {
            // The supertype's fields are set first, then this type's four.
            super.populate(instance);
            instance.setDescriptions(this.descriptions);
            instance.setId(this.id);
            instance.setOnUnFollow(this.onUnFollow);
            instance.setOnFollow(this.onFollow);
        }

        /**
         * Each with-method returns this builder so calls can chain; a second call for the same
         * field replaces the first value.
         */
        public FollowElement.Builder withDescriptions(Map<String,String> value) {
            this.descriptions = value;
            return this;
        }

        public FollowElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public FollowElement.Builder withOnUnFollow(List<Method> value) {
            this.onUnFollow = value;
            return this;
        }

        public FollowElement.Builder withOnFollow(List<Method> value) {
            this.onFollow = value;
            return this;
        }
    }
}
