/*
 * Holds one role an artist performed, with its sequence number, as a mutable bean filled by
 * ArtistRoleDeserializer. Equality, hashing and ordering all use sequence and role.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

public class ArtistRole implements Comparable<ArtistRole> {

    private String role;

    private int sequence;

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.ArtistRole");

    /**
     * Orders by sequence first, then by role, with null roles first. For example, sequence 1 sorts
     * before sequence 2 whatever the roles are, and equal sequences fall through to a string
     * comparison of role. A null argument sorts after this object.
     */
    @Override
    @Deprecated
    public int compareTo(ArtistRole o) {
        if (o == null) {
            return -1;
        }

        if (o == this) {
            return 0;
        }

        Object a = null;
        Object b = null;

        // only comparing primitive types!
        if (this.getSequence() < o.getSequence()) {
            return -1;
        } else if (this.getSequence() > o.getSequence()) {
            return 1;
        }

        a = this.getRole();
        b = o.getRole();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int comp = ((Comparable) a).compareTo(b);
            if (comp != 0) {
                return comp;
            }
        }

        return 0;
    }

    /**
     * sequence is boxed to Integer for internalEqualityCheck, so it is compared by value. Two
     * roles with the same sequence and both roles null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ArtistRole)) {
            return false;
        }
        ArtistRole toCompare = ((ArtistRole) o);
        return (internalEqualityCheck(this.getSequence(), toCompare.getSequence()) && internalEqualityCheck(this
                .getRole(), toCompare.getRole()));
    }

    /**
     * <p>
     * String indicating what role the given contributor performed
     * </p>
     */
    public String getRole() {
        return role;
    }

    /**
     * <p>
     * Sequence number of this role
     * </p>
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * For sequence 2 and a null role, Arrays.hashCode gives 31 * (31 * (31 + classNameHashCode) +
     * 2) + 0.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getSequence(), this.getRole());
    }

    public void setRole(String arg) {
        role = arg;
    }

    public void setSequence(int arg) {
        sequence = arg;
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(Object... arr) {
        return Arrays.hashCode(arr);
    }
}
