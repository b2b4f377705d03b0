package com.amazon.music.uicasting;

import com.amazon.music.model.Block;

import java.util.List;

/**
 * A list of casting devices converted for display: one block (tile) per device.
 */
public class UiDeviceListResult {
    private final List<Block> blocks;

    public UiDeviceListResult(List<Block> blocks) {
        this.blocks = blocks;
    }

    /**
     * The device tiles, or null when the list could not be made.
     */
    public List<Block> getBlocks() {
        return blocks;
    }
}
