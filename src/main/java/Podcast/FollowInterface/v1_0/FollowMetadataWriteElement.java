/*
 * Holds five text values (title, image, description, publisher, podcastShowVariantId) on top of a
 * WriteElement. equals and hashCode combine the supertype's result with these five fields.
 * compareTo checks the five fields in declaration order before deferring to the supertype. Builder
 * collects values, and build makes a new instance whose populate sets the supertype's fields
 * before these five.
 */
package Podcast.FollowInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * FollowMetadataWriteElement of the Podcast.FollowInterface.v1_0 interface.
 */
public class FollowMetadataWriteElement extends WriteElement {
    /**
     * Arrays.hashCode over the one name string is 31 plus that string's hashCode, fixed once when
     * the class loads; it makes the hash differ from that of another type with the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.FollowMetadataWriteElement");
    /**
     * All five fields start null and accept null; no setter checks its input.
     */
    private String title;
    private String image;
    private String description;
    private String publisher;
    private String podcastShowVariantId;

    public static FollowMetadataWriteElement.Builder builder() {
        return new FollowMetadataWriteElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal, and a null never equals a non-null.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode accepts null elements and uses 0 for them, so unset fields hash without
        // error.
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPodcastShowVariantId() {
        return this.podcastShowVariantId;
    }

    public void setPodcastShowVariantId(String podcastShowVariantId) {
        this.podcastShowVariantId = podcastShowVariantId;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof FollowMetadataWriteElement)) {
            return 1;
        }
        FollowMetadataWriteElement rhs = (FollowMetadataWriteElement) other;
        {
            // Title decides first. Strings are Comparable, so this is String.compareTo; for
            // example, "Alpha" against "Beta" gives 'A'-'B' = -1.
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // Identical references, including two nulls, skip straight to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    // A null title on this side ranks first: null against "Beta" returns -1
                    // without calling compareTo.
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Every field here is a String, so the hashCode branch is never taken in this
                // method.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Image is consulted only when the titles match; for example, equal titles with images
            // "a.png" and "b.png" give 'a'-'b' = -1.
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Description decides next. String.compareTo is case-sensitive, so "Zed" sorts before
            // "apple" ('Z'=90 minus 'a'=97 gives -7).
            Object lhsValue = getDescription();
            Object rhsValue = rhs.getDescription();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Publisher breaks ties left by title, image and description.
            Object lhsValue = getPublisher();
            Object rhsValue = rhs.getPublisher();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // podcastShowVariantId is the last field of this type; when it also ties, the
            // supertype's compareTo decides.
            Object lhsValue = getPodcastShowVariantId();
            Object rhsValue = rhs.getPodcastShowVariantId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all five fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FollowMetadataWriteElement)) {
            return false;
        }
        FollowMetadataWriteElement rhs = (FollowMetadataWriteElement) obj;
        // super.equals runs first, and the && chain stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getPublisher(), rhs.getPublisher())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId());
    }

    @Override
    public int hashCode() {
        // Combines the same values that equals compares, plus the class constant, so objects equal
        // under equals get the same hash as long as the supertype's hashCode is consistent with
        // its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getImage(), getDescription(), getPublisher(), getPodcastShowVariantId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * These mirror the instance fields and default to null.
         */
        protected String title;
        protected String image;
        protected String description;
        protected String publisher;
        protected String podcastShowVariantId;

        /**
         * A builder can be reused: each call makes a new instance from the current values, and
         * later with-calls do not change the five fields of objects built earlier.
         */
        public FollowMetadataWriteElement build() {
            FollowMetadataWriteElement instance = new FollowMetadataWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(FollowMetadataWriteElement instance) {
            // Supertype fields are set first, then the five fields here.
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setImage(this.image);
            instance.setDescription(this.description);
            instance.setPublisher(this.publisher);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
        }

        /**
         * Each with-method stores one value and returns this builder for chaining; calling one
         * twice keeps the last value.
         */
        public FollowMetadataWriteElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        public FollowMetadataWriteElement.Builder withPublisher(String value) {
            this.publisher = value;
            return this;
        }

        public FollowMetadataWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public FollowMetadataWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public FollowMetadataWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        @Override
        public FollowMetadataWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
