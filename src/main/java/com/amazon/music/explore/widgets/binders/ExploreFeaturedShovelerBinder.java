/*
 * Binds a FeaturedShovelerModel into a SectionWidget whose content is a RecyclerView of horizontal
 * tiles. bind hands the model's children to an adapter from the adapter provider, sets the title
 * and subtitle, then lays out and styles the list through GridLayoutUtils with one fixed layout
 * type, and finally fires the widget's view trigger. When the children list is null or empty, bind
 * does nothing, so a reused view keeps what it showed before. One peek check in GridLayoutUtils
 * decides both the margin and padding style and whether tile widths are overridden.
 */
package com.amazon.music.explore.widgets.binders;

import Touch.WidgetsInterface.v1_0.FeaturedHorizontalShovelerElement;
import Touch.WidgetsInterface.v1_0.ShovelerElement;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.explore.widgets.models.FeaturedShovelerModel;
import com.amazon.music.views.library.binders.GridLayoutUtils;
import com.amazon.music.views.library.binders.HorizontalTileBinder;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider;
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.SpacerKey;
import com.amazon.music.views.library.views.SectionWidget;
import com.amazon.ui.foundations.styles.GridSize;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class ExploreFeaturedShovelerBinder implements UniversalBinder<SectionWidget, FeaturedShovelerModel> {

    /**
     * Layout type passed to every GridLayoutUtils call in this binder; ExploreHorizontalItemBinder
     * sizes its tiles with the same literal 9, so both must change together or tile widths and the
     * layout disagree.
     */
    private static int TILE_LAYOUT_TYPE = 9;

    private final Context context;
    private final StyleSheet styleSheet;
    private final BaseViewModelAdapterProvider adapterProvider;
    private final HorizontalTileBinder horizontalTileBinder;
    private final GridLayoutUtils gridLayoutUtils;
    private final ExploreHorizontalItemBinder horizontalItemBinder;

    public ExploreFeaturedShovelerBinder(Context context, StyleSheet styleSheet, final BaseViewModelAdapterProvider adapterProvider, final HorizontalTileBinder horizontalTileBinder, final ExploreHorizontalItemBinder horizontalItemBinder) {
        this.context = context;
        this.styleSheet = styleSheet;
        this.adapterProvider = adapterProvider;
        this.horizontalTileBinder = horizontalTileBinder;
        // Built once from the constructor's context and stylesheet; the context given to
        // createView is not used for layout math.
        this.gridLayoutUtils = new GridLayoutUtils(context, styleSheet);
        this.horizontalItemBinder = horizontalItemBinder;
    }

    @Override
    public KClass<FeaturedShovelerModel> getModelClass() {
        return Reflection.createKotlinClass(FeaturedShovelerModel.class);
    }

    @Override
    public SectionWidget createView(Context context) {
        SectionWidget sectionWidget = new SectionWidget(context, styleSheet);
        sectionWidget.setContentView(new RecyclerView(context));
        return sectionWidget;
    }

    @Override
    public void bind(SectionWidget view, FeaturedShovelerModel model) {
        ShovelerElement widget = model.getWidget();
        List<BaseViewModel> childrenModels = model.getChildrenModels();
        // CollectionUtils.isEmpty is true for both null and an empty list, so either case skips
        // every step below, including the view trigger.
        if (!CollectionUtils.isEmpty(childrenModels)) {
            // The adapter must be set before showView, because showView reads view.getAdapter() to
            // apply the tile width; otherwise the width would go to the previous adapter or
            // nowhere.
            bindModels(view, childrenModels);
            // Missing headers become empty strings, so the view gets "" rather than null.
            String headerString = widget.primaryHeader() != null ? widget.primaryHeader() : "";
            String subtitleString = widget.secondaryHeader() != null ? widget.secondaryHeader() : "";
            view.setTitle(headerString);
            view.setSubtitle(subtitleString);
            showView(view, model);
            // Runs on every bind that has children, so rebinding the same model calls the trigger
            // again.
            ViewTriggerUtility.getInstance().triggerElementView(model, model.getWidget().onViewed());
        }
    }

    private void showView(SectionWidget view, FeaturedShovelerModel model) {
        if (view.getRecyclerView() != null) {
            // The item count is the number of child models, e.g. four children give
            // setLayoutManager(recyclerView, 9, 4).
            gridLayoutUtils.setLayoutManager(view.getRecyclerView(), TILE_LAYOUT_TYPE, model.getChildrenModels().size());
        }

        bindStyle(view, model);

        // Calculate item width based on layout type
        if (gridLayoutUtils.shouldDisplayPeek(model.getChildrenModels().size(), TILE_LAYOUT_TYPE)) {
            // The width is only overridden in peek mode; otherwise the adapter keeps whatever tile
            // width it already had.
            int shovelerItemWidth = gridLayoutUtils.getShovelerItemWidth(model.getChildrenModels().size(), TILE_LAYOUT_TYPE);
            if (view.getAdapter() != null) {
                view.getAdapter().setTileViewWidth(shovelerItemWidth);
            }
        }
    }

    private void bindModels(SectionWidget view, List<BaseViewModel> models) {
        UniversalAdapter adapter = adapterProvider.getAdapter(models, horizontalTileBinder, horizontalItemBinder);
        view.setAdapter(adapter);
    }

    private void bindStyle(SectionWidget view, FeaturedShovelerModel model) {
        // In peek mode the outer and content margins get zero on two sides and null on the other
        // two, and the left inset moves into RecyclerView padding instead.
        if (gridLayoutUtils.shouldDisplayPeek(model.getChildrenModels().size(), TILE_LAYOUT_TYPE)) {
            Integer zeroMargin = 0;
            view.setMargins(zeroMargin, null, zeroMargin, null, view);
            view.setContentMargins(zeroMargin, null, zeroMargin, null);

            GridSize gridSize = this.styleSheet.getGridSize();

            if (gridSize != null) {
                RecyclerView recyclerView = view.getRecyclerView();
                if (recyclerView != null) {
                    // With clipToPadding off, tiles draw into the padding while scrolling instead
                    // of being cut at its edge.
                    recyclerView.setClipToPadding(false);
                    // Left padding is marginSpace plus half of columnSpace in integer division,
                    // e.g. 16 and 8 give 20, and 16 and 9 also give 20; the other three sides are
                    // zero.
                    recyclerView.setPadding(gridSize.getMarginSpace() + (gridSize.getColumnSpace() / 2), zeroMargin, zeroMargin, zeroMargin);
                }
                // The spacer lookup can return null, which is treated as 0.
                int smallSpacer = this.styleSheet.getSpacerInPixels(SpacerKey.SMALL) != null ? this.styleSheet.getSpacerInPixels(SpacerKey.SMALL) : 0;

                // The last text margin is the small spacer when either header has text and zero
                // when both are empty, so headerless shovelers add no gap.
                view.setTextMargins(null, null, null, displayingHeaderText(model.getWidget()) ? smallSpacer : zeroMargin);
            }
        }
    }

    private boolean displayingHeaderText(FeaturedHorizontalShovelerElement element) {
        // TextUtils.isEmpty treats null and "" alike, so a header that is null or empty counts as
        // absent.
        return !TextUtils.isEmpty(element.primaryHeader()) || !TextUtils.isEmpty(element.secondaryHeader());
    }
}
