/*
 * Builds the empty-state model (a title, an optional message and an optional button) for a library
 * list page that has nothing to show. Both entry points check the refinements predicate first:
 * when filters are applied, they return a reset-filters state whatever the item type. Otherwise
 * they choose a per-type builder from the item's runtime type, and return null for any type they
 * do not handle. Each builder checks subscription, then (except for Downloadable) store support,
 * and otherwise falls back to a model with no button. Every string is resolved in
 * getEmptyStateModel through the injected Resources.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.res.Resources
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.models.EmptyStateModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.find.R as FindR

/**
 * The three predicates are lambdas, so they are evaluated at each conversion rather than once at
 * construction. The defaults query the subscription utility and the application capabilities, and
 * callers can pass fixed values instead.
 */
class LibraryListPageEmptyStateConverter(
    private val resources: Resources,
    private val areRefinementsApplied: () -> Boolean,
    private val userHasSubscription: () -> Boolean = {
        UserSubscriptionUtil.getUserSubscription().hasSubscription()
    },
    private val isStoreSupported: () -> Boolean = {
        AmazonApplication.getCapabilities().isStoreSupported
    }
) : SingleBaseModelConverter<AbstractItem> {

    // The refinements branch comes first, so a filtered album page shows the reset-filters state,
    // not the album state. The item is used only for its type, and its contents are never read.
    override fun convert(data: AbstractItem): BaseViewModel? {
        return when {
            areRefinementsApplied() -> {
                val resetText = resources.getString(R.string.dmusic_reset_all_filters)
                getEmptyStateModel(
                    titleStringID = R.string.dmusic_filter_empty_screen,
                    messageStringID = null,
                    emptyStateButtonType = EmptyStateButtonType.RESET(resetText)
                )
            }
            // A when takes the first branch that matches, so an item of more than one of these
            // types gets the earliest one listed.
            data is Album -> convertAlbum()
            data is Artist -> convertArtist()
            data is Playlist -> convertPlaylist()
            data is MusicTrack -> convertTrack()
            else -> null
        }
    }

    // This path handles only Downloadable, so an Album passed here gets null even though convert
    // handles it. The refinements branch is identical to the one in convert.
    fun convertForCompositePages(data: AbstractItem): BaseViewModel? {
        return when {
            areRefinementsApplied() -> {
                val text = resources.getString(R.string.dmusic_reset_all_filters)
                getEmptyStateModel(
                    titleStringID = R.string.dmusic_filter_empty_screen,
                    messageStringID = null,
                    emptyStateButtonType = EmptyStateButtonType.RESET(text)
                )
            }
            data is Downloadable -> convertDownloadable()
            else -> null
        }
    }

    // Downloadable has only two outcomes, because store support is never checked: subscribers get
    // the explore button, and everyone else gets the same header and subtext with no button.
    private fun convertDownloadable(): EmptyStateModel {
        val defaultSubtext = FindR.string.dmusic_empty_recently_downloaded_subtext
        if (userHasSubscription()) {
            val text = resources.getString(FindR.string.dmusic_button_explore_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_downloaded_music_header,
                defaultSubtext,
                EmptyStateButtonType.EXPLORE(text)
            )
        }

        return getEmptyStateModel(
            titleStringID = FindR.string.dmusic_empty_downloaded_music_header,
            messageStringID = defaultSubtext,
            emptyStateButtonType = null
        )
    }

    // There are three tiers. With a subscription the result is the songs header with an explore
    // button. With no subscription but store support, it becomes the purchased header and subtext
    // with a buy button. With neither, it is the songs header and subtext with no button.
    private fun convertTrack(): EmptyStateModel {
        val defaultSubtext = FindR.string.dmusic_empty_songs_subtext
        if (userHasSubscription()) {
            val text = resources.getString(FindR.string.dmusic_button_explore_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_songs_header,
                defaultSubtext,
                EmptyStateButtonType.EXPLORE(text)
            )
        }

        // Store support is consulted only once the subscription check has failed, so a subscriber
        // never sees the buy button, even where the store is supported.
        if (isStoreSupported()) {
            val subText = FindR.string.dmusic_empty_recently_purchased_subtext
            val text = resources.getString(FindR.string.dmusic_button_buy_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_purchased_music_header,
                subText,
                EmptyStateButtonType.BUY(text)
            )
        }

        return getEmptyStateModel(
            titleStringID = FindR.string.dmusic_empty_songs_header,
            messageStringID = defaultSubtext,
            emptyStateButtonType = null
        )
    }

    // This follows the same three tiers as tracks, using the album header and subtext for the
    // explore and fallback cases.
    private fun convertAlbum(): EmptyStateModel {
        val defaultSubtext = FindR.string.dmusic_empty_albums_subtext
        if (userHasSubscription()) {
            val text = resources.getString(FindR.string.dmusic_button_explore_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_albums_header,
                defaultSubtext,
                EmptyStateButtonType.EXPLORE(text)
            )
        }

        // The store branch swaps in the album-specific purchase subtext but shares the
        // purchased-music header used by tracks and artists.
        if (isStoreSupported()) {
            val subText = FindR.string.dmusic_empty_albums_purchase_subtext
            val text = resources.getString(FindR.string.dmusic_button_buy_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_purchased_music_header,
                subText,
                EmptyStateButtonType.BUY(text)
            )
        }

        return getEmptyStateModel(
            titleStringID = FindR.string.dmusic_empty_albums_header,
            messageStringID = defaultSubtext,
            emptyStateButtonType = null
        )
    }

    // Both the subscription and fallback branches use the added-music header rather than an
    // artist-specific one. Only the subtext is artist-specific.
    private fun convertArtist(): EmptyStateModel {
        val defaultSubtext = FindR.string.dmusic_empty_artists_subtext
        if (userHasSubscription()) {
            val text = resources.getString(FindR.string.dmusic_button_explore_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_added_music_header,
                defaultSubtext,
                EmptyStateButtonType.EXPLORE(text)
            )
        }

        if (isStoreSupported()) {
            val subText = FindR.string.dmusic_empty_artists_purchase_subtext
            val text = resources.getString(FindR.string.dmusic_button_buy_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_purchased_music_header,
                subText,
                EmptyStateButtonType.BUY(text)
            )
        }

        return getEmptyStateModel(
            titleStringID = FindR.string.dmusic_empty_added_music_header,
            messageStringID = defaultSubtext,
            emptyStateButtonType = null
        )
    }

    // This has the same tier order, but the store branch differs from the other types in that it
    // carries no message.
    private fun convertPlaylist(): EmptyStateModel {
        val defaultSubtext = FindR.string.dmusic_empty_playlists_subtext
        if (userHasSubscription()) {
            val text = resources.getString(FindR.string.dmusic_button_explore_text)
            return getEmptyStateModel(
                FindR.string.dmusic_empty_playlists_header,
                defaultSubtext,
                EmptyStateButtonType.EXPLORE(text)
            )
        }

        if (isStoreSupported()) {
            val text = resources.getString(FindR.string.dmusic_button_buy_text)
            // A null message means the model shows only the purchased header and the buy button.
            return getEmptyStateModel(
                FindR.string.dmusic_empty_purchased_music_header,
                null,
                EmptyStateButtonType.BUY(text)
            )
        }

        return getEmptyStateModel(
            titleStringID = FindR.string.dmusic_empty_playlists_header,
            messageStringID = defaultSubtext,
            emptyStateButtonType = null
        )
    }

    // Titles are always resolved. A message is looked up only when its id is non-null, otherwise
    // the model's message stays null. The button type is passed through unchanged, and null means
    // no button.
    private fun getEmptyStateModel(
        titleStringID: Int,
        messageStringID: Int?,
        emptyStateButtonType: EmptyStateButtonType?
    ) = EmptyStateModel(
        title = resources.getString(titleStringID),
        message = messageStringID?.let { resources.getString(messageStringID) },
        buttonType = emptyStateButtonType
    )
}
