/*
 * Creates every live event converter once from a Context and wires them together. Item converters
 * feed section and shoveler converters, and those feed the two public page-level converters.
 * Localized titles and button labels are read from resources at construction time, so they do not
 * follow a later locale change. Property initializers run top to bottom, so each converter must
 * stay declared above any converter that takes it.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import com.amazon.music.alps.R

class LiveEventConverterFactory(context: Context) {
    private val eventHeaderConverter: EventHeaderConverter =
        EventHeaderConverter(context)

    private val newEventHeaderConverter: NewEventHeaderConverter =
        NewEventHeaderConverter(context)

    private val wayToWatchConverter: WayToWatchConverter =
        WayToWatchConverter(context)

    private val verticalIconLinkItemConverter: VerticalIconLinkItemConverter =
        VerticalIconLinkItemConverter(context)

    private val eventDescriptionConverter: EventDescriptionConverter =
        EventDescriptionConverter(context)

    private val merchVerticalTileConverter: MerchVerticalTileConverter =
        MerchVerticalTileConverter(context)

    private val artistMerchVerticalTileConverter: ArtistMerchVerticalTileConverter =
        ArtistMerchVerticalTileConverter(context)

    private val playlistVerticalTileConverter: PlaylistVerticalTileConverter =
        PlaylistVerticalTileConverter(context)

    private val albumVerticalTitleConverter: AlbumVerticalTitleConverter =
        AlbumVerticalTitleConverter(context)

    /**
     * One lineup item converter is shared by both lineup section converters below.
     */
    private val lineupConverter: LineupConverter =
        LineupConverter(context)

    /**
     * The older and newer ways-to-watch sections each get their own item converter. The detail
     * page picks one of them at runtime.
     */
    private val waysToWatchSectionConverter: WaysToWatchSectionConverter =
        WaysToWatchSectionConverter(context, wayToWatchConverter)

    private val newWaysToWatchSectionConverter: NewWaysToWatchSectionConverter =
        NewWaysToWatchSectionConverter(context, verticalIconLinkItemConverter)

    private val eventDescriptionSectionConverter: EventDescriptionSectionConverter =
        EventDescriptionSectionConverter(context, eventDescriptionConverter)

    /**
     * This is the detail page variant, with a see-more button and a trailing placeholder.
     */
    private val lineupGroupsSectionConverter : LineupGroupsSectionConverter =
        LineupGroupsSectionConverter(lineupConverter, context.getString(R.string.lineup),
            context.getString(R.string.alps_see_more), true)

    /**
     * This is the full-screen lineup page variant. showMore is false, so the empty button text is
     * never used and no placeholder or target URL is built.
     */
    private val lineupGroupsFullScreenConverter : LineupGroupsSectionConverter =
        LineupGroupsSectionConverter(lineupConverter, context.getString(R.string.lineup), "", false)

    /**
     * The merch and artist merch shovelers take a see-more label; the playlist and album ones
     * below do not.
     */
    private val merchListShovelerConverter: MerchListShovelerConverter =
        MerchListShovelerConverter(
            merchVerticalTileConverter,
            context.getString(R.string.event_merch),
            context.getString(R.string.alps_see_more)
        )

    private val artistMerchShovelerConverter: ArtistMerchShovelerConverter =
        ArtistMerchShovelerConverter(
            artistMerchVerticalTileConverter,
            context.getString(R.string.artist_merch),
            context.getString(R.string.alps_see_more)
        )

    private val playlistShovelerConverter: PlaylistShovelerConverter =
        PlaylistShovelerConverter(
            playlistVerticalTileConverter,
            context.getString(R.string.festival_playlist),
        )

    private val albumShovelerConverter: AlbumShovelerConverter =
        AlbumShovelerConverter(
            albumVerticalTitleConverter,
            context.getString(R.string.festival_album),
        )

    /**
     * This converter takes no item converter, only its localized heading.
     */
    private val sponsoredImageConverter: SponsoredImageConverter =
        SponsoredImageConverter(
            context.getString(R.string.sponsored_by)
        )

    /**
     * This is the detail page converter. It receives both header and ways-to-watch variants, so
     * the feature gate can be switched without rebuilding the factory.
     */
    val liveEventDetailPageGridConverter = LiveEventDetailPageGridConverter(
                eventHeaderConverter = eventHeaderConverter,
                newEventHeaderConverter = newEventHeaderConverter,
                waysToWatchSectionConverter = waysToWatchSectionConverter,
                newWaysToWatchSectionConverter = newWaysToWatchSectionConverter,
                descriptionSectionConverter = eventDescriptionSectionConverter,
                lineupGroupsSectionConverter = lineupGroupsSectionConverter,
                albumShovelerConverter = albumShovelerConverter,
                merchListShovelerConverter = merchListShovelerConverter,
                artistMerchShovelerConverter = artistMerchShovelerConverter,
                playlistShovelerConverter = playlistShovelerConverter,
                sponsoredImageConverter = sponsoredImageConverter
            )

    /**
     * This page-level converter only ever receives the full-screen lineup section.
     */
    val lineupsPageGridConverter = LineupGroupsPageGridConverter(
        lineupGroupsSectionConverter = lineupGroupsFullScreenConverter
    )
}
