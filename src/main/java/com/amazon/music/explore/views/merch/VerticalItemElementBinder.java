/*
 * Converts a VerticalItemElement into the VerticalTileModel used by the tile view. The element's
 * three text lines, rating and review count are copied across. The artwork frame comes from its
 * image and image description. The metadata bundles the source name, the dispatcher and the
 * element's item-selected action. CircleVerticalItemElement instances get shape 4 and all others
 * get 0; the same value goes to both the tile and its artwork frame, and every other constructor
 * slot is filled with null or false.
 */
package com.amazon.music.explore.views.merch;

import Touch.WidgetsInterface.v1_0.CircleVerticalItemElement;
import Touch.WidgetsInterface.v1_0.VerticalItemElement;

import androidx.annotation.NonNull;

import com.amazon.music.explore.widgets.metadata.ExploreMetadata;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.models.ArtworkFrameModel;
import com.amazon.music.views.library.models.VerticalTileModel;

public class VerticalItemElementBinder {

    /**
     * The private constructor leaves only the static bind entry point.
     */
    private VerticalItemElementBinder() {}

    public static VerticalTileModel bind(@NonNull VerticalItemElement element,
                                         @NonNull String sourceName,
                                         @NonNull MethodsDispatcher methodsDispatcher) {
        // 4 for circular artwork, 0 otherwise
        int shape = element instanceof CircleVerticalItemElement ? 4 : 0;
        // Arguments are positional. The two shape values and the text, artwork, metadata, rating
        // and review-count slots must stay in these places.
        return new VerticalTileModel(
                null,
                element.primaryText(),
                element.secondaryText(),
                element.tertiaryText(),
                createArtworkFrameModel(element, shape),
                null,
                shape,
                createExploreMetadata(element, sourceName, methodsDispatcher),
                false,
                false,
                false,
                null,
                null,
                null,
                false,
                false,
                null,
                element.rating(),
                element.reviewCount()
        );
    }

    @NonNull
    private static ArtworkFrameModel createArtworkFrameModel(@NonNull VerticalItemElement verticalItemElement,
                                                             int shape) {
        // The shape passed here matches the tile's shape, so the artwork is framed the same way as
        // the tile.
        return new ArtworkFrameModel(
                null,
                verticalItemElement.image(),
                shape,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                verticalItemElement.imageDescription()
        );
    }

    @NonNull
    private static ExploreMetadata createExploreMetadata(@NonNull VerticalItemElement verticalItemElement,
                                                         @NonNull String sourceName,
                                                         @NonNull MethodsDispatcher methodsDispatcher) {
        // Only the element's onItemSelected value is taken from the element. The source name and
        // dispatcher come from the caller.
        return new ExploreMetadata(sourceName, methodsDispatcher, verticalItemElement.onItemSelected());
    }
}
