/*
 * Renders a HorizontalItemModel into a HorizontalTileView by delegating to HorizontalTileBinder.
 * createView builds the view and also creates the GridLayoutUtils that bind uses for tile width,
 * so createView must run on this instance before any bind. Each bind converts the model to a
 * horizontal tile model and sizes it from the parent shoveler's item count with layout type 9, the
 * same type ExploreFeaturedShovelerBinder lays out its list with.
 */
package com.amazon.music.explore.widgets.binders;

import android.content.Context;

import com.amazon.music.explore.widgets.models.HorizontalItemModel;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.music.views.library.binders.ArtworkFrameBinder;
import com.amazon.music.views.library.binders.GridLayoutUtils;
import com.amazon.music.views.library.binders.HorizontalTileBinder;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.click.ClickListenerFactory;
import com.amazon.music.views.library.providers.ContentEnabilityProvider;
import com.amazon.music.views.library.providers.MetadataContextMenuProvider;
import com.amazon.music.views.library.providers.RowButtonOnClickProvider;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.views.HorizontalTileView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class ExploreHorizontalItemBinder implements UniversalBinder<HorizontalTileView, HorizontalItemModel> {
    private final StyleSheet styleSheet;
    private final UserSubscription userSubscription;
    private final ArtworkFrameBinder artworkFrameBinder;
    private final RowButtonOnClickProvider rowButtonOnClickProvider;
    private final MetadataContextMenuProvider contextMenuProvider;
    private final ClickListenerFactory clickListenerFactory;
    private final ContentEnabilityProvider contentEnabilityProvider;
    /**
     * Not final: null until the first createView, then replaced on every createView with one built
     * from that call's context.
     */
    private GridLayoutUtils gridLayoutUtils;

    public ExploreHorizontalItemBinder(StyleSheet styleSheet, final UserSubscription userSubscription, final ArtworkFrameBinder artworkFrameBinder, final RowButtonOnClickProvider rowButtonOnClickProvider, final MetadataContextMenuProvider contextMenuProvider, final ClickListenerFactory clickListenerFactory, final ContentEnabilityProvider contentEnabilityProvider) {
        this.styleSheet = styleSheet;
        this.userSubscription = userSubscription;
        this.artworkFrameBinder = artworkFrameBinder;
        this.rowButtonOnClickProvider = rowButtonOnClickProvider;
        this.contextMenuProvider = contextMenuProvider;
        this.clickListenerFactory = clickListenerFactory;
        this.contentEnabilityProvider = contentEnabilityProvider;
    }

    @Override
    public KClass<HorizontalItemModel> getModelClass() {
        return Reflection.createKotlinClass(HorizontalItemModel.class);
    }

    @Override
    public HorizontalTileView createView(Context context) {
        gridLayoutUtils = new GridLayoutUtils(context, styleSheet);
        return new HorizontalTileView(context, styleSheet);
    }

    @Override
    public void bind(HorizontalTileView view, HorizontalItemModel model) {
        // A fresh HorizontalTileBinder is built on every bind, with null for the collaborators
        // this binder does not hold.
        final HorizontalTileBinder tileBinder = new HorizontalTileBinder(styleSheet, userSubscription, null, artworkFrameBinder,
                null, rowButtonOnClickProvider, contextMenuProvider, clickListenerFactory, contentEnabilityProvider, null, null);

        // Width comes from the parent shoveler's child count, not this item, e.g. a parent with
        // three children yields the width GridLayoutUtils gives for three type-9 tiles, matching
        // the featured binder's peek width.
        tileBinder.bind(view, model.convertToHorizontalTileModel(), gridLayoutUtils.getShovelerItemWidth(model.getParentModelSize(), 9));
    }
}
