package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds {@link SuperbowlDirective}s from their JSON form, choosing the factory registered for the
 * directive's namespace and name.
 */
public final class DirectiveFactory {
    private final Map<String, Factory> factories = new HashMap<>();

    public synchronized void add(final String namespace, final String name, final Factory factory) {
        Preconditions.notNull(namespace, "namespace == null");
        Preconditions.notNull(name, "name == null");
        Preconditions.notNull(factory, "factory == null");

        factories.put(key(namespace, name), factory);
    }

    /**
     * @param json a message of the form {"directive": {"header": {...}, "payload": {...}}}
     * @return the directive, or null when no factory is registered for its namespace and name.
     */
    public SuperbowlDirective create(final JSONObject json, final ContentProvider contentProvider)
            throws JSONException {
        final JSONObject directive = json.getJSONObject("directive");
        final JSONObject header = directive.getJSONObject("header");
        final Factory factory;
        synchronized (this) {
            factory = factories.get(key(header.getString("namespace"), header.getString("name")));
        }
        if (factory == null) {
            return null;
        }
        return factory.create(directive, contentProvider);
    }

    private static String key(final String namespace, final String name) {
        return namespace + '.' + name;
    }

    /**
     * Builds one kind of directive from its JSON object (header and payload).
     *
     * @param <T> the directive type
     */
    public interface Factory<T extends SuperbowlDirective> {
        T create(JSONObject json, ContentProvider contentProvider) throws JSONException;
    }
}
