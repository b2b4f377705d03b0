/*
 * An Icon is a Block that adds three nullable properties, a url string, a Hint and a type string,
 * and gives them value semantics. equals, hashCode and compareTo all consult the same fields in
 * the same order (url, hint, type) and then defer to Block for its own state. In compareTo a null
 * field sorts before a non-null one, and the first differing field decides the result.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class Icon extends Block {
    /**
     * Computed once as Arrays.hashCode of a one-element array, that is 31 plus the class-name
     * string's hash, and mixed into every hashCode so objects of other Block types holding the
     * same values tend to hash apart.
     */
    private static final int classNameHashCode
            = internalHashCodeCompute("com.amazon.layout.music.model.Icon");

    private String url;

    private Hint hint;

    private String type;

    public Icon() {
    }


    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated final Block other) {
        int result;
        // A null argument ranks after this object: returning -1 puts this Icon first.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // A Block that is not an Icon is treated as smaller, before any field is looked at.
        if (!(other instanceof Icon)) {
            return 1;
        }
        final Icon that = (Icon) other;

        {
            final String lhs = this.getUrl();
            final String rhs = that.getUrl();
            // The reference test also passes when both are null, so two null urls tie and the next
            // field decides.
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        {
            // Held as the raw Comparable type so compareTo can be called on a Hint without a typed
            // bound; this is what the unchecked and rawtypes suppression covers.
            final Comparable lhs = this.getHint();
            final Hint rhs = that.getHint();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        {
            final String lhs = this.getType();
            final String rhs = that.getType();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        // Only when url, hint and type all tie does the Block ordering decide.
        result = super.compareTo(that);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Icon)) {
            return false;
        }
        final Icon that = (Icon) obj;
        // Block's equality is checked first and short-circuits before the field comparisons.
        return (
                   super.equals(obj)
                && internalEqualityCheck(this.getUrl(), that.getUrl())
                && internalEqualityCheck(this.getHint(), that.getHint())
                && internalEqualityCheck(this.getType(), that.getType())
            );
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @return
     *     The hint
     */
    public Hint getHint() {
        return hint;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Argument order matters to Arrays.hashCode, and null fields add 0, so it must stay in
        // step with the fields used by equals.
        final int result = internalHashCodeCompute(
              super.hashCode(),
              classNameHashCode,
              this.getUrl(),
              this.getHint(),
              this.getType()
        );
        return result;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 
     * @param hint
     *     The hint
     */
    public void setHint(Hint hint) {
        this.hint = hint;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    private static int internalHashCodeCompute(Object ... o) {
        return Arrays.hashCode(o);
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        // True for two nulls or for objects equal under the first one's equals; a null first
        // argument against a non-null second gives false.
        return (obj1 == obj2)  || ((obj1 != null) && obj1.equals(obj2));
    }

}
