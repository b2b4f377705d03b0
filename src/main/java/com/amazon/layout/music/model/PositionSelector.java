/*
 * Holds a selectable set of positions, an icon, a title and the current choice as a mutable bean,
 * and gives it value semantics. The setters just store references, so equals, hashCode and
 * compareTo read whatever the fields hold at the moment of the call. Changing a field while the
 * object sits in a hash set or sorted collection therefore breaks lookups there. All three methods
 * walk the fields in the same order: options, icon, title, current position.
 * PositionSelectorDeserializer fills instances from JSON.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("all")
public class PositionSelector
        implements Comparable<PositionSelector> {
    private List<Position> positionOptions;
    private String icon;
    private String positionTitle;
    private Position currentPosition;
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the name's String hash; it is mixed
     * into every hashCode so the class name is part of each hash.
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.layout.music.model.PositionSelector");

    @Deprecated
    @Override
    public int compareTo(
            @Deprecated
            final PositionSelector that) {
        // A null argument sorts after any instance.
        if (that == null) {
            return -1;
        }
        if (that == this) {
            return 0;
        }
        {
            final List<Position> x = getPositionOptions();
            final List<Position> y = that.getPositionOptions();
            // Identical lists, or both null, skip on to the next field. Otherwise a null field
            // sorts first, so a selector with no options precedes one with options.
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                // Ordinary List implementations are not Comparable, so this branch runs only for a
                // list type that implements it.
                if (x instanceof Comparable) {
                    final int c = ((Comparable) x)
                            .compareTo(y);
                    if (c != 0) {
                        return c;
                    }
                } else if (!x.equals(y)) {
                    // Lists are not comparable; order unequal lists by hash code
                    final int z = x.hashCode();
                    final int w = y.hashCode();
                    // Unequal lists that share a hash code give no decision here, and the
                    // comparison moves on to the icon.
                    if (z < w) {
                        return -1;
                    } else if (z > w) {
                        return 1;
                    }
                }
            }
        }
        {
            final String x = getIcon();
            final String y = that.getIcon();
            // Same reference shortcut and null-first rule as above, then String's lexicographic
            // order, e.g. "a" before "b".
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            final String x = getPositionTitle();
            final String y = that.getPositionTitle();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            final Position x = getCurrentPosition();
            final Position y = that.getCurrentPosition();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                // Delegates to Position's own ordering.
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        // Every field was identical, both null, or compared as 0.
        return 0;
    }

    @Override
    public boolean equals(
            final Object that) {
        // Because of instanceof, a null argument yields false, and a subclass instance with the
        // same four values counts as equal.
        if ((that instanceof PositionSelector) == false) {
            return false;
        } else {
            final PositionSelector o = PositionSelector.class.cast(that);
            return (((internalEqualityCheck(getPositionOptions(), o.getPositionOptions()) &&
                    internalEqualityCheck(getIcon(), o.getIcon())) &&
                    internalEqualityCheck(getPositionTitle(), o.getPositionTitle())) &&
                    internalEqualityCheck(getCurrentPosition(), o.getCurrentPosition()));
        }
    }

    public List<Position> getPositionOptions() {
        return positionOptions;
    }

    public String getIcon() {
        return icon;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public Position getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds each element in as 31*h + element hash, with null counting as 0.
        // Fields that agree under equals therefore give equal hashes.
        return internalHashCodeCompute(
                classNameHashCode, getPositionOptions(), getIcon(), getPositionTitle(), getCurrentPosition());
    }

    public void setPositionOptions(
            final List<Position> positionOptions) {
        this.positionOptions = positionOptions;
    }

    public void setIcon(
            final String icon) {
        this.icon = icon;
    }

    public void setPositionTitle(
            final String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public void setCurrentPosition(
            final Position currentPosition) {
        this.currentPosition = currentPosition;
    }

    private static boolean internalEqualityCheck(
            final Object o1,
            final Object o2) {
        // Null-tolerant equality: two nulls match, and a null never matches a non-null.
        return (o1 == o2) || ((o1 != null) && o1.equals(o2));
    }

    private static int internalHashCodeCompute(
            final Object... elements) {
        return Arrays.hashCode(elements);
    }
}
