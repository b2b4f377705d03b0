/*
 * Fallback template view that inflates a fixed layout and otherwise reacts to nothing: binding
 * only records the model's on-viewed method list, and configuration changes and template methods
 * are ignored.
 */
package com.amazon.music.curate.skyfire.views.defaultTemplate;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import android.view.View;

import com.amazon.music.curate.R;
import com.amazon.music.curate.skyfire.views.TemplateView;
import com.amazon.music.curate.skyfire.views.TemplateViewContext;

import java.util.List;

/**
 * View responsible to do nothing!
 */
public final class DefaultTemplateView extends TemplateView<Template> {

    private List<Method> onViewed;

    /**
     * The layout is inflated straight into this view, so it can be shown as soon as it is
     * constructed.
     */
    public DefaultTemplateView(final TemplateViewContext templateViewContext) {
        super(templateViewContext);
        View.inflate(getContext(), R.layout.library_default_view, this);
    }

    @Override
    public void bind(final Template model) {
        onViewed = model.onViewed();
    }

    @Override
    public void onConfigurationChanged() {
    }

    @Override
    public void handleTemplateMethod(final String id, final Method method) {
        // do nothing
    }
}
