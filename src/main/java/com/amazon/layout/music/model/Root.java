/*
 * Holds a page's block list and orders, equals and hashes pages by it. Equality and hash also use
 * the runtime class, so a GetProgramsResponse never equals a plain Root with the same blocks.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;
import java.util.List;

/**
 * The top of a layout page: the blocks it shows, in order. Service responses that carry a page
 * extend it.
 */
public class Root implements Comparable<Root> {

    private List<Block> blocks;

    public List<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Root other) {
        if (other == null) {
            return -1;
        }
        if (other == this || getBlocks() == other.getBlocks()) {
            return 0;
        }
        // A null list sorts before any non-null one.
        if (getBlocks() == null) {
            return -1;
        }
        if (other.getBlocks() == null) {
            return 1;
        }
        // Pages whose lists are both non-null order by block count alone, so two pages of three
        // different blocks each compare as 0.
        return Integer.compare(getBlocks().size(), other.getBlocks().size());
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        List<Block> rhs = ((Root) other).getBlocks();
        return blocks == null ? rhs == null : blocks.equals(rhs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { getClass().getName(), getBlocks() });
    }
}
