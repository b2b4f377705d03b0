/*
 * Adapts an ExploreLiveStreamBarkerModel to the shared LivestreamBarkerView by converting it and
 * handing it to LivestreamBarkerBinder's static bindWithView. createView stores the context that
 * bind later passes on, so createView must run first on this instance. After binding, bind fires
 * the widget's view trigger.
 */
package com.amazon.music.explore.widgets.binders;

import android.content.Context;

import com.amazon.music.explore.widgets.models.ExploreLiveStreamBarkerModel;
import com.amazon.music.imageloader.ImageLoader;
import com.amazon.music.views.library.binders.LivestreamBarkerBinder;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.click.ClickListenerFactory;
import com.amazon.music.views.library.models.LivestreamBarkerModel;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.views.LivestreamBarkerView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Thin wrapper to utilize the existing LivestreamBarkerBinder.
 */
public class ExploreLiveStreamBarkerBinder implements UniversalBinder<LivestreamBarkerView, ExploreLiveStreamBarkerModel> {

    private final StyleSheet styleSheet;
    private final ImageLoader imageLoader;
    private final ClickListenerFactory clickListenerFactory;
    /**
     * Fixed at construction and passed unchanged to every bind.
     */
    private final boolean fullScreen;
    /**
     * Not final: set by createView, and each later createView replaces it, so bind uses the most
     * recent context.
     */
    private Context context;

    public ExploreLiveStreamBarkerBinder(StyleSheet styleSheet, final ImageLoader imageLoader,
                                         final ClickListenerFactory clickListenerFactory, final boolean fullScreen) {
        this.styleSheet = styleSheet;
        this.imageLoader = imageLoader;
        this.clickListenerFactory = clickListenerFactory;
        this.fullScreen = fullScreen;
    }

    @Override
    public KClass<ExploreLiveStreamBarkerModel> getModelClass() {
        return Reflection.createKotlinClass(ExploreLiveStreamBarkerModel.class);
    }

    @Override
    public LivestreamBarkerView createView(Context context) {
        this.context = context;
        return new LivestreamBarkerView(context, styleSheet, null, 0, 0);
    }

    @Override
    public void bind(LivestreamBarkerView view, ExploreLiveStreamBarkerModel viewModel) {
        // Conversion happens on every bind, so the view always gets a newly converted model.
        LivestreamBarkerModel model = viewModel.convertToBrushV2Model();
        LivestreamBarkerBinder.bindWithView(context, styleSheet, imageLoader, clickListenerFactory, fullScreen, view, model);
        // Fired after the view is bound, on every call.
        ViewTriggerUtility.getInstance().triggerElementView(viewModel, viewModel.getWidget().onViewed());
    }

}
