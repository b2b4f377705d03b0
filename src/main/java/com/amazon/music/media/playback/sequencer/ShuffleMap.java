package com.amazon.music.media.playback.sequencer;

import android.util.SparseIntArray;

import androidx.annotation.VisibleForTesting;

import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A structure to manage shuffle index mapping.
 */
public class ShuffleMap {

    /**
     * Maps shuffled indices to corresponding, unshuffled values.
     */
    private final SparseIntArray shuffleOrder = new SparseIntArray();

    /**
     * Inverse of {@link #shuffleOrder}.
     */
    private final SparseIntArray inverseShuffleOrder = new SparseIntArray();

    /**
     * List of unshuffled indices that don't currently have a shuffled index assigned.
     */
    private final List<Integer> availableOriginalIndices = new ArrayList<>();

    /**
     * List of shuffled indices that don't currently have an unshuffled index assigned.
     */
    private final List<Integer> availableShuffledIndices = new ArrayList<>();

    private final Random random = new Random();

    /**
     * The highest possible index plus one, ie. the size of this shuffle map.
     */
    private int deckSize;

    /** If true assign a specific value for shuffled index */
    private boolean overrideCreateShuffleIndex;

    /**
     * Throwable attached as the cause of out-of-memory errors, for debugging.
     */
    private Throwable errorCause;

    @Override
    public String toString() {
        return "ShuffleMap{" + "\n"
                + "  shuffleOrder: " + shuffleOrder + "\n"
                + "  inverseShuffleOrder: " + inverseShuffleOrder + "\n"
                + "  availableOriginalIndices: "
                    + StringUtils.toString(availableOriginalIndices)
                    + "\n"
                + "  availableShuffledIndices: "
                    + StringUtils.toString(availableShuffledIndices)
                    + "\n"
                + "}";
    }

    /**
     * Clears the whole structure.
     */
    public void clear() {
        shuffleOrder.clear();
        inverseShuffleOrder.clear();
        availableOriginalIndices.clear();
        availableShuffledIndices.clear();
        deckSize = 0;
    }

    /**
     * Set the size of this shuffle map. This size is allowed to grow, but it is not allowed to
     * decrease.
     *
     * @throws IllegalStateException if the new size is smaller than the existing size.
     */
    public void setSize(final int size) {
        if (size < deckSize) {
            throw new IllegalStateException(
                    "Cannot decrease the size except by clearing or removing items!");
        }
        final int warningSize = 2000;
        if (size >= warningSize && errorCause == null) {
            errorCause = new IllegalArgumentException("setSize(" + size + ")");
            errorCause.fillInStackTrace();
        }
        deckSize = size;
    }

    /**
     * Sets a throwable that will appear as a cause of a crash.
     *
     * @param throwable the throwable to store.
     */
    public void setErrorCause(final Throwable throwable) {
        errorCause = throwable;
    }

    /**
     * @return errorCause
     */
    public Throwable getErrorCause() {
        return errorCause;
    }

    /**
     * @return The size of this shuffle map.
     */
    public int getSize() {
        return deckSize;
    }

    /**
     * Sets the shuffle order from the given list. Negative entries leave the shuffled index
     * unmapped.
     *
     * @throws RuntimeException if the input is invalid.
     */
    public void setShuffleOrder(final List<Integer> shuffleOrder) {
        try {
            setSize(Math.max(deckSize, shuffleOrder.size()));
            this.shuffleOrder.clear();
            inverseShuffleOrder.clear();
            availableOriginalIndices.clear();
            availableShuffledIndices.clear();

            for (int i = 0; i < deckSize; ++i) {
                availableOriginalIndices.add(i);
            }

            int index = 0;
            for (final int unshuffled : shuffleOrder) {

                if (unshuffled < 0) {
                    availableShuffledIndices.add(index);
                } else if (unshuffled < deckSize) {
                    if (availableOriginalIndices.remove(Integer.valueOf(unshuffled))) {
                        this.shuffleOrder.put(index, unshuffled);
                        inverseShuffleOrder.put(unshuffled, index);
                    } else {
                        throw new IllegalArgumentException(
                                "Shuffle order contains duplicate entries for " + unshuffled);
                    }
                } else {
                    throw new IllegalArgumentException(
                            "Illegal index: " + unshuffled + " for size " + deckSize + ".");
                }
                ++index;
            }
        } catch (final RuntimeException error) {
            StrictMode.crashIfStrict(error);
            this.shuffleOrder.clear();
            inverseShuffleOrder.clear();
            availableOriginalIndices.clear();
            availableShuffledIndices.clear();
            throw error;
        }
    }

