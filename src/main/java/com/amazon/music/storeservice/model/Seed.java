/*
 * Holds a seed as two nullable strings, an id and a type. equals and hashCode are value-based over
 * both fields. compareTo orders by seedId and then by type, with a null field sorting first.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;

public class Seed implements Comparable<Seed>
{
    private String seedId;
    private String type;
    /**
     * Equals 31 plus the hash of the class-name string, because Arrays.hashCode starts at 1 and
     * multiplies by 31 before adding the single element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.Seed");

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * A null argument returns -1. Strings compare by UTF-16 code unit, so "B" sorts before "a".
     */
    @Deprecated
    public int compareTo(@Deprecated final Seed other)
    {
        if (other == null) return -1;
        if (other == this) return 0;

        String thisSeedId = getSeedId();
        String otherSeedId = other.getSeedId();
        if(thisSeedId != otherSeedId) {
            if(thisSeedId == null) return -1;
            if(otherSeedId == null) return 1;

            int result = thisSeedId.compareTo(otherSeedId);
            if(result != 0) return result;
        }

        String thisType = getType();
        String otherType = other.getType();
        if(thisType != otherType) {
            if(thisType == null) return -1;
            if(otherType == null) return 1;

            int result = thisType.compareTo(otherType);
            if(result != 0) return result;
        }


        // Zero only when both fields match, which is consistent with equals.
        return 0;
    }

    @Override
    public boolean equals(final Object other)
    {
        if(!(other instanceof Seed))
            return false;

        Seed rhs = (Seed)other;
        return
                internalEqualityCheck(this.getSeedId(), rhs.getSeedId()) &&
                internalEqualityCheck(this.getType(), rhs.getType()) &&
                true;
    }

    public String getSeedId()
    {
        return seedId;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public int hashCode()
    {
        // Hashes the class-name constant, seedId and type in that order, and a null adds zero.
        return internalHashCodeCompute(
                classNameHashCode,
                getSeedId(),
                getType()
        );
    }


    /**
     * Changing either field after the seed is placed in a hash-based set or map changes its hash
     * code, and the lookup can then miss it.
     */
    public void setSeedId(final String seedId)
    {
        this.seedId = seedId;
    }

    public void setType(final String type)
    {
        this.type = type;
    }

}
