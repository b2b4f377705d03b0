/*
 * Mutable model of an album with image, asin and title strings, set and read through plain
 * accessors. equals, hashCode and compareTo all look at the same three fields, so two albums that
 * compare as 0 are also equal and hash alike.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;

@SuppressWarnings("all")
public class Album implements Comparable<Album> {
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the class name's hash. hashCode
     * mixes it in as a fixed seed shared by every Album.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.Album");
    private String image;
    private String asin;
    private String title;

    /**
     * Null-safe equality: true for two nulls or the same reference, otherwise the result of
     * lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    @Deprecated
    public int compareTo(
            @Deprecated final Album o) {
        // A null argument returns -1, so this album sorts before null.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        int result = 0;
        {
            final String lhs_image = getImage();
            final String rhs_image = o.getImage();
            // The reference check comes first: identical strings or two nulls fall through to the
            // next field. Otherwise a null sorts before any string, and then String.compareTo
            // decides. Fields rank image, asin, title, so images "a" and "b" give a negative
            // result before asin is looked at.
            if (lhs_image != rhs_image) {
                if (lhs_image == null) {
                    return -1;
                }
                if (rhs_image == null) {
                    return 1;
                }
                result = lhs_image.compareTo(rhs_image);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            final String lhs_asin = getAsin();
            final String rhs_asin = o.getAsin();
            if (lhs_asin != rhs_asin) {
                if (lhs_asin == null) {
                    return -1;
                }
                if (rhs_asin == null) {
                    return 1;
                }
                result = lhs_asin.compareTo(rhs_asin);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            final String lhs_title = getTitle();
            final String rhs_title = o.getTitle();
            if (lhs_title != rhs_title) {
                if (lhs_title == null) {
                    return -1;
                }
                if (rhs_title == null) {
                    return 1;
                }
                result = lhs_title.compareTo(rhs_title);
                if (result != 0) {
                    return result;
                }
            }
        }
        // All three fields matched, which is exactly the case in which equals returns true.
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Album)) {
            return false;
        }
        final Album rhs = (Album) o;
        return internalEqualityCheck(getImage(), rhs.getImage()) && internalEqualityCheck(getAsin(), rhs.getAsin()) && internalEqualityCheck(getTitle(), rhs.getTitle());
    }

    public String getAsin() {
        return this.asin;
    }

    public String getImage() {
        return this.image;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getImage(), getAsin(), getTitle());
    }

    public void setAsin(final String asin) {
        this.asin = asin;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
