/*
 * Fallback template view: init inflates its layout, paints the base color from the runtime style
 * sheet, shows the loading view and wires the action bar's back button to handleBackPressed.
 * Template methods and configuration changes are ignored.
 */
package com.amazon.podcast.views.defaultTemplate;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.Template;

import android.view.View;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.LoadingView;
import com.amazon.podcast.views.TemplateContext;

import java.util.List;

/**
 * Placeholder view showing a loading view and a back button; {@link #bind} only stores the
 * template's onViewed methods, which are dispatched once the view is viewed.
 */
public final class DefaultTemplateView extends BaseView<Template> {
    private List<Method> onViewed;

    private LoadingView loadingView;
    private ActionBarView actionBarView;

    public DefaultTemplateView(final TemplateContext templateContext) {
        super(templateContext);
        init();
    }

    @Override
    public void handleTemplateMethod(final String targetId, final Method method) {}

    @Override
    public void onConfigurationChanged() {}

    private void init() {
        final View rootView = inflate(getContext(), R.layout.podcast_default_template, this);
        setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());
        loadingView = (LoadingView) findViewById(R.id.default_loading_view);
        loadingView.setVisibility(View.VISIBLE);
        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                handleBackPressed();
            }
        });
        // The root view is registered for viewed events; handleOnViewed dispatches the list stored
        // by bind, so bind should run before the view is reported as viewed.
        addOnViewedListener(rootView);
    }

    @Override
    public void bind(final Template template, final boolean hideActionBar) {
        // GONE makes the action bar give up its space; passing false leaves its visibility as it
        // was rather than forcing it visible.
        if (hideActionBar) {actionBarView.setVisibility(GONE);}
        onViewed = template.getOnViewed();
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }
}
