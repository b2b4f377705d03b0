/*
 * A MultiList is a BlockContainer holding two optional SingleList children. equals, hashCode and
 * compareTo all examine list2 before list1 and then defer to BlockContainer, so list2 is the
 * primary sort key. Nulls sort before non-null lists, and the first list that does not tie decides
 * the order.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class MultiList extends BlockContainer {
    /**
     * Per-class hash seed: 31 plus the class-name string's hash.
     */
    private static final int classNameHashCode
            = internalHashCodeCompute("com.amazon.layout.music.model.MultiList");

    private SingleList list1;

    private SingleList list2;

    public MultiList() {
    }


    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated final Block other) {
        int result;
        // A null argument sorts after this MultiList.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Other Block kinds compare as smaller.
        if (!(other instanceof MultiList)) {
            return 1;
        }
        final MultiList that = (MultiList) other;

        {
            // The raw Comparable lets SingleList.compareTo be called without a generic bound; the
            // suppression covers this.
            final Comparable lhs = this.getList2();
            final SingleList rhs = that.getList2();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        {
            // Reached only when list2 ties, including both null or the same reference.
            final Comparable lhs = this.getList1();
            final SingleList rhs = that.getList1();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        // Both lists tie, so the container's ordering decides.
        result = super.compareTo(that);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MultiList)) {
            return false;
        }
        final MultiList that = (MultiList) obj;
        // Container state is compared first and short-circuits the list checks.
        return (
                   super.equals(obj)
                && internalEqualityCheck(this.getList2(), that.getList2())
                && internalEqualityCheck(this.getList1(), that.getList1())
            );
    }

    /**
     * 
     * @return
     *     The list1
     */
    public SingleList getList1() {
        return list1;
    }

    /**
     * 
     * @return
     *     The list2
     */
    public SingleList getList2() {
        return list2;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, in the same order, so equal MultiLists hash alike.
        final int result = internalHashCodeCompute(
              super.hashCode(),
              classNameHashCode,
              this.getList2(),
              this.getList1()
        );
        return result;
    }

    /**
     * 
     * @param list1
     *     The list1
     */
    public void setList1(SingleList list1) {
        this.list1 = list1;
    }

    /**
     * 
     * @param list2
     *     The list2
     */
    public void setList2(SingleList list2) {
        this.list2 = list2;
    }

    private static int internalHashCodeCompute(Object ... o) {
        return Arrays.hashCode(o);
    }

    /**
     * Two nulls count as equal; a null against a non-null does not.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2)  || ((obj1 != null) && obj1.equals(obj2));
    }

}
