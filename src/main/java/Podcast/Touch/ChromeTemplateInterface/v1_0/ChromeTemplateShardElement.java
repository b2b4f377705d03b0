/*
 * A TemplateElement that carries a header string and a Shard, with value-based equals, hashCode
 * and ordering layered on top of the supertype's, and a Builder that fills instances. equals and
 * hashCode both combine the supertype's result with the two fields, so objects that are equal by
 * equals get equal hash codes as long as TemplateElement's own pair agrees. compareTo falls back
 * on the supertype only after both fields tie, so the fields here decide first.
 */
package Podcast.Touch.ChromeTemplateInterface.v1_0;

import BrabeNix.v1_0.Shard;
import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * ChromeTemplateShardElement of the Podcast.Touch.ChromeTemplateInterface.v1_0 interface.
 */
public class ChromeTemplateShardElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array holding the class name. It is mixed into hashCode so
     * an element of another class with the same field values tends to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElement");
    private String header;
    private Shard shard;

    public static ChromeTemplateShardElement.Builder builder() {
        return new ChromeTemplateShardElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal, and equals is only called on a non-null left side, so null
        // fields never throw.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Shard getShard() {
        return this.shard;
    }

    public void setShard(Shard shard) {
        this.shard = shard;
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
        if (!(other instanceof ChromeTemplateShardElement)) {
            return 1;
        }
        ChromeTemplateShardElement rhs = (ChromeTemplateShardElement) other;
        {
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
            // Skips the field when both sides hold the same reference, including both null.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings use String.compareTo: a header of "A" against "B" gives a negative
                // result, so "A" sorts first. A value that isn't Comparable is ordered by hash
                // code, so two unequal values with equal hash codes fall through to the next
                // field.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getShard();
            Object rhsValue = rhs.getShard();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Whether the shard takes the Comparable branch depends on the Shard class.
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
        if (!(obj instanceof ChromeTemplateShardElement)) {
            return false;
        }
        ChromeTemplateShardElement rhs = (ChromeTemplateShardElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getShard(), rhs.getShard());
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 under Arrays.hashCode, so unset fields never throw here.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getShard());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String header;
        protected Shard shard;

        public ChromeTemplateShardElement build() {
            ChromeTemplateShardElement instance = new ChromeTemplateShardElement();
            // populate runs super.populate first, so the TemplateElement fields are set before
            // this type's; being protected, it can be overridden by a subclass builder to add its
            // own fields. The header and shard are stored by reference.
            populate(instance);
            return instance;
        }

        protected void populate(ChromeTemplateShardElement instance) {
            super.populate(instance);
            instance.setHeader(this.header);
            instance.setShard(this.shard);
        }

        public ChromeTemplateShardElement.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public ChromeTemplateShardElement.Builder withShard(Shard value) {
            this.shard = value;
            return this;
        }
    }
}
