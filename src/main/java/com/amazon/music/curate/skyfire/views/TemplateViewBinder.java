/*
 * Lets the hosting fragment bind a template, forward template methods and relay configuration
 * changes.
 */
package com.amazon.music.curate.skyfire.views;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

public interface TemplateViewBinder<T extends Template> {
    void bind(final T template);
    void handleTemplateMethod(String ownerId, Method method);
    void onConfigurationChanged();
}
