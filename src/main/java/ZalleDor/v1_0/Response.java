/*
 * Holds one nullable list of methods, compared and hashed by the list's content and chained to
 * SOAObject. The nested Builder keeps the list reference, and build hands it to a fresh Response
 * through populate.
 */
package ZalleDor.v1_0;

import java.util.Arrays;
import java.util.List;

/**
 * A skill's answer: the methods the client runs next, in order.
 */
public class Response extends SOAObject {
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.Response");
    /**
     * List.equals compares element by element, so the same methods in another order make an
     * unequal Response.
     */
    private List<Method> methods;

    public static Response.Builder builder() {
        return new Response.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Returns the stored list, not a copy; changes made through it alter this Response's equality
     * and hash.
     */
    public List<Method> getMethods() {
        return this.methods;
    }

    public void setMethods(List<Method> methods) {
        this.methods = methods;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Response)) {
            return false;
        }
        Response rhs = (Response) obj;
        return super.equals(obj)
                && internalEqualityCheck(getMethods(), rhs.getMethods());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMethods());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected List<Method> methods;

        public Response build() {
            Response instance = new Response();
            populate(instance);
            return instance;
        }

        protected void populate(Response instance) {
            super.populate(instance);
            instance.setMethods(this.methods);
        }

        /**
         * The list is kept by reference, so every Response built from this builder shares it.
         */
        public Response.Builder withMethods(List<Method> value) {
            this.methods = value;
            return this;
        }
    }
}
