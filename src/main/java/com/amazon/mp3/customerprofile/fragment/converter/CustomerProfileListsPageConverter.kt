/*
 * Turns a CustomerProfileListsModel into one page grid of row items. getChildrenModels builds the
 * rows: one per followed profile, then one per followed artist. convert then wraps whatever child
 * list it is given, together with the model's next-page token, into the grid. Two private helpers
 * map profiles and artists, each setting its own content type and image size and attaching the
 * source metadata to both the row and its artwork.
 */
package com.amazon.mp3.customerprofile.fragment.converter

import com.amazon.mp3.customerprofile.fragment.model.CustomerProfileListsModel
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CustomerProfileMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class CustomerProfileListsPageConverter : BaseContainerModelConverter<CustomerProfileListsModel> {
    override fun convert(
        data: CustomerProfileListsModel,
        children: List<BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel> {
        // tileType and pageIndex are fixed here whatever the data holds, and a null child list
        // gives an empty grid.
        return PageGridViewModel(
            nextPageToken = data.nextPageToken,
            models = children ?: emptyList(),
            tileType = 2,
            pageIndex = 0
        )
    }

    override fun getChildrenModels(data: CustomerProfileListsModel): List<BaseViewModel> {
        val listItems = mutableListOf<BaseViewModel>()

        // Profiles are added before artists, so two profiles and three artists give five rows with
        // the profiles at indices 0 and 1; a null list adds nothing.
        data.followedProfiles?.takeIf { it.isNotEmpty() }?.let { followedProfiles ->
            followedProfiles.forEach { customerProfile ->
                listItems.add(convertToVisualRowItemProfile(customerProfile))
            }
        }

        data.followedArtists?.takeIf { it.isNotEmpty() }?.let { followedArtists ->
            followedArtists.forEach { artistProfile ->
                listItems.add(convertToVisualRowItemArtist(artistProfile))
            }
        }

        // Empty when both lists are null or empty.
        return listItems
    }

    /**
     * A profile row shows the profile name as its main text and the handle as its second line, and
     * uses the same value, 6, for contentType and imageSize.
     */
    private fun convertToVisualRowItemProfile(profileMetadata: CustomerProfileMetadata): VisualRowItemModel {
        return VisualRowItemModel(
            primaryText = profileMetadata.profileName,
            secondaryText1 = profileMetadata.handle,
            showExplicitBadge = false,
            contentType = 6,
            metadata = profileMetadata,
            rowImage = ArtworkFrameModel(
                viewId = profileMetadata.viewId,
                imageUrl = profileMetadata.imageUrl,
                imageSize = 6,
                metadata = profileMetadata
            ),
            target = profileMetadata.uri.toString(),
        )
    }

    /**
     * An artist row has no second line, a null title becomes an empty string, and contentType and
     * imageSize are both 4.
     */
    private fun convertToVisualRowItemArtist(artistMetadata: ArtistMetadata): VisualRowItemModel {
        return VisualRowItemModel(
            primaryText = artistMetadata.title ?: "",
            showExplicitBadge = false,
            contentType = 4,
            metadata = artistMetadata,
            rowImage = ArtworkFrameModel(
                viewId = artistMetadata.viewId,
                imageUrl = artistMetadata.imageUrl,
                imageSize = 4,
                metadata = artistMetadata,
            ),
            target = artistMetadata.uri.toString(),
        )
    }
}
