/*
 * Base for context entries that serialize to a JSON object with a header, holding namespace and
 * name, and a payload that subclasses supply by overriding getPayload. A subclass Builder carries
 * the two names. The constructor throws IllegalArgumentException if either is null, and equals and
 * hashCode depend on that. Equality looks only at class, namespace and name, so payload contents
 * never affect it.
 */
package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents context information, serialized as a header and a payload.
 */
public abstract class Context {
    private final String namespace;
    private final String name;

    protected Context(Builder<? extends Context> builder) {
        Preconditions.notNull(builder.namespace, "namespace == null");
        Preconditions.notNull(builder.name, "name == null");

        this.namespace = builder.namespace;
        this.name = builder.name;
    }

    public final String getNamespace() {
        return namespace;
    }

    public final String getName() {
        return name;
    }

    protected JSONObject getPayload() throws JSONException {
        // The default empty object means a subclass with no data still serializes a "payload" key.
        return new JSONObject();
    }

    protected JSONObject getHeader() throws JSONException {
        JSONObject header = new JSONObject();
        header.put("namespace", namespace);
        header.put("name", name);
        return header;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("header", getHeader());
        jsonObject.put("payload", getPayload());
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means two different subclasses with the same namespace and name are
        // never equal.
        if (o == null || getClass() != o.getClass()) return false;

        Context context = (Context)o;

        return namespace.equals(context.namespace) && name.equals(context.name);
    }

    @Override
    public int hashCode() {
        int result = namespace.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    /**
     * The builder does not check the names. Nulls are rejected only when build reaches the Context
     * constructor.
     */
    public static abstract class Builder<T extends Context> {
        protected final String namespace;
        protected final String name;

        protected Builder(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
        }

        public abstract T build();
    }
}
