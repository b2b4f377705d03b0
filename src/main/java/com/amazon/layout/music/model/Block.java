package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * Base of every layout block: the blockRef that names the block on its page. Subclasses compare,
 * equal and hash their own fields first, then defer here.
 */
public abstract class Block implements Comparable<Block> {

    private String blockRef;

    public String getBlockRef() {
        return blockRef;
    }

    public void setBlockRef(String blockRef) {
        this.blockRef = blockRef;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Block other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        String lhs = getBlockRef();
        String rhs = other.getBlockRef();
        if (lhs == rhs) {
            return 0;
        }
        if (lhs == null) {
            return -1;
        }
        if (rhs == null) {
            return 1;
        }
        return lhs.compareTo(rhs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Block)) {
            return false;
        }
        String rhs = ((Block) other).getBlockRef();
        return blockRef == null ? rhs == null : blockRef.equals(rhs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { getBlockRef() });
    }
}
