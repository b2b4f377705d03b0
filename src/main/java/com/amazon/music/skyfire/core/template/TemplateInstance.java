package com.amazon.music.skyfire.core.template;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

/**
 * One live template on a {@link TemplateStack}: created (or created and bound) from its template,
 * handed the template methods of its owner while it is on top, and closed when it leaves the stack.
 */
public interface TemplateInstance {

    /** The owner id that methods for this instance start with. */
    String getOwnerId();

    /** The template this instance was created from. */
    Template getTemplate();

    void create(Template template);

    void createAndBind(Template template);

    void handleTemplateMethod(String ownerId, Method method);

    /** Drops what was built from the template so it is rebuilt when shown again. */
    void invalidate();

    void close();

    /** Closes an older instance replaced by a new one of a single-instance template. */
    void closeAsSingleInstance();

    /** Closes a single-use instance once it is finished. */
    void closeAsSingleUse();
}
