/*
 * Holds a group of episodes: a HeaderRowItemElement header and a list of EpisodeRowItemElement
 * rows, on top of the TemplateElement data. equals and hashCode combine these two fields with the
 * TemplateElement result. compareTo orders by header, then episodes, then TemplateElement. Builder
 * fills a new instance with the TemplateElement part first. Setters keep the references they are
 * given, so the header and list stay shared with whoever passed them in.
 */
package Podcast.Touch.EpisodeGroupItemsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * EpisodeGroupItemElement of the Podcast.Touch.EpisodeGroupItemsInterface.v1_0 interface.
 */
public class EpisodeGroupItemElement extends TemplateElement {
    /**
     * Computed once from the full class name and mixed into hashCode, so the hash depends on this
     * class and not only on the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElement");
    private HeaderRowItemElement header;
    private List<EpisodeRowItemElement> episodes;

    public static EpisodeGroupItemElement.Builder builder() {
        return new EpisodeGroupItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal. Otherwise the left value's equals decides, and a null left
        // value never matches a non-null one.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Order matters: Arrays.hashCode weights each position by 31, so swapping header and
        // episodes in the call would change the hash.
        return Arrays.hashCode(objects);
    }

    public HeaderRowItemElement getHeader() {
        return this.header;
    }

    public void setHeader(HeaderRowItemElement header) {
        this.header = header;
    }

    public List<EpisodeRowItemElement> getEpisodes() {
        return this.episodes;
    }

    public void setEpisodes(List<EpisodeRowItemElement> episodes) {
        this.episodes = episodes;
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
        if (!(other instanceof EpisodeGroupItemElement)) {
            return 1;
        }
        EpisodeGroupItemElement rhs = (EpisodeGroupItemElement) other;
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
                // The header is ordered by its own compareTo if it implements Comparable, and
                // otherwise by hashCode. A hashCode tie moves the decision on to episodes.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getEpisodes();
            Object rhsValue = rhs.getEpisodes();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List without Comparable, as the standard ones are, is ordered by hashCode.
                // Different contents can therefore tie and pass the decision to TemplateElement.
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
        if (!(obj instanceof EpisodeGroupItemElement)) {
            return false;
        }
        EpisodeGroupItemElement rhs = (EpisodeGroupItemElement) obj;
        // super.equals runs first, so the TemplateElement part must match too. The lists match
        // when they hold equal elements in the same order.
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getEpisodes(), rhs.getEpisodes());
    }

    @Override
    public int hashCode() {
        // Nulls add 0 for their position, so an element with no header and no episodes still gets
        // a hash from the super hash and the class constant.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getEpisodes());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Protected so a builder subclass can set them. build() hands these same references to
         * every instance it creates.
         */
        protected HeaderRowItemElement header;
        protected List<EpisodeRowItemElement> episodes;

        public EpisodeGroupItemElement build() {
            EpisodeGroupItemElement instance = new EpisodeGroupItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(EpisodeGroupItemElement instance) {
            // super.populate runs first, so the TemplateElement part is filled before the header
            // and episodes.
            super.populate(instance);
            instance.setHeader(this.header);
            instance.setEpisodes(this.episodes);
        }

        public EpisodeGroupItemElement.Builder withHeader(HeaderRowItemElement value) {
            this.header = value;
            return this;
        }

        /**
         * Returns this builder so calls chain, as in
         * builder().withHeader(h).withEpisodes(rows).build().
         */
        public EpisodeGroupItemElement.Builder withEpisodes(List<EpisodeRowItemElement> value) {
            this.episodes = value;
            return this;
        }
    }
}
