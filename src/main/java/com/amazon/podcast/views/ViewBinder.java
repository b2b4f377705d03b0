package com.amazon.podcast.views;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.Template;

/**
 * Interface implemented by all the templates bindings
 *
 */
public interface ViewBinder<T extends Template> {

    /**
     * Bind template to view
     * @param template the template to bind
     * @param shouldCombine whether the template should be combined with the existing template
     */
    void bind(T template, boolean shouldCombine);

    /**
     * event dispatcher
     * @param singleParamMethod name of the method
     * @param argument argument value of the method
     */
    void handleTemplateMethod(final String singleParamMethod, final Method argument);

    /**
     * Handle configuration change method
     */
    void onConfigurationChanged();
}
