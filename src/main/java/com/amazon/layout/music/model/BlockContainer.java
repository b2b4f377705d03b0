/*
 * A Block holding a list of child blocks. Ordering, equality and hashing take the list into
 * account and then defer to Block's blockRef.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;
import java.util.List;

/**
 * A Block that holds further blocks, in page order.
 */
public abstract class BlockContainer extends Block {

    private List<Block> blocks;

    public List<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Block other) {
        // Against another container, a null list sorts first, then the shorter list, so lists of
        // sizes 2 and 3 give -1. Equal sizes are compared pairwise, with a null element on the
        // left sorting first. If all of these tie, the blockRef decides.
        if (other instanceof BlockContainer && other != this) {
            List<Block> lhs = getBlocks();
            List<Block> rhs = ((BlockContainer) other).getBlocks();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int c = Integer.compare(lhs.size(), rhs.size());
                for (int i = 0; c == 0 && i < lhs.size(); i++) {
                    Block l = lhs.get(i);
                    c = l == null ? (rhs.get(i) == null ? 0 : -1) : l.compareTo(rhs.get(i));
                }
                if (c != 0) {
                    return c;
                }
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object other) {
        // The blockRef is checked first (super.equals); the lists are then compared with
        // List.equals, which compares elements in order.
        if (!(other instanceof BlockContainer) || !super.equals(other)) {
            return false;
        }
        List<Block> rhs = ((BlockContainer) other).getBlocks();
        return blocks == null ? rhs == null : blocks.equals(rhs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { super.hashCode(), getBlocks() });
    }
}
