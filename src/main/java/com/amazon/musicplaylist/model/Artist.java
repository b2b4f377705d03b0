/*
 * Holds one artist record as a mutable bean that ArtistDeserializer fills through its setters.
 * Equality, hashing and ordering all use the same four values: contributorAsin, name, digitalAsin
 * and artistRoles. The setters store the given references as they are, including the role list, so
 * changing that list after setting it changes this artist's equality and hash.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

public class Artist implements Comparable<Artist> {

    private List<ArtistRole> artistRoles;

    private String contributorAsin;

    private String digitalAsin;

    private String name;

    /**
     * Hash of the class name string, used as the first element of every hashCode so the result
     * depends on the type as well as on the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.Artist");

    /**
     * Orders by contributorAsin, then name, then digitalAsin, then artistRoles, returning at the
     * first field that differs. Within each field a null sorts before any value, and a null
     * argument sorts after this object. For example, artists with contributorAsin "A" and "B" give
     * a negative result without their names being looked at.
     */
    @Override
    @Deprecated
    public int compareTo(Artist o) {
        if (o == null) {
            return -1;
        }

        if (o == this) {
            return 0;
        }

        Object a = this.getContributorAsin();
        Object b = o.getContributorAsin();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int c = ((Comparable) a).compareTo(b);
            if (c != 0) {
                return c;
            }
        }

        a = this.getName();
        b = o.getName();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int c = ((Comparable) a).compareTo(b);
            if (c != 0) {
                return c;
            }
        }

        a = this.getDigitalAsin();
        b = o.getDigitalAsin();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int c = ((Comparable) a).compareTo(b);
            if (c != 0) {
                return c;
            }
        }

        // The role list is compared with compareTo only if it implements Comparable. Otherwise
        // unequal lists are ordered by hashCode, and two unequal lists with the same hash code
        // return 0 here.
        a = this.getArtistRoles();
        b = o.getArtistRoles();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                @SuppressWarnings({
                        "unchecked", "rawtypes"
                })
                int c = ((Comparable) a).compareTo(b);
                if (c != 0) {
                    return c;
                }
            } else if (!a.equals(b)) {
                // non-comparable values are ordered by their hash codes
                int thisHash = a.hashCode();
                int otherHash = b.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                }
                if (thisHash > otherHash) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * Accepts any Artist instance, subclasses included, and returns false for null because
     * instanceof fails. Each field goes through internalEqualityCheck, so two nulls count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Artist)) {
            return false;
        }
        Artist toCompare = ((Artist) o);
        return (internalEqualityCheck(this.getContributorAsin(), toCompare.getContributorAsin()) && internalEqualityCheck(
                this.getName(), toCompare.getName()) && internalEqualityCheck(this.getDigitalAsin(),
                toCompare.getDigitalAsin()) && internalEqualityCheck(this.getArtistRoles(), toCompare.getArtistRoles()));
    }

    /**
     * <p>
     * List of {@link ArtistRole} objects specifying the roles that this artist performed.
     * </p>
     */
    public List<ArtistRole> getArtistRoles() {
        return artistRoles;
    }

    /**
     * <p>
     * Unique ASIN for this artist
     * </p>
     */
    public String getContributorAsin() {
        return contributorAsin;
    }

    /**
     * <p>
     * Digital ASIN for this artist
     * </p>
     */
    public String getDigitalAsin() {
        return digitalAsin;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the same fields as equals, so equal artists get equal hashes. Arrays.hashCode starts at
     * 1 and does 31 * result + element hash for each element, with a null element adding 0.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getContributorAsin(), this.getName(), this
                .getDigitalAsin(), this.getArtistRoles());
    }

    public void setArtistRoles(List<ArtistRole> arg) {
        artistRoles = arg;
    }

    public void setContributorAsin(String arg) {
        contributorAsin = arg;
    }

    public void setDigitalAsin(String arg) {
        digitalAsin = arg;
    }

    public void setName(String arg) {
        name = arg;
    }

    /**
     * True when both are the same reference, both null included; otherwise the result comes from
     * o1.equals.
     */
    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(Object... arr) {
        return Arrays.hashCode(arr);
    }
}
