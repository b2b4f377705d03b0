package Podcast.Touch.GalleryTemplateInterface.v1_0;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SavesElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class SavesElement extends WidgetElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.SavesElement");

    public static SavesElement.Builder builder() {
        return new SavesElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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
        if (!(other instanceof SavesElement)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SavesElement)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {

        public SavesElement build() {
            SavesElement instance = new SavesElement();
            populate(instance);
            return instance;
        }

        protected void populate(SavesElement instance) {
            super.populate(instance);
        }
    }
}
