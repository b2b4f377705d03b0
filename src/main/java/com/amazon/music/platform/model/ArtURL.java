package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * Artwork found at a URL. equals, hashCode and compareTo extend Art's with artUrl.
 */
public class ArtURL extends Art {

    private static final int classNameHashCode =
            Arrays.hashCode(new Object[] {"com.amazon.music.platform.model.ArtURL"});

    private String artUrl;

    public String getArtUrl() {
        return this.artUrl;
    }

    public void setArtUrl(final String artUrl) {
        this.artUrl = artUrl;
    }

    /**
     * Orders by artUrl (null first), then by Art's ordering. A null argument sorts after this, and
     * an Art that is not an ArtURL sorts before it.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final Art other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else if (!(other instanceof ArtURL)) {
            return 1;
        }
        final String lhs = this.getArtUrl();
        final String rhs = ((ArtURL) other).getArtUrl();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }
            final int result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ArtURL)) {
            return false;
        }
        final String rhs = ((ArtURL) other).getArtUrl();
        return super.equals(other) && (this.artUrl == rhs || (this.artUrl != null && this.artUrl.equals(rhs)));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {super.hashCode(), classNameHashCode, this.getArtUrl()});
    }
}
