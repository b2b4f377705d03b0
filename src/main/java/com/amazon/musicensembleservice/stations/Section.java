package com.amazon.musicensembleservice.stations;

import java.util.Arrays;
import java.util.List;

/**
 * Value class for one section. Equality, hash code and ordering all use sectionTitle,
 * categoryMapIds and sectionId.
 */
public class Section implements Comparable<Section> {

    /**
     * Java identity classname for hash code compute.
     */
    private static final int classNameHashCode;

    static {
        // The class-name hash is the first element of every hash computation, so it shifts every
        // Section hash code.
        classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.stations.Section");
    }
    /**
     * Returns true if the two objects are logically equal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal. Null is never equal to a non-null value.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
    /**
     * Computes the hash code of an array of objects.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    /** The sectionTitle. */
    private String sectionTitle;
    /** The categoryMapIds. */
    private List<String> categoryMapIds;
    /** The sectionId. */
    private String sectionId;

    /**
     * Compares this instance with another Section and returns an integer based upon the
     * comparison.
     *
     * @param other The object to compare this instance with.
     * @return a negative, zero or positive number indicating whether this object is less than,
     *         the same as, or greater than the comparison object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final Section other) {
        // null is always less than an object
        if (other == null) {
            // A null argument gives -1.
            return -1;
        }
        // same object is always equal
        if (other == this) {
            return 0;
        }
        // Fields are compared in the order title, category ids, id, and the first difference
        // decides. Each inner block breaks out when its field is tied.
        do {    // begin single-use block for break
            // compare the sectionTitle
            do {    // begin single-use block for break
                final String lhs = getSectionTitle();
                final String rhs = other.getSectionTitle();
                // The reference check runs first, so two null titles count as equal. Otherwise a
                // null title sorts before any non-null one.
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
            // compare the categoryMapIds
            do {    // begin single-use block for break
                final List<String> lhs = getCategoryMapIds();
                final List<String> rhs = other.getCategoryMapIds();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // java.util lists such as ArrayList are not Comparable, so this branch applies
                // only to a list type that is.
                if (lhs instanceof Comparable) {
                    final int comparison = ((Comparable<List<String>>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                    break;
                }
                if (lhs.equals(rhs)) {
                    break;
                }
                // Unequal lists are ordered by hash code. If the two hashes match, this field
                // counts as tied and sectionId decides.
                final int lhsHash = lhs.hashCode();
                final int rhsHash = rhs.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                }
                if (lhsHash > rhsHash) {
                    return 1;
                }
            } while (false);
            // compare the sectionId
            do {    // begin single-use block for break
                final String lhs = getSectionId();
                final String rhs = other.getSectionId();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
        } while (false);
        return 0;
    }
    /**
     * Compares this instance with another Object and returns true if they are both equal.
     *
     * @param other The object to compare this instance with.
     * @return true if the objects are equal, false otherwise.
     */
    @Override
    public boolean equals(final Object other) {
        // Null and non-Section values are never equal. A subclass instance can be equal if its
        // fields match.
        if (!(other instanceof Section)) {
            return false;
        }
        final Section that = (Section) other;
        // compare the sectionTitle
        if (!internalEqualityCheck(this.getSectionTitle(), that.getSectionTitle())) {
            return false;
        }
        // compare the categoryMapIds
        if (!internalEqualityCheck(this.getCategoryMapIds(), that.getCategoryMapIds())) {
            return false;
        }
        // compare the sectionId
        if (!internalEqualityCheck(this.getSectionId(), that.getSectionId())) {
            return false;
        }
        return true;
    }

    /**
     * Gets the categoryMapIds.
     *
     * @return The categoryMapIds.
     */
    public List<String> getCategoryMapIds() {
        return categoryMapIds;
    }

    /**
     * Gets the sectionId.
     *
     * @return The sectionId.
     */
    public String getSectionId() {
        return sectionId;
    }

    /**
     * Gets the sectionTitle.
     *
     * @return The sectionTitle.
     */
    public String getSectionTitle() {
        return sectionTitle;
    }
    /**
     * Computes the hash code of this instance.
     *
     * @return hash code of this instance.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each element as 31 * result + element hash. A null
        // field contributes 0.
        return internalHashCodeCompute(classNameHashCode, this.getSectionTitle(), this.getCategoryMapIds(), this.getSectionId());
    }

    /**
     * Sets the categoryMapIds.
     *
     * @param categoryMapIds The categoryMapIds.
     */
    public void setCategoryMapIds(final List<String> categoryMapIds) {
        // The list is stored as given. Later changes by the caller show up in equals, hashCode and
        // compareTo.
        this.categoryMapIds = categoryMapIds;
    }

    /**
     * Sets the sectionId.
     *
     * @param sectionId The sectionId.
     */
    public void setSectionId(final String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Sets the sectionTitle.
     *
     * @param sectionTitle The sectionTitle.
     */
    public void setSectionTitle(final String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

}