    /**
     * @return The current shuffle order, with -1 for shuffled indices that have no mapping.
     */
    public List<Integer> getShuffleOrder() {
        final List<Integer> currentShuffleOrder = new ArrayList<>(deckSize);
        for (int i = 0; i < deckSize; ++i) {
            currentShuffleOrder.add(shuffleOrder.get(i, -1));
        }
        return currentShuffleOrder;
    }

    /**
     * @return an unshuffled index corresponding to a shuffled index. The mapping is created if
     * it does not exist yet. Returns -1 if shuffledIndex is invalid (not in this map and for
     * which a new mapping could not be created, for example).
     */
    public int getUnshuffledIndex(final int shuffledIndex) {
        return getMapping(shuffledIndex, shuffleOrder, inverseShuffleOrder,
                availableShuffledIndices, availableOriginalIndices);
    }

    /**
     * @return a shuffled index corresponding to an unshuffled index. The mapping is created if
     * it does not exist yet. Returns -1 if unshuffledIndex is invalid (not in this map and for
     * which a new mapping could not be created, for example).
     */
    public int getShuffledIndex(final int unshuffledIndex) {
        return getMapping(unshuffledIndex, inverseShuffleOrder, shuffleOrder,
                availableOriginalIndices, availableShuffledIndices);
    }

    /**
     * Sets the unshuffledIndex for the specified shuffledIndex. Values less than 0, will clear
     * the associated mapping, returning an index to the list of unused values.
     *
     * @param shuffledIndex   the shuffledIndex.
     * @param unshuffledIndex the unshuffledIndex.
     * @throws IndexOutOfBoundsException if the values are invalid for this map.
     */
    public void setUnshuffledIndex(final int shuffledIndex, final int unshuffledIndex) {
        if (shuffledIndex >= deckSize
                || unshuffledIndex >= deckSize
                || (shuffledIndex < 0 && unshuffledIndex < 0)
                || (shuffledIndex < 0 && shuffledIndex != -1)
                || (unshuffledIndex < 0 && unshuffledIndex != -1)) {
            throw new IndexOutOfBoundsException("illegal values for setUnshuffledIndex: "
                    + "shuffledIndex=" + shuffledIndex + ", "
                    + "unshuffledIndex=" + unshuffledIndex + ", "
                    + "deckSize=" + deckSize);
        }
        addAvailableIndices();

        if (shuffledIndex >= 0) {
            final int oldUnshuffledIndex = shuffleOrder.get(shuffledIndex, -1);

            if (oldUnshuffledIndex == unshuffledIndex) {
                return;
            }

            if (oldUnshuffledIndex != -1) {
                removeMapping(oldUnshuffledIndex, inverseShuffleOrder, availableOriginalIndices);
            }
            if (unshuffledIndex == -1) {
                removeMapping(shuffledIndex, shuffleOrder, availableShuffledIndices);
                return;
            } else {
                if (oldUnshuffledIndex == -1) {
                    final int index = Collections.binarySearch(availableShuffledIndices,
                            shuffledIndex);
                    availableShuffledIndices.remove(index);
                }
            }
        }

        if (unshuffledIndex >= 0) {
            final int oldShuffledIndex = inverseShuffleOrder.get(unshuffledIndex, -1);

            if (oldShuffledIndex == shuffledIndex) {
                return;
            }

            if (oldShuffledIndex != -1) {
                removeMapping(oldShuffledIndex, shuffleOrder, availableShuffledIndices);
            }
            if (shuffledIndex == -1) {
                removeMapping(unshuffledIndex, inverseShuffleOrder, availableOriginalIndices);
                return;
            } else {
                if (oldShuffledIndex == -1) {
                    final int index = Collections.binarySearch(availableOriginalIndices,
                            unshuffledIndex);
                    availableOriginalIndices.remove(index);
                }
            }
        }

        shuffleOrder.put(shuffledIndex, unshuffledIndex);
        inverseShuffleOrder.put(unshuffledIndex, shuffledIndex);
    }

