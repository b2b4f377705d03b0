/*
 * Holds a single string id on top of the TemplateElement fields and gives it value semantics:
 * equals and hashCode combine the supertype's result with id, and compareTo orders by id before
 * handing over to the supertype. Instances are made directly and filled by setters, or through the
 * Builder, whose populate fills the supertype's fields before id.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * BookmarkElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class BookmarkElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array, so this is 31 plus the name's String hash; mixing it
     * into hashCode ties the hash to this type.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarkElement");
    private String id;

    public static BookmarkElement.Builder builder() {
        return new BookmarkElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True when both are null or the same reference, otherwise lhs.equals decides; a null lhs
        // with a non-null rhs gives false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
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
        if (!(other instanceof BookmarkElement)) {
            return 1;
        }
        BookmarkElement rhs = (BookmarkElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A String id always takes the compareTo branch; for "a" against "b" it returns a
                // negative number and the method stops here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BookmarkElement)) {
            return false;
        }
        BookmarkElement rhs = (BookmarkElement) obj;
        // super.equals runs first, so the supertype's fields must match too; id is then compared
        // null-safely.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId());
    }

    @Override
    public int hashCode() {
        // Combines the supertype hash, the type hash and id in a fixed order; equal objects hash
        // alike because equals checks the same parts.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;

        public BookmarkElement build() {
            BookmarkElement instance = new BookmarkElement();
            populate(instance);
            return instance;
        }

        protected void populate(BookmarkElement instance) {
            super.populate(instance);
            instance.setId(this.id);
        }

        public BookmarkElement.Builder withId(String value) {
            this.id = value;
            return this;
        }
    }
}
