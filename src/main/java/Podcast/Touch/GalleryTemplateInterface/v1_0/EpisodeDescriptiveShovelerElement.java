/*
 * Holds six values on top of what WidgetElement holds: an id and a header string, a list of
 * EpisodeRowItemElement, an EpisodeDescriptiveSeeMoreItemElement under seeMore, and two lists of
 * Method under onViewed and onContentFirstViewed. Values arrive through setters, through Builder,
 * or from EpisodeDescriptiveShovelerElementDeserializer, which fills a fresh instance field by
 * field. equals, hashCode and compareTo each combine the supertype's result with these six fields
 * in declaration order, and a field left out of one of them is ignored there.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import java.util.List;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import java.util.List;
import ZalleDor.v1_0.Method;
import java.util.List;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * EpisodeDescriptiveShovelerElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class EpisodeDescriptiveShovelerElement extends WidgetElement {
    /**
     * Computed once at class load. It mixes the class name into hashCode, so this class and
     * another WidgetElement type with matching shared fields still hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElement");
    private String id;
    private String header;
    /**
     * Lists are stored by reference and are not copied, either in setters or in the Builder.
     * Changes made to a list after it is set show through this object and its hash code.
     */
    private List<EpisodeRowItemElement> items;
    private EpisodeDescriptiveSeeMoreItemElement seeMore;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;

    public static EpisodeDescriptiveShovelerElement.Builder builder() {
        return new EpisodeDescriptiveShovelerElement.Builder();
    }

    /**
     * Returns true when both values are null or are the same object; otherwise lhs.equals decides.
     * A null lhs against a non-null rhs therefore gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Nulls hash as 0, and each argument is folded in as 31 times the running value plus its hash,
     * so argument order changes the result. For one name s the result is 31 + s.hashCode().
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<EpisodeRowItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<EpisodeRowItemElement> items) {
        this.items = items;
    }

    public EpisodeDescriptiveSeeMoreItemElement getSeeMore() {
        return this.seeMore;
    }

    public void setSeeMore(EpisodeDescriptiveSeeMoreItemElement seeMore) {
        this.seeMore = seeMore;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
    }

    public List<Method> getOnContentFirstViewed() {
        return this.onContentFirstViewed;
    }

    public void setOnContentFirstViewed(List<Method> onContentFirstViewed) {
        this.onContentFirstViewed = onContentFirstViewed;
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
        if (!(other instanceof EpisodeDescriptiveShovelerElement)) {
            return 1;
        }
        EpisodeDescriptiveShovelerElement rhs = (EpisodeDescriptiveShovelerElement) other;
        {
            // The != test compares references, so two nulls or one shared value fall through to
            // the next block. For ids "a" and "b", String.compareTo gives -1 and no later field is
            // read.
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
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
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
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
            // List does not implement Comparable, so items compare by hash code. Two lists with
            // different elements but equal hash codes give 0 and pass the decision on, and a
            // larger hash sorts later whatever the contents.
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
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
            // Whether seeMore compares by compareTo or by hash code depends on whether the
            // EpisodeDescriptiveSeeMoreItemElement object is Comparable at run time.
            Object lhsValue = getSeeMore();
            Object rhsValue = rhs.getSeeMore();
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
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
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
            Object lhsValue = getOnContentFirstViewed();
            Object rhsValue = rhs.getOnContentFirstViewed();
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
        // Reached only when all six fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also accepts subclasses, and a null obj fails it, so equals returns
        // false.
        if (!(obj instanceof EpisodeDescriptiveShovelerElement)) {
            return false;
        }
        EpisodeDescriptiveShovelerElement rhs = (EpisodeDescriptiveShovelerElement) obj;
        // super.equals runs first, so the supertype's fields must match before any of these six is
        // examined.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getSeeMore(), rhs.getSeeMore())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed());
    }

    @Override
    public int hashCode() {
        // Hashes eight values in this fixed order. Objects that are equal under equals hash the
        // same as long as the supertype's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getHeader(), getItems(), getSeeMore(), getOnViewed(), getOnContentFirstViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        /**
         * These fields mirror the element's and start null. Each with method overwrites one of
         * them, so the last call wins.
         */
        protected String id;
        protected String header;
        protected List<EpisodeRowItemElement> items;
        protected EpisodeDescriptiveSeeMoreItemElement seeMore;
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;

        /**
         * Creates a fresh instance on each call, but the list and element references it holds are
         * handed over unchanged, so instances built from one Builder share them.
         */
        public EpisodeDescriptiveShovelerElement build() {
            EpisodeDescriptiveShovelerElement instance = new EpisodeDescriptiveShovelerElement();
            populate(instance);
            return instance;
        }

        /**
         * Calls the supertype's populate first so WidgetElement.Builder fills its own fields, then
         * copies these six. A subclass builder can override this method and call super in the same
         * way.
         */
        protected void populate(EpisodeDescriptiveShovelerElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setHeader(this.header);
            instance.setItems(this.items);
            instance.setSeeMore(this.seeMore);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
        }

        public EpisodeDescriptiveShovelerElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }

        public EpisodeDescriptiveShovelerElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public EpisodeDescriptiveShovelerElement.Builder withSeeMore(EpisodeDescriptiveSeeMoreItemElement value) {
            this.seeMore = value;
            return this;
        }

        public EpisodeDescriptiveShovelerElement.Builder withItems(List<EpisodeRowItemElement> value) {
            this.items = value;
            return this;
        }

        public EpisodeDescriptiveShovelerElement.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public EpisodeDescriptiveShovelerElement.Builder withId(String value) {
            this.id = value;
            return this;
        }
    }
}
