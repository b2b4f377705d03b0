/*
 * Models one follow write: a title, a show variant id, a publisher, an image, a description and a
 * followed flag, on top of WriteElement's fields. Objects come from builder(), whose Builder fills
 * the supertype's fields through super.populate and then these six, or from the no-argument
 * constructor and setters. equals, hashCode and compareTo each combine all six fields with the
 * supertype's result. Changing the field set therefore means updating those three methods and
 * Builder.populate together.
 */
package Podcast.FollowInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * FollowWriteElement of the Podcast.FollowInterface.v1_0 interface.
 */
public class FollowWriteElement extends WriteElement {
    /**
     * A hash of the class name is mixed into hashCode, which usually separates this type from a
     * sibling type that holds equal field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.FollowWriteElement");
    /**
     * All six fields are references, so each may be null. followed is a Boolean, which keeps an
     * unset flag distinct from false.
     */
    private String title;
    private String podcastShowVariantId;
    private String publisher;
    private String image;
    private String description;
    private Boolean followed;

    public static FollowWriteElement.Builder builder() {
        return new FollowWriteElement.Builder();
    }

    /**
     * Two nulls are equal through ==. Otherwise the left value's equals decides, so a null left
     * value against a non-null right value is unequal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPodcastShowVariantId() {
        return this.podcastShowVariantId;
    }

    public void setPodcastShowVariantId(String podcastShowVariantId) {
        this.podcastShowVariantId = podcastShowVariantId;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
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

    /**
     * Returns a Boolean that may be null, so unboxing it into a boolean when the flag is unset
     * throws NullPointerException.
     */
    public Boolean isFollowed() {
        return this.followed;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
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
        if (!(other instanceof FollowWriteElement)) {
            return 1;
        }
        FollowWriteElement rhs = (FollowWriteElement) other;
        {
            // Titles compare as Strings, by UTF-16 code units. For example, "Zed" sorts before
            // "abc" because 'Z' (90) is lower than 'a' (97).
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // The identity test lets identical references and two nulls skip ahead to the next
            // field. Equal but distinct strings still go through compareTo, get 0 and fall
            // through.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Every field of this type is a String or a Boolean, and both are Comparable, so
                // the hash-code branch is never taken here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when the titles tie. For example, two elements titled "A" with variant
            // ids "v1" and "v2" are ordered by this field, and "v1" compares as smaller.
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
        {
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
            // Boolean orders false before true, and the null checks below put an unset flag before
            // both.
            Object lhsValue = isFollowed();
            Object rhsValue = rhs.isFollowed();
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
        // Only when all six fields tie does the supertype's compareTo decide the result.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj fails the instanceof test and returns false.
        if (!(obj instanceof FollowWriteElement)) {
            return false;
        }
        FollowWriteElement rhs = (FollowWriteElement) obj;
        // The supertype's check runs first, and && stops at the first mismatch, so later fields
        // are not read once an earlier one differs.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId())
                && internalEqualityCheck(getPublisher(), rhs.getPublisher())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(isFollowed(), rhs.isFollowed());
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects get equal hashes. A null field adds
        // 0 through Arrays.hashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getPodcastShowVariantId(), getPublisher(), getImage(), getDescription(), isFollowed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Every builder value starts as null and is copied into each built object by populate, so
         * any field left unset stays null there too.
         */
        protected String title;
        protected String podcastShowVariantId;
        protected String publisher;
        protected String image;
        protected String description;
        protected Boolean followed;

        public FollowWriteElement build() {
            FollowWriteElement instance = new FollowWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(FollowWriteElement instance) {
            // The supertype's fields are filled first and then these six, so one build() sets
            // every level.
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
            instance.setPublisher(this.publisher);
            instance.setImage(this.image);
            instance.setDescription(this.description);
            instance.setFollowed(this.followed);
        }

        /**
         * Example: FollowWriteElement.builder().withTitle("t").withFollowed(true).build() gives
         * title "t", followed true, and null in the other fields.
         */
        public FollowWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public FollowWriteElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        public FollowWriteElement.Builder withPublisher(String value) {
            this.publisher = value;
            return this;
        }

        public FollowWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public FollowWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public FollowWriteElement.Builder withFollowed(Boolean value) {
            this.followed = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type. Without it, withId would return
         * WriteElement.Builder, and a chain such as withId("x").withTitle("t") would not compile.
         */
        @Override
        public FollowWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
