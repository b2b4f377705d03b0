/*
 * An Image is a plain value holding two nullable strings, an aspect ratio and a url, and unlike
 * the Block types it is Comparable only to other Images. equals, hashCode and compareTo all use
 * aspectRatio then url, so Images equal under equals also compare as 0.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class Image implements Comparable<Image> {
    /**
     * Hash seed: 31 plus the hash of the class-name string, computed once.
     */
    private static final int classNameHashCode
            = internalHashCodeCompute("com.amazon.layout.music.model.Image");

    private String aspectRatio;

    private String url;

    public Image() {
    }


    @Override
    @Deprecated
    public int compareTo(@Deprecated final Image other) {
        int result;
        // A null argument sorts after this Image.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        {
            final String lhs = this.getAspectRatio();
            final String rhs = other.getAspectRatio();
            // Example: "4:3" against "16:9" compares '4' (52) with '1' (49) and returns 3, so the
            // first is larger and url is never reached.
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        {
            final String lhs = this.getUrl();
            final String rhs = other.getUrl();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        // There is no parent ordering here, so a tie on both fields is final.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null.
        if (!(obj instanceof Image)) {
            return false;
        }
        final Image that = (Image) obj;
        return (
                   internalEqualityCheck(this.getAspectRatio(), that.getAspectRatio())
                && internalEqualityCheck(this.getUrl(), that.getUrl())
            );
    }

    /**
     * 
     * @return
     *     The aspectRatio
     */
    public String getAspectRatio() {
        return aspectRatio;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // With both fields null this is Arrays.hashCode of {seed, null, null}, which works out to
        // (31 + seed) * 961 in int arithmetic, since nulls add 0.
        final int result = internalHashCodeCompute(
              classNameHashCode,
              this.getAspectRatio(),
              this.getUrl()
        );
        return result;
    }

    /**
     * 
     * @param aspectRatio
     *     The aspectRatio
     */
    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    private static int internalHashCodeCompute(Object ... o) {
        return Arrays.hashCode(o);
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2)  || ((obj1 != null) && obj1.equals(obj2));
    }

}
