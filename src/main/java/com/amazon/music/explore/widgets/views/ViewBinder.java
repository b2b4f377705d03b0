package com.amazon.music.explore.widgets.views;

import CoreInterface.v1_0.Template;

import com.amazon.music.curate.skyfire.views.TemplateViewBinder;

/**
 * What explore's template views do: bind a template, handle the template methods of child owners
 * and follow configuration changes, as every skyfire template view does.
 */
public interface ViewBinder<T extends Template> extends TemplateViewBinder<T> {
}
