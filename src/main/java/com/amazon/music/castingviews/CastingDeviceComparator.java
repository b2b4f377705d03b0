package com.amazon.music.castingviews;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.model.Block;
import com.amazon.music.ui.model.castingtile.CastingTileModel;

import java.util.Comparator;

/**
 * This class is used to enforce the order by which the casting devices in the list get displayed in the UI.
 * The priority device, if set, comes first, followed by the devices with a title sorted alphabetically,
 * then untitled devices; other blocks come after all casting tiles.
 */
public class CastingDeviceComparator implements Comparator {

    /**
     * Static, so setPriority on any instance changes the order for every comparator. It also
     * outlives the view that set it.
     */
    private static CastingDevice sPriorityDevice;

    public void setPriority(CastingDevice priorityDevice) {
        sPriorityDevice = priorityDevice;
    }

    @Override
    public int compare(Object a, Object b) {
        // Any non-Block argument throws, so a list holding other types cannot be sorted.
        if (!(a instanceof Block) || !(b instanceof Block)) {
            throw new IllegalArgumentException("Object type passed is not of type Block");
        }
        if ((a instanceof CastingTileModel) && (b instanceof CastingTileModel)) {
            CastingTileModel firstCastingDevice = (CastingTileModel) a;
            CastingTileModel secondCastingDevice = (CastingTileModel) b;
            if (sPriorityDevice != null) {
                if (firstCastingDevice.targetId.get().equals(sPriorityDevice.getTargetId())) {
                    return -1;
                } else if (secondCastingDevice.targetId.get().equals(sPriorityDevice.getTargetId())) {
                    return 1;
                }
            }
            if (firstCastingDevice.title.isPresent() && !firstCastingDevice.title.get().isEmpty()) {
                if (secondCastingDevice.title.isPresent() && !secondCastingDevice.title.get().isEmpty()) {
                    // String.compareTo is case-sensitive: "Zed" sorts before "apple".
                    return firstCastingDevice.title.get().compareTo(secondCastingDevice.title.get());
                } else {
                    return -1;
                }
            } else if (secondCastingDevice.title.isPresent() && !secondCastingDevice.title.get().isEmpty()) {
                return 1;
            }
            return 0;
        } else if (a instanceof CastingTileModel) {
            return -1;
        } else if (b instanceof CastingTileModel) {
            return 1;
        } else {
            // Two blocks that are not casting tiles have no order and throw, so a sorted list may
            // hold at most one of them.
            throw new IllegalArgumentException("Object types passed cannot be compared");
        }
    }
}