    /**
     * Removes an item. Changes affected indices and mappings. Does not return anything.
     *
     * @param unshuffledIndex the unshuffledIndex of the removed Item.
     * @throws IndexOutOfBoundsException if unshuffledIndex is out of bounds.
     */
    public void onItemRemoved(final int unshuffledIndex) {

        if (unshuffledIndex < 0 || unshuffledIndex >= deckSize) {
            throw new IndexOutOfBoundsException("invalid unshuffledIndex: " + unshuffledIndex
                    + " for deckSize: " + deckSize);
        }
        addAvailableIndices();
        int shuffledIndex = inverseShuffleOrder.get(unshuffledIndex, -1);

        if (shuffledIndex == -1) {
            shuffledIndex = availableShuffledIndices
                    .remove(availableShuffledIndices.size() - 1);
            final int index = Collections.binarySearch(availableOriginalIndices,
                    unshuffledIndex);
            availableOriginalIndices.remove(index);
        }
        shuffleOrder.delete(shuffledIndex);
        inverseShuffleOrder.delete(unshuffledIndex);

        for (int i = availableOriginalIndices.size(); --i >= 0; ) {
            int original = availableOriginalIndices.get(i);
            if (original <= unshuffledIndex) {
                break;
            }
            availableOriginalIndices.set(i, original - 1);
        }

        for (int i = availableShuffledIndices.size(); --i >= 0; ) {
            int shuffled = availableShuffledIndices.get(i);
            if (shuffled <= shuffledIndex) {
                break;
            }
            availableShuffledIndices.set(i, shuffled - 1);
        }

        final int mapSize = shuffleOrder.size();
        for (int i = 0; i < mapSize; i++) {
            int forward = shuffleOrder.keyAt(i);
            int backward = shuffleOrder.valueAt(i);
            if (forward > shuffledIndex && backward > unshuffledIndex) {
                shuffleOrder.removeAt(i);
                shuffleOrder.put(forward - 1, backward - 1);
            } else if (forward > shuffledIndex) {
                shuffleOrder.removeAt(i);
                shuffleOrder.put(forward - 1, backward);
            } else if (backward > unshuffledIndex) {
                shuffleOrder.put(forward, backward - 1);
            }
        }

        for (int i = 0; i < mapSize; i++) {
            int forward = inverseShuffleOrder.keyAt(i);
            int backward = inverseShuffleOrder.valueAt(i);
            if (forward > unshuffledIndex && backward > shuffledIndex) {
                inverseShuffleOrder.removeAt(i);
                inverseShuffleOrder.put(forward - 1, backward - 1);
            } else if (forward > unshuffledIndex) {
                inverseShuffleOrder.removeAt(i);
                inverseShuffleOrder.put(forward - 1, backward);
            } else if (backward > shuffledIndex) {
                inverseShuffleOrder.put(forward, backward - 1);
            }
        }

        deckSize--;
    }

    /**
     * Changes affected indices and mappings.
     *
     * @param fromUnshuffledIndex the source unshuffledIndex.
     * @param toUnshuffledIndex   the destination unshuffledIndex.
     */
    public void onUnshuffledItemMoved(final int fromUnshuffledIndex,
            final int toUnshuffledIndex) {
        onItemMoved(fromUnshuffledIndex, toUnshuffledIndex, false);
    }

    /**
     * Changes affected indices and mappings.
     *
     * @param fromShuffledIndex the source shuffledIndex.
     * @param toShuffledIndex   the destination shuffledIndex.
     */
    public void onShuffledItemMoved(final int fromShuffledIndex,
            final int toShuffledIndex) {
        onItemMoved(fromShuffledIndex, toShuffledIndex, true);
    }

    /**
     * Changes affected indices and mappings. (Does not create mappings that don't exist.)
     *
     * @param shuffledInsertionIndex   where the insertion should occur in the shuffled indices.
     * @param unshuffledInsertionIndex where the insertion should occur in the unshuffled indices.
     * @param insertionCount           the insertion count.
     */
    public void onItemsInserted(final int shuffledInsertionIndex,
            final int unshuffledInsertionIndex, final int insertionCount) {

        if (shuffledInsertionIndex < 0 || shuffledInsertionIndex > deckSize
                || unshuffledInsertionIndex < 0 || unshuffledInsertionIndex > deckSize
                || insertionCount < 0) {
            throw new IndexOutOfBoundsException("invalid values - shuffledInsertionIndex: "
                    + shuffledInsertionIndex + ", unshuffledInsertionIndex: "
                    + unshuffledInsertionIndex + ", insertionCount: " + insertionCount
                    + " for deckSize: " + deckSize);
        }
        if (insertionCount == 0) {
            return;
        }
        deckSize += insertionCount;

        insert(shuffleOrder, availableOriginalIndices, shuffledInsertionIndex,
                unshuffledInsertionIndex, insertionCount);

        insert(inverseShuffleOrder, availableShuffledIndices, unshuffledInsertionIndex,
                shuffledInsertionIndex, insertionCount);

        addAvailableIndices();
    }

