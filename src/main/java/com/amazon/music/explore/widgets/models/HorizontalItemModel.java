/*
 * Adapts one horizontal item element into the view library's featured HorizontalTileModel. It
 * builds an artwork frame from the item's image and an ExploreMetadata carrying the item's
 * on-selected methods for click handling. It also holds a parent size, starting at 1, that callers
 * may set; the conversion here does not read it.
 */
package com.amazon.music.explore.widgets.models;

import Touch.WidgetsInterface.v1_0.HorizontalItemElement;
import Touch.WidgetsInterface.v1_0.RectangleHorizontalItemElement;

import com.amazon.music.explore.widgets.metadata.ExploreMetadata;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.models.ArtworkFrameModel;
import com.amazon.music.views.library.models.HorizontalTileModel;
import com.amazon.music.views.library.models.enums.HorizontalTileType;

public class HorizontalItemModel extends ExploreModel {
    private final HorizontalItemElement item;
    private int parentModelSize;

    public HorizontalItemModel(String ownerId, MethodsDispatcher methodsDispatcher,
                               HorizontalItemElement item) {
        super(ownerId, methodsDispatcher);
        this.item = item;
        parentModelSize = 1;
    }

    public int getParentModelSize() {
        return parentModelSize;
    }

    public void setParentModelSize(int parentModelSize) {
        this.parentModelSize = parentModelSize;
    }

    /**
     * A new tile, artwork frame and metadata are built on each call. The last argument is true
     * only when the item is a RectangleHorizontalItemElement, so the tile follows the element's
     * runtime subtype.
     */
    public HorizontalTileModel convertToHorizontalTileModel() {
        return new HorizontalTileModel(null, item.label(), item.primaryText(),
                item.secondaryText(), item.tertiaryText(), createArtworkFrameModel(),
                null, false, null, null, false,
                false, null, false,
                false, HorizontalTileType.FEATURED, 0,
                createExploreMetadata(), null, item instanceof RectangleHorizontalItemElement);
    }

    private ArtworkFrameModel createArtworkFrameModel() {
        return new ArtworkFrameModel(null, item.image(),
                0, null, null,
                null, null, null, null);
    }

    private ExploreMetadata createExploreMetadata() {
        // The owner id and dispatcher come from the parent model fields, so a click is dispatched
        // against the same owner as the shoveler that built this item.
        return new ExploreMetadata(getOwnerId(), getMethodsDispatcher(), item.onItemSelected());
    }
}
