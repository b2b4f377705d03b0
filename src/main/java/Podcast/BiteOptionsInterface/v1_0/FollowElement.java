/*
 * Holds an id string and two lists of Method values, onFollow and onUnFollow, on top of the state
 * inherited from TemplateElement; BiteOptionsElement embeds it as its followShow part. It follows
 * the same bean pattern: setters and a nested Builder fill the fields. equals, hashCode and
 * compareTo visit onUnFollow, onFollow and id in that order before deferring to the parent.
 */
package Podcast.BiteOptionsInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import BrabeNix.v1_0.TemplateElement;

import java.util.Arrays;
import java.util.List;

/**
 * FollowElement carries response data model (actions) required to follow the show.
 * 
 */
public class FollowElement
    extends TemplateElement
{

    /**
     * The lists are stored and returned by reference, so changes a caller makes to a list after
     * setting it show up here and change the equals and hashCode results.
     */
    private String id;
    private List<Method> onFollow;
    private List<Method> onUnFollow;
    /**
     * hashCode for the qualified name of this class.
     */
    private final static int classNameHashCode;

    static {
        // Per-class constant mixed into hashCode, computed once as 31 plus the name's String
        // hashCode.
        classNameHashCode = internalHashCodeCompute("Podcast.BiteOptionsInterface.v1_0.FollowElement");
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Same contract as in BiteOptionsElement: a null argument gives -1, the same object 0, other
     * types 1, and null field values sort first. A list is compared with its own compareTo only if
     * the list object implements Comparable. Common java.util lists such as ArrayList do not, so
     * the usual path is the hash comparison below.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated
    SOAObject unchecked) {
        if (unchecked == null) {
            return -1;
        }
        if (unchecked == this) {
            return  0;
        }
        if (unchecked instanceof FollowElement) {
            FollowElement that = ((FollowElement) unchecked);
            {
                List<Method> lhs = this.getOnUnFollow();
                List<Method> rhs = that.getOnUnFollow();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    if (lhs instanceof Comparable) {
                        int rhsDifference = ((Comparable) lhs).compareTo(rhs);
                        if (rhsDifference != 0) {
                            return rhsDifference;
                        }
                    } else {
                        // Unequal lists are ordered by hashCode; for example, hashes 5 and 9 give
                        // -1. Two unequal lists with the same hash produce no result here and fall
                        // through to the next field, so they tie on this field.
                        if (!lhs.equals(rhs)) {
                            int lhs_hc = lhs.hashCode();
                            int rhs_hc = rhs.hashCode();
                            if (lhs_hc < rhs_hc) {
                                return -1;
                            } else {
                                if (lhs_hc > rhs_hc) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
            {
                List<Method> lhs = this.getOnFollow();
                List<Method> rhs = that.getOnFollow();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    if (lhs instanceof Comparable) {
                        int rhsDifference = ((Comparable) lhs).compareTo(rhs);
                        if (rhsDifference != 0) {
                            return rhsDifference;
                        }
                    } else {
                        if (!lhs.equals(rhs)) {
                            int lhs_hc = lhs.hashCode();
                            int rhs_hc = rhs.hashCode();
                            if (lhs_hc < rhs_hc) {
                                return -1;
                            } else {
                                if (lhs_hc > rhs_hc) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
            {
                // id is the last of this class's fields to be compared, lexicographically via
                // String.compareTo.
                String lhs = this.getId();
                String rhs = that.getId();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            return super.compareTo(unchecked);
        }
        return 1;
    }

    public static FollowElement.Builder builder() {
        return new FollowElement.Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FollowElement)) {
            return  false;
        }
        FollowElement rhs = ((FollowElement) o);
        // Lists are compared with List.equals, element by element in order, so the same Methods in
        // a different order make the objects unequal.
        return (((super.equals(o)&&internalEqualityCheck(this.getOnUnFollow(), rhs.getOnUnFollow()))&&internalEqualityCheck(this.getOnFollow(), rhs.getOnFollow()))&&internalEqualityCheck(this.getId(), rhs.getId()));
    }

    public String getId() {
        return id;
    }

    public List<Method> getOnFollow() {
        return onFollow;
    }

    public List<Method> getOnUnFollow() {
        return onUnFollow;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals, so equal objects hash equally as long as the
        // parent's hashCode agrees with its equals. A list's hashCode also depends on its element
        // order.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnUnFollow(), getOnFollow(), getId());
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnFollow(List<Method> onFollow) {
        this.onFollow = onFollow;
    }

    public void setOnUnFollow(List<Method> onUnFollow) {
        this.onUnFollow = onUnFollow;
    }

    /**
     * Holds the values until build. The lists are handed over as the same references, so one list
     * given to the builder is shared by every instance it builds.
     */
    public static class Builder
        extends TemplateElement.Builder
    {

        protected String id;
        protected List<Method> onFollow;
        protected List<Method> onUnFollow;

        public FollowElement build() {
            FollowElement result = new FollowElement();
            populate(result);
            return result;
        }

        /**
         * Parent fields are copied first, then the three here; fields that were never set are
         * copied as null.
         */
        protected void populate(FollowElement result) {
            super.populate(result);
            result.setOnUnFollow(onUnFollow);
            result.setOnFollow(onFollow);
            result.setId(id);
        }

        /**
         * Each with method stores the value and returns this Builder for chaining; a second call
         * replaces the first value.
         */
        public FollowElement.Builder withId(String id) {
            this.id = id;
            return this;
        }

        public FollowElement.Builder withOnFollow(List<Method> onFollow) {
            this.onFollow = onFollow;
            return this;
        }

        public FollowElement.Builder withOnUnFollow(List<Method> onUnFollow) {
            this.onUnFollow = onUnFollow;
            return this;
        }

    }

}
