package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * <p>
 * <h1>Summary:</h1><br>
 * <p>
 * Represents a categorization for music contents such as albums, tracks, and artists.
 * </p>
 */
public abstract class Genre extends Document {
    /**
     * Class-name salt: another class with the same name value hashes differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.Genre");

    /**
     * The genre name.
     */
    private String name;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * <p>
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is an <code>Object</code> that is semantically equal to this object.
     * </p>
     * <p>
     * Two Genres are semantically equal if they contain the same data in all their fields.
     * </p>
     * 
     * @param obj
     *        the object to compare this object to
     * @return <code>true</code> if the given object represents an <code>Genre</code> equivalent to this object,
     *         <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // Any Genre subtype passes this check. Whether different subtypes may be equal is decided
        // by Document.equals.
        if (!(obj instanceof Genre)) {
            return false;
        }

        Genre other = (Genre) obj;
        // Document's fields must match first, then the name.
        return super.equals(obj) && internalEqualityCheck(this.getName(), other.getName());
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * <p>
     * Computes a hash code for this object from the superclass hash, the class name and all fields.
     * </p>
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode(h, c, n) gives ((31 + h) * 31 + c) * 31 + n, where h is Document's hash,
        // c the salt and n the name hash (0 if null).
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getName());
    }

    /**
     * @param name
     *        the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares this object to the specified one for the purpose of sorting.
     * 
     * @param obj
     *        the object to compare against
     * 
     * @return a negative number, 0, or a positive number as this object is less than, equal to, or greater than
     *         the specified object
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated Document obj) {
        if (obj == null) {
            return -1;
        }

        if (obj == this) {
            return 0;
        }

        // A Document that is not a Genre always sorts before a Genre here.
        if (!(obj instanceof Genre)) {
            return 1;
        }

        Genre typed = (Genre) obj;

        // name comparison check
        Comparable myName = this.getName();
        Comparable yourName = typed.getName();

        // Name is the primary key. The same reference or both null counts as a tie, and a null
        // name sorts first.
        if (myName != yourName) {
            if (myName == null) {
                return -1;
            }
            if (yourName == null) {
                return 1;
            }

            int nameCompare = myName.compareTo(yourName);
            if (nameCompare != 0) {
                return nameCompare;
            }
        }

        // Document's ordering decides only when the names tie.
        return super.compareTo(obj);
    }
}