    private void insert(final SparseIntArray arrayToChange,
            final List<Integer> availableIndices,
            final int primaryInsertionIndex, final int secondaryInsertionIndex,
            final int insertionCount) {

        for (int i = arrayToChange.size(); --i >= 0; ) {
            final int primary = arrayToChange.keyAt(i);
            int secondary = arrayToChange.valueAt(i);
            if (secondary >= secondaryInsertionIndex) {
                secondary += insertionCount;
            }
            if (primary >= primaryInsertionIndex) {
                arrayToChange.removeAt(i);
                arrayToChange.put(primary + insertionCount, secondary);
            } else if (secondary >= secondaryInsertionIndex) {
                arrayToChange.put(primary, secondary);
            }
        }

        int availableIndicesInsertionIndex = availableIndices.size();
        for (int j = availableIndices.size(); --j >= 0; ) {
            final int secondary = availableIndices.get(j);
            if (secondary < secondaryInsertionIndex) {
                break;
            }
            availableIndices.set(j, secondary + insertionCount);
            availableIndicesInsertionIndex = j;
        }
        if (arrayToChange.size() + availableIndices.size() > secondaryInsertionIndex) {
            for (int j = 0; j < insertionCount; j++) {
                availableIndices
                        .add(availableIndicesInsertionIndex + j, secondaryInsertionIndex + j);
            }
        }
    }

    /**
     * Changes affected indices and mappings.
     *
     * @param fromIndex the source index.
     * @param toIndex   the destination index.
     * @param shuffled  true if the indices are shuffled indices, false if unshuffled.
     */
    private void onItemMoved(final int fromIndex, final int toIndex,
            final boolean shuffled) {
        if (fromIndex < 0 || fromIndex >= deckSize || toIndex < 0 || toIndex >= deckSize) {
            throw new IndexOutOfBoundsException("invalid values - oldIndex: " + fromIndex
                    + ", newIndex: " + toIndex + " for deckSize: " + deckSize);
        }
        if (fromIndex == toIndex) {
            return;
        }
        addAvailableIndices();

        final SparseIntArray shuffledMapping;
        final SparseIntArray unshuffledMapping;
        final List<Integer> unshuffledEmpty;
        if (shuffled) {
            shuffledMapping = shuffleOrder;
            unshuffledMapping = inverseShuffleOrder;
            unshuffledEmpty = availableShuffledIndices;
        } else {
            shuffledMapping = inverseShuffleOrder;
            unshuffledMapping = shuffleOrder;
            unshuffledEmpty = availableOriginalIndices;
        }

        final int directIndex = shuffledMapping.get(fromIndex, -1);
        final boolean requiredAddingItem = directIndex == -1;
        overrideCreateShuffleIndex = requiredAddingItem;
        int fromUnshuffledIndex;
        if (shuffled) {
            fromUnshuffledIndex = getUnshuffledIndex(fromIndex);
        } else {
            fromUnshuffledIndex = getShuffledIndex(fromIndex);
        }
        overrideCreateShuffleIndex = false;

        for (int empty = unshuffledEmpty.size(); --empty >= 0; ) {
            final int emptyIndex = unshuffledEmpty.get(empty);

            if (emptyIndex > fromIndex && emptyIndex <= toIndex) {
                unshuffledEmpty.set(empty, emptyIndex - 1);
                continue;
            }

            if (emptyIndex < fromIndex && emptyIndex >= toIndex) {
                unshuffledEmpty.set(empty, emptyIndex + 1);
                continue;
            }

            if (emptyIndex < fromIndex) {
                break;
            }
        }

        final int mapSize = unshuffledMapping.size();
        for (int i = 0; i < mapSize; ++i) {
            final int from = unshuffledMapping.keyAt(i);
            final int to = unshuffledMapping.valueAt(i);
            final int value;
            if (to == fromIndex) {
                value = toIndex;
            } else if (to > fromIndex && to <= toIndex) {
                value = to - 1;
            } else if (to < fromIndex && to >= toIndex) {
                value = to + 1;
            } else {
                continue;
            }
            unshuffledMapping.put(from, value);
        }

        shuffledMapping.delete(fromIndex);
        final int size = shuffledMapping.size();
        if (toIndex > fromIndex) {
            for (int i = 0; i < size; i++) {
                final int from = shuffledMapping.keyAt(i);
                if (from > toIndex) {
                    break;
                }
                if (from > fromIndex) {
                    final int to = shuffledMapping.valueAt(i);
                    shuffledMapping.removeAt(i);
                    shuffledMapping.put(from - 1, to);
                }
            }
        } else {
            for (int i = size; --i >= 0; ) {
                final int from = shuffledMapping.keyAt(i);
                if (from < toIndex) {
                    break;
                }
                if (from < fromIndex) {
                    final int to = shuffledMapping.valueAt(i);
                    shuffledMapping.removeAt(i);
                    shuffledMapping.put(from + 1, to);
                }
            }
        }
        shuffledMapping.put(toIndex, fromUnshuffledIndex);

        if (requiredAddingItem) { // outside direct and inverse are unsynchronized; clean up.
            if (shuffled) {
                setUnshuffledIndex(-1, fromUnshuffledIndex);
            } else {
                setUnshuffledIndex(fromUnshuffledIndex, -1);
            }
        }
    }

