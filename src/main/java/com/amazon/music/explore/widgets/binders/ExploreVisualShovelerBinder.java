/*
 * Binds a VisualShovelerModel into a SectionWidget holding a RecyclerView of vertical tiles. bind
 * picks a layout type from the widget's compact flag, computes the tile width, sets an adapter of
 * the model's vertical tile models, fills the headers and the optional see-more button, lays out
 * the list, applies margins and padding, then fires the view trigger. Width and layout use the
 * widget's item count, while the adapter gets the model's vertical tile models.
 */
package com.amazon.music.explore.widgets.binders;

import Touch.WidgetsInterface.v1_0.SeeMoreItemElement;
import Touch.WidgetsInterface.v1_0.VisualShovelerElement;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.explore.widgets.models.VisualShovelerModel;
import com.amazon.music.views.library.binders.GridLayoutUtils;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.binders.VerticalTileBinder;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider;
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.SpacerKey;
import com.amazon.music.views.library.views.SectionWidget;
import com.amazon.ui.foundations.styles.GridSize;

import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class ExploreVisualShovelerBinder implements UniversalBinder<SectionWidget, VisualShovelerModel> {

    private final Context context;
    private StyleSheet styleSheet;
    private final BaseViewModelAdapterProvider adapterProvider;
    private final VerticalTileBinder verticalTileBinder;
    private final GridLayoutUtils gridLayoutUtils;

    public ExploreVisualShovelerBinder(final Context context,
                                       StyleSheet styleSheet,
                                       final BaseViewModelAdapterProvider adapterProvider,
                                       final VerticalTileBinder verticalTileBinder) {
        this.context = context;
        this.styleSheet = styleSheet;
        this.adapterProvider = adapterProvider;
        this.verticalTileBinder = verticalTileBinder;
        this.gridLayoutUtils = new GridLayoutUtils(context, styleSheet);
    }

    @Override
    public KClass<VisualShovelerModel> getModelClass() {
        return Reflection.createKotlinClass(VisualShovelerModel.class);
    }

    @Override
    public SectionWidget createView(Context context) {
        SectionWidget sectionWidget = new SectionWidget(context, styleSheet);
        sectionWidget.setContentView(new RecyclerView(context));
        return sectionWidget;
    }

    @Override
    public void bind(SectionWidget view, VisualShovelerModel model) {
        VisualShovelerElement widget = model.getWidget();
        List<BaseViewModel> verticalTileModels = model.getVerticalTileModels();
        // Compact shovelers use layout type 17, all others type 5; the same type goes to both
        // width and layout-manager calls below.
        int tileLayoutType = widget.isCompact() ?
                17 :
                5;

        // Sized from widget.items(), not from verticalTileModels, so the width reflects the
        // widget's raw item count.
        int shovelerItemWidth = gridLayoutUtils.getShovelerItemWidth(widget.items().size(), tileLayoutType);

        // With no provider the adapter step is skipped, leaving any adapter set on this view
        // earlier.
        if (adapterProvider != null) {
            UniversalAdapter adapter = adapterProvider.getAdapter(verticalTileModels, verticalTileBinder);

            adapter.setTileViewWidth(shovelerItemWidth);
            view.setAdapter(adapter);
        }

        // Missing headers become empty strings, so the view gets "" rather than null.
        String headerString = widget.primaryHeader() != null ? widget.primaryHeader() : "";
        String subtitleString = widget.secondaryHeader() != null ? widget.secondaryHeader() : "";
        view.setTitle(headerString);
        view.setSubtitle(subtitleString);

        SeeMoreItemElement seeMoreItemElement = widget.seeMore();
        // Without a see-more element, text and a listener set on this view earlier are
        // cleared.
        if (seeMoreItemElement != null) {
            view.setMoreButtonText(seeMoreItemElement.text());
            // The listener captures this bind's model and element, so a click dispatches that
            // element's onItemSelected methods under the model's owner id.
            view.setMoreButtonOnClickListener(v -> {
                model.getMethodsDispatcher().dispatchMethods(model.getOwnerId(), seeMoreItemElement.onItemSelected());

            });
        } else {
            view.setMoreButtonText(null);
            view.setMoreButtonOnClickListener(null);
        }
        // Unlike bindStyle, this call does not check the RecyclerView for null first.
        gridLayoutUtils.setLayoutManager(view.getRecyclerView(), tileLayoutType, widget.items().size());

        bindStyle(view, widget);

        ViewTriggerUtility.getInstance().triggerElementView(model, widget.onViewed());
    }

    private void bindStyle(SectionWidget view, VisualShovelerElement shoveler) {
        // The spacer lookup can return null, which is treated as 0.
        int largeSpacer = this.styleSheet.getSpacerInPixels(SpacerKey.LARGE) != null ? this.styleSheet.getSpacerInPixels(SpacerKey.LARGE) : 0;

        Integer zeroMargin = 0;
        view.setMargins(zeroMargin, null, zeroMargin, null, view);
        // The second content margin is zero when both headers are empty, else the large spacer,
        // e.g. primary "" and secondary null give zero.
        view.setContentMargins(zeroMargin, !hasHeaderContent(shoveler) ? zeroMargin : largeSpacer, zeroMargin, null);

        GridSize gridSize = this.styleSheet.getGridSize();
        RecyclerView recyclerView = view.getRecyclerView();
        // Both the grid size and the RecyclerView must exist, else padding and text margins are
        // left as they were.
        if (gridSize != null && recyclerView != null) {
            recyclerView.setClipToPadding(false);

            // Left padding is marginSpace plus half of columnSpace in integer division, e.g. 16
            // and 8 give 20.
            recyclerView.setPadding(gridSize.getMarginSpace() + (gridSize.getColumnSpace() / 2), zeroMargin, zeroMargin, zeroMargin);

            // The first text margin uses the full columnSpace, e.g. 16 and 8 give 24, four pixels
            // more than the list padding.
            view.setTextMargins(gridSize.getMarginSpace() + gridSize.getColumnSpace(), null, null, null);
        }
    }

    private boolean hasHeaderContent(VisualShovelerElement shoveler) {
        // TextUtils.isEmpty treats null and "" alike, so either header counts only if it has text.
        return !TextUtils.isEmpty(shoveler.primaryHeader()) || !TextUtils.isEmpty(shoveler.secondaryHeader());
    }
}
