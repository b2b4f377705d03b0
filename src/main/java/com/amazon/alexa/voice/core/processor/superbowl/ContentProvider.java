package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the binary parts of a response (such as speech audio) by their content id, so directives
 * that point at attached content can find it.
 */
public final class ContentProvider {
    private final Map<String, Content> contents = new HashMap<>();

    public synchronized void add(final Content content) {
        Preconditions.notNull(content, "content == null");
        contents.put(content.id(), content);
    }

    /**
     * @return the content with the given id, or null when none was attached.
     */
    public synchronized Content get(final String id) {
        return contents.get(id);
    }
}