    /**
     * Creates a new random shuffle mapping and returns the random new unshuffled index.
     *
     * @param index                 the index value for which a mapping is required. must be >= 0.
     * @param shuffledMapping       the direct (index to newOriginal) mapping.
     * @param unshuffledMapping     the inverse (newOriginal to index) mapping.
     * @param unshuffledEmpty       the available unshuffled indices.
     * @param originalAvailableUnallocated the available original indices.
     * @return the new mapping value.
     */
    private int createMapping(final int index, final SparseIntArray shuffledMapping,
            final SparseIntArray unshuffledMapping,
            final List<Integer> unshuffledEmpty,
            final List<Integer> originalAvailableUnallocated) {

        final int unshuffledEmptyIndex = Collections.binarySearch(unshuffledEmpty, index);
        if (unshuffledEmptyIndex < 0) {
            return -1;
        }

        final int newOriginalIndex;
        if (overrideCreateShuffleIndex) {
            newOriginalIndex = 0;
        } else {
            newOriginalIndex = createShuffleIndex(originalAvailableUnallocated.size());
        }
        if (newOriginalIndex < 0) {
            return -1;
        }

        unshuffledEmpty.remove(unshuffledEmptyIndex);
        final int newOriginal = originalAvailableUnallocated.remove(newOriginalIndex);
        shuffledMapping.put(index, newOriginal);
        unshuffledMapping.put(newOriginal, index);
        return newOriginal;
    }

    /**
     * Removes a mapping and returns its index to the list of available indices.
     */
    private void removeMapping(final int index, final SparseIntArray primaryMapping,
            final List<Integer> secondaryEmpty) {

        primaryMapping.delete(index);
        secondaryEmpty.add(-1 - Collections.binarySearch(secondaryEmpty, index), index);
    }

    /**
     * Returns a mapping value. Creates one if one doesn't exist yet. (Addressing for both sides.)
     */
    private int getMapping(final int index, final SparseIntArray primaryMapping,
            final SparseIntArray secondaryMapping, final List<Integer> unshuffledEmpty,
            final List<Integer> secondaryEmpty) {

        if (index < 0 || index >= deckSize) {
            return -1;
        }

        int mapIndex = primaryMapping.get(index, -1);
        if (mapIndex == -1) {
            addAvailableIndices();
            mapIndex = createMapping(index, primaryMapping, secondaryMapping, unshuffledEmpty,
                    secondaryEmpty);
        }
        return mapIndex;
    }

    /**
     * Fills the available index lists up to deckSize.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void addAvailableIndices() {

        try {

            int i = shuffleOrder.size() + availableShuffledIndices.size();
            while (i < deckSize) {
                availableShuffledIndices.add(i);
                ++i;
            }

            int j = inverseShuffleOrder.size() + availableOriginalIndices.size();
            while (j < deckSize) {
                availableOriginalIndices.add(j);
                ++j;
            }
        } catch (final OutOfMemoryError e) {
            final Throwable oomError = new OutOfMemoryError(
                    "addAvailableIndices - " + deckSize + ", " + shuffleOrder.size() + ", "
                            + inverseShuffleOrder.size() + ", " + availableShuffledIndices.size()
                            + ", " + availableOriginalIndices.size()
            );
            oomError.initCause(errorCause);
            throw (OutOfMemoryError) oomError;
        }
    }

    /**
     * Creates and returns a new shuffled index generated randomly in the range zero to
     * availableIndexTotal exclusive.
     */
    protected int createShuffleIndex(final int availableIndexTotal) {
        return random.nextInt(availableIndexTotal);
    }
}
