/*
 * Audio source given by a URL string, on top of the player target inherited from AudioSourceBase.
 * Equality, hash and ordering combine the url with the base's player target.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

public class AudioUrl extends AudioSourceBase {
    /**
     * This class's own name hash, separate from the base's, so the combined hash differs from a
     * plain base instance.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.AudioUrl");
    private String url;

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final AudioSourceBase o) {
        if (o == null) {
            return -1;
        } else if (o == this) {
            return 0;
        } else if (!(o instanceof AudioUrl)) {
            // Any other kind of source sorts before an AudioUrl.
            return 1;
        } else {
            int result;
            AudioUrl audioUrl = (AudioUrl) o;
            Comparable url1 = this.getUrl();
            Comparable url2 = audioUrl.getUrl();
            if (url1 != url2) {
                if (url1 == null) {
                    return -1;
                }

                // A null url sorts before a non-null one.
                if (url2 == null) {
                    return 1;
                }

                result = url1.compareTo(url2);
                if (result != 0) {
                    return result;
                }
            }

            // Equal urls fall back to the base comparison on playerTarget.
            return super.compareTo(o);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        // Both sides must be AudioUrl, so an AudioUrl never equals a bare base-typed instance,
        // even with the same target.
        if (!(obj instanceof AudioUrl)) {
            return false;
        } else {
            AudioUrl rhs = (AudioUrl) obj;
            return super.equals(obj) && internalEqualityCheck(this.getUrl(), rhs.getUrl());
        }
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Folds in the base hash, this class's name hash and the url, in step with equals.
        return internalHashCodeCompute(new Object[]{super.hashCode(), classNameHashCode, this.getUrl()});
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
