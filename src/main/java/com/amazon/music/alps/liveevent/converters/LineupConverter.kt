/*
 * Turns an event's lineup groups into a tabbed lineup model: one tab per group and, in the same
 * order, one list of artist tiles per group. Tab labels are either a day number or the first
 * lineup's scheduled date, depending on lineupGroupNameType. Each artist tile links to a URI built
 * from the share base URL and the artist id.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.R
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.alps.liveevent.LineupGroupNameType
import com.amazon.music.alps.liveevent.enums.ImageType
import com.amazon.music.alps.liveevent.ktx.iso8601DateTime
import com.amazon.music.alps.liveevent.viewmodel.LineupViewModel
import com.amazon.music.alps.liveevent.viewmodel.SelectItemViewModel
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

class LineupConverter(
    private val context: Context
) : SingleBaseModelConverter<LiveEvent> {

    override fun convert(data: LiveEvent): BaseViewModel? {
        val tabs = mutableListOf<SelectItemViewModel>()

        // Null or empty lineupGroups yields null. Null entries are dropped before indexing, so tab
        // indexes match positions in the filtered list.
        val lineupGroups = data.lineupGroups?.takeIf { it.isNotEmpty() }?.filterNotNull() ?: return null

        // Only the first tab starts selected, matching selectedIndex 0 in the returned model.
        lineupGroups.forEachIndexed { index, _ ->
            val model = SelectItemViewModel(
                index = index,
                text = getLineupGroupDisplay(lineupGroups, data.lineupGroupNameType, index),
                isSelected = index == 0
            )
            tabs.add(model)
        }

        val baseUrl = getBaseUrl()

        val groups: MutableList<MutableList<HorizontalTileModel>> = mutableListOf()
        // A group with no lineups still adds an empty tile list, which keeps groups the same
        // length as tabs.
        lineupGroups.forEach { lineupGroup ->
            val group: MutableList<HorizontalTileModel> = mutableListOf()
            lineupGroup.lineups?.takeIf { it.isNotEmpty() }?.forEach { lineupGroupItem ->
                lineupGroupItem?.lineup?.artists?.forEach { artistItem ->
                    val id = artistItem?.artist?.artistEmbedded?.id!!
                    val cardMetadata = ArtistMetadata(
                        uri = getUri(baseUrl, id),
                        asin = id
                    )

                    // findLast picks the last PROFILE image when several exist; if none match, the
                    // tile gets a null image URL.
                    val largeImage = artistItem?.artist?.artistEmbedded?.images
                        ?.findLast { ImageType.from(it?.image?.imageType) == ImageType.PROFILE }
                    val artistName = artistItem?.artist?.artistEmbedded?.name
                    // Start times render like "9:30PM" followed by a zone abbreviation, and are
                    // null when the artist has no start date.
                    val startDate = artistItem?.startDate?.iso8601DateTime()?.toString("h:mma zzz")
                    val model = HorizontalTileModel(
                        title = artistName,
                        subTitle = startDate,
                        artworkFrameModel = ArtworkFrameModel(imageUrl = largeImage?.image?.url, imageSize = 4),
                        isImageCircle = true,
                        contentType = 4,
                        metadata = cardMetadata
                    )
                    group.add(model)
                }
            }
            groups.add(group)
        }

        return LineupViewModel(
            selectedIndex = 0,
            lineupItemList = tabs,
            lineupDetailList = groups
        )
    }

    fun getLineupGroupDisplay(data: List<LiveEvent.LineupGroup?>, lineupGroupNameType: String?, index: Int): String? {
        return when {
            // DAY_NUMBER labels tabs from one, so index 2 becomes day 3. Any other or missing type
            // uses the first lineup's scheduled start formatted like "Mar 5", or null if that is
            // absent.
            !lineupGroupNameType.isNullOrEmpty() && LineupGroupNameType.from(lineupGroupNameType) == LineupGroupNameType.DAY_NUMBER ->
                context.getString(R.string.lineup_day_number, (index + 1).toString())
            else ->
                data[index]
                    ?.lineups?.getOrNull(0)?.lineup?.scheduledStartDate
                    ?.iso8601DateTime()?.toString("MMM d")
        }
    }

    @VisibleForTesting
    public fun getBaseUrl(): String = URLConfig.SHARE_BASE_URL.value

    /**
     * The base URL is joined directly to "artists/", so it must end in a slash; a base ending in
     * "/" and asin "X" give "<base>artists/X".
     */
    @VisibleForTesting
    public fun getUri(baseUrl: String, asin: String): Uri = Uri.parse("${baseUrl}artists/$asin")
}
