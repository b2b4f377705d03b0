/*
 * Binds a SpotlightCarouselModel into a SpotlightCarouselView holding a paging view pager. A weak
 * map remembers the last model bound to each view, so a repeat bind with an equal model on a view
 * already marked bound returns at once. Otherwise bind builds a new adapter from the widget's
 * items, clears old page listeners, sets the image and starting page, fires the view trigger, then
 * enables or clears navigation and the page indicator depending on the item count. The view is
 * marked bound and recorded only after all of that succeeds.
 */
package com.amazon.music.explore.widgets.binders;

import Touch.WidgetsInterface.v1_0.SpotlightCarouselElement;

import android.content.Context;

import com.amazon.music.explore.widgets.models.SpotlightCarouselModel;
import com.amazon.music.skyfire.ui.widgets.adapters.SpotlightCarouselAdapter;
import com.amazon.music.skyfire.ui.widgets.views.SpotlightCarouselView;
import com.amazon.music.skyfire.ui.widgets.views.spotlightCarousel.SpotlightCarouselViewPager;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.styles.StyleSheet;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.Map;
import java.util.WeakHashMap;

public class ExploreSpotlightCarouselBinder implements UniversalBinder<SpotlightCarouselView, SpotlightCarouselModel> {

    /**
     * The constructor context, not the one given to createView, is used to build every adapter.
     */
    private final Context context;
    private final StyleSheet styleSheet;
    /**
     * Weak keys let an entry disappear once its view is no longer strongly reachable, so the map
     * does not hold discarded views.
     */
    private final Map<SpotlightCarouselView, SpotlightCarouselModel> boundModels = new WeakHashMap<>();

    public ExploreSpotlightCarouselBinder(final Context context,
                                          final StyleSheet styleSheet) {
        this.context = context;
        this.styleSheet = styleSheet;
    }

    @Override
    public KClass<SpotlightCarouselModel> getModelClass() {
        return Reflection.createKotlinClass(SpotlightCarouselModel.class);
    }

    @Override
    public SpotlightCarouselView createView(Context context) {
        return new SpotlightCarouselView(context, styleSheet);
    }

    @Override
    public void bind(SpotlightCarouselView view, SpotlightCarouselModel viewModel) {
        // A view is bound once per model. Later binds of the same model return here; a different
        // model is bound again.
        if(view.isViewBound() && viewModel.equals(boundModels.get(view))) {
            // The skip needs both the view's bound flag and a model that equals the stored one, so
            // it relies on the model's equals.
            return;
        }
        SpotlightCarouselElement widget = viewModel.getWidget();
        // A new adapter is built on every non-skipped bind, even when only the model changed and
        // the items are alike.
        SpotlightCarouselAdapter adapter = new SpotlightCarouselAdapter(
                context,
                viewModel.getOwnerId(),
                viewModel.getMethodsDispatcher(),
                widget.items());
        SpotlightCarouselViewPager viewPager = view.getViewPager();
        // A rebound view drops the previous model's page change listener.
        viewPager.clearOnPageChangeListeners();

        view.setImage(widget.image());
        viewPager.setAdapter(adapter);
        // Starts on the page the adapter reports as first, not a hard-coded index.
        viewPager.setCurrentItem(adapter.getFirstPage());

        // Fires only on binds that are not skipped, so an equal model on a bound view triggers it
        // once.
        ViewTriggerUtility.getInstance().triggerElementView(viewModel, widget.onViewed());

        // If we have multiple items then have left/right navigation buttons
        if(widget.items().size() > 1) {
            // Assumes both navigation elements are present whenever there is more than one item.
            view.setLeftNavigationImage(widget.leftNavigation().image());
            view.setRightNavigationImage(widget.rightNavigation().image());
            view.setNavigationOnTouchListener(widget, viewPager, viewModel.getOwnerId(), viewModel.getMethodsDispatcher());

            // The indicator is sized to the item count, e.g. three items give
            // initPageIndicator(3).
            view.initPageIndicator(widget.items().size());
            viewPager.setPagingEnabled(true);

            // Page change listener
            view.setPageChangeListener();
        } else {
            // A single item has no navigation, so a previous model's is cleared.
            view.setLeftNavigationImage(null);
            view.setRightNavigationImage(null);
            // Zero or one item gives no indicator pages and no paging.
            view.initPageIndicator(0);
            viewPager.setPagingEnabled(false);
        }

        // The flag and map are written last, so if an earlier step throws, the view stays unmarked
        // and the next bind retries in full.
        view.setIsViewBound(true);
        boundModels.put(view, viewModel);
    }
}
