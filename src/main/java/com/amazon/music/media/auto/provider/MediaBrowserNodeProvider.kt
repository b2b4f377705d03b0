package com.amazon.music.media.auto.provider

import Touch.SyncInterface.v1_0.WidgetContext
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.amazon.music.media.auto.AutoBrowserConstants
import com.amazon.music.media.auto.AutoMusicMediaBrowserService
import com.amazon.music.media.auto.MediaItemNode
import com.amazon.music.media.auto.MediaItemNodeManager
import com.amazon.music.media.auto.R
import com.amazon.music.media.auto.provider.data.AutoTabItem
import com.amazon.music.media.auto.provider.data.AutoWidgetItem
import com.amazon.music.media.auto.ui.PresentationViewType
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.getIdentifier
import com.amazon.music.media.auto.util.getImageUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A Media Node creator that uses [MediaItemNodeManager] for creating all nodes and sub-nodes in proper
 * relationship.
 */
class MediaBrowserNodeProvider(
    private val context: Context,
    private val mediaBrowserService: AutoMusicMediaBrowserService,
    private val nodeManager: MediaItemNodeManager,
    private val coroutineScope: CoroutineScope,
    val imageUriProvider: LocalImageUriProvider
) : MESKMediaBrowserNodeProvider {

    companion object {
        private val TAG = MediaBrowserNodeProvider::class.java.simpleName
    }

    private val defaultUriProvider = DefaultImageUriProvider(context)

    /**
     * These counters are kept across calls and never cleared in this class. widgetEntitiesCount is
     * shared by createHomeTabNode and createGridTabForAAOS, keyed by widget title.
     */
    private val widgetEntitiesCount: MutableMap<String, Int> = LinkedHashMap()
    private val widgetEntitiesCountHomeTab: MutableMap<String, Int> = LinkedHashMap()
    private val widgetEntitiesCountLibraryTab: MutableMap<String, Int> = LinkedHashMap()
    private val widgetEntitiesCountPodcastTab: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Keyed by widget title; a later widget with the same title replaces the stored node.
     */
    private val seeMoreNodeMap: MutableMap<String, MediaItemNode> = LinkedHashMap()

    /**
     * Create home tab by all Widgets and it's contained entities
     *
     * @param widgetsMap: A map of widget titles and associated media entities
     * @return MediaItemNode object with constructed home nodes and media items
     */
    @Deprecated("Use the new createMeskHomeTabNode() method")
    fun createHomeTabNode(widgetsMap: Map<String, List<AutoMediaItem>>): MediaItemNode {
        val homeNode = nodeManager.getHomeNode()!!
        for (widget in widgetsMap.entries) {
            val sectionTitle = widget.key
            val extras = Bundle()
            extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", sectionTitle)

            for (item in widget.value) {
                // Increment entity count of current widget
                widgetEntitiesCount[sectionTitle] = widgetEntitiesCount.getOrPut(sectionTitle) { 0 } +
                        1

                val mediaId = item.title + "@" + sectionTitle
                val entities = widgetEntitiesCount[sectionTitle]

                // The entity at position NUMBER_OF_ENTITIES_PER_WIDGET is not added as an item; a
                // see-more node takes its place.
                if (entities != null && entities == AutoBrowserConstants.NUMBER_OF_ENTITIES_PER_WIDGET) {
                    // Each widget will have see more node only if the number of entities per widget equals
                    // NUMBER_OF_ENTITIES_PER_WIDGET
                    val seeMoreMediaId = context.getString(R.string.dmusic_automotive_see_more) +
                            "@" + sectionTitle

                    extras.putInt(
                        "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                        1
                    )

                    val seeMoreNode = nodeManager.createSeeMoreNode(
                        homeNode, seeMoreMediaId,
                        defaultUriProvider.getSeeMoreIconUri(), extras
                    )
                    // Hold the see more node for future reference through widget title
                    seeMoreNodeMap[sectionTitle] = seeMoreNode
                } else if (entities != null && entities < AutoBrowserConstants.NUMBER_OF_ENTITIES_PER_WIDGET) {
                    // Create media items node
                    createEntityNode(homeNode, item, mediaId, extras)
                }
            }
        }

        return homeNode
    }

    @Synchronized
    fun createWidgetNode(widgetsMap: Map<String, List<AutoMediaItem>>): MediaItemNode {
        // Besides the provider lock, this excludes other code that synchronizes on the same map
        // while it is iterated.
        synchronized(widgetsMap) {
            val rootNode = nodeManager.rootNode

            // One bundle is shared by every item node built in this call.
            val extras = Bundle()
            extras.putInt(
                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                1
            )

            for (widget in widgetsMap.entries) {
                val sectionTitle = widget.key

                // The widget node's id and title are both the section title; items use
                // "title@section" ids.
                val widgetNode = nodeManager.createMediaItemNode(
                    rootNode, sectionTitle, sectionTitle,
                    null, true, null, null, null
                )
                for (item in widget.value) {
                    val mediaId = item.title + "@" + sectionTitle
                    // Create media items node
                    nodeManager.createMediaItemNode(
                        widgetNode, mediaId, item.title, item.subTitle, false,
                        item, null, extras
                    )
                }
            }

            return rootNode
        }
    }

    fun createLibraryTabNode(widgetsMap: Map<WidgetContext, List<AutoMediaItem>>): MediaItemNode {
        // Only list these widgets/subpages within library tab
        val widgetSubpageOnlyWidgets = listOf<WidgetContext>(
            WidgetContext.SHOVELER_ARTISTS,
            WidgetContext.SHOVELER_ALBUMS,
            WidgetContext.SHOVELER_LIBRARY_TRACKS,
            WidgetContext.SHOVELER_MY_PRESETS
        )

        // Sections of these widgets get the grid playable hint (2) instead of the list hint (1).
        val widgetSubpageGridWidgets = listOf<WidgetContext>(
            WidgetContext.SHOVELER_ALBUMS,
            WidgetContext.SHOVELER_PLAYLISTS,
            WidgetContext.SHOVELER_ARTISTS,
            WidgetContext.SHOVELER_MADE_FOR_YOU,
            WidgetContext.SHOVELER_RECENTLY_PLAYED,
            WidgetContext.SHOVELER_PODCASTS
        )

        // return@forEach skips only the current entry, so unsupported contexts are logged and
        // dropped. Each supported branch assigns both widgetName and iconUri.
        widgetsMap.forEach {
            var widgetName: String
            var iconUri: Uri
            when (it.key) {
                WidgetContext.SHOVELER_RECENTLY_PLAYED -> widgetName = context.getString(R.string.dmusic_media_browser_service_library_recently_played)
                    .also { iconUri = defaultUriProvider.recentIconUri }
                WidgetContext.SHOVELER_PLAYLISTS -> widgetName = context.getString(R.string.dmusic_media_browser_service_library_playlists)
                    .also { iconUri = defaultUriProvider.playlistIconUri }
                WidgetContext.SHOVELER_MADE_FOR_YOU -> widgetName = context.getString(R.string.dmusic_media_browser_service_library_made_for_you)
                    .also { iconUri = defaultUriProvider.fireIconUri }
                WidgetContext.SHOVELER_ARTISTS -> widgetName = context.getString(R.string.dmusic_media_browser_service_library_artists)
                    .also { iconUri = defaultUriProvider.artistIconUri }
                WidgetContext.SHOVELER_ALBUMS -> widgetName = context.getString(R.string.dmusic_media_browser_service_library_albums)
                    .also { iconUri = defaultUriProvider.albumIconUri }
                WidgetContext.SHOVELER_LIBRARY_TRACKS -> widgetName = context.getString(R.string.dmusic_media_browser_service_library_songs)
                    .also { iconUri = defaultUriProvider.songIconUri }
                WidgetContext.SHOVELER_MY_PRESETS -> widgetName = context.getString(R.string.dmusic_automotive_presets_my_presets)
                    .also { iconUri = defaultUriProvider.presetsIconUri }
                WidgetContext.SHOVELER_PODCASTS -> widgetName = context.getString(R.string.dmusic_media_browser_service_library_podcasts_you_follow)
                    .also { iconUri = defaultUriProvider.podcastIconUri }
                else -> {
                    AutoLog.error(TAG, "Do not support the node type, will not display the media item.")
                    return@forEach
                }
            }
            // Empty widgets get no section at all.
            if (it.value.isNotEmpty()) {
                createLibraryTabSection(it.value, widgetName, iconUri,
                    widgetSubpageOnlyWidgets.contains(it.key),
                    widgetSubpageGridWidgets.contains(it.key))
            }
        }
        return nodeManager.getLibraryNode()!!
    }

    private fun createLibraryTabSection(
        widget: List<AutoMediaItem>, sectionTitle: String, widgetIconUri: Uri,
        isWidgetSubPageOnly: Boolean, isWidgetSubPageGrid: Boolean
    ) {
        val libraryNode = nodeManager.getLibraryNode()!!
        val extras = Bundle()
        extras.putInt(
            "android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT",
            1
        )
        // Create library tab section node
        val section =
            createSectionNode(libraryNode, sectionTitle, extras, widgetIconUri, isWidgetSubPageGrid)

        for (item in widget) {
            val limitOfItemsPerSection = 3
            createWidgetEntities(
                libraryNode, section, item, sectionTitle, limitOfItemsPerSection,
                isWidgetSubPageOnly
            )
        }
    }

    /**
     * This is the [MESKMediaBrowserNodeProvider] class implementation of the [createMeskHomeTabNode] method
     */
    override fun createMeskHomeTabNode(tabItem: AutoTabItem): MediaItemNode {
        val homeTabWidgetsInfo = tabItem.widgets.map { autoWidgetItem ->
            HomeTabWidgetInfo(
                title = autoWidgetItem.title,
                entities = autoWidgetItem.entities,
                shouldHaveSeeMoreNode = (autoWidgetItem.entities.size > autoWidgetItem.initialEntityCount),
                seeMorePresentationViewType = autoWidgetItem.secondaryPresentationViewType,
                widgetContext = autoWidgetItem.widgetContext
            )
        }.toList()

        val homeNode = nodeManager.getHomeNode()!!

        // The package name picks the host. AAOS gets the grid layout; everything else gets the
        // section layout.
        return if (context.packageName == "com.amazon.mp3.automotiveOS") {
            AutoLog.debug(TAG, "Creating MESK Home tab for AAOS")
            createGridTabForAAOS(homeTabWidgetsInfo, homeNode)
        } else {
            AutoLog.debug(TAG, "Creating MESK Home tab for AAuto")
            createMeskHomeTabNodeOnAAuto(homeTabWidgetsInfo, homeNode)
        }
    }

    /**
     * Creates a MESK home tab for AAuto
     *
     * @param homeTabWidgetsInfo  list of [HomeTabWidgetInfo]
     * @param home   Home tab based on MediaItemNodeManager.FirstLayerDrawerId.HOME.name
     *
     * @return MediaItemNode object with constructed home nodes and media items
     */
    private fun createMeskHomeTabNodeOnAAuto(
        homeTabWidgetsInfo: List<HomeTabWidgetInfo>,
        home: MediaItemNode
    ): MediaItemNode {
        var index = 0

        val extras = Bundle()
        extras.putInt(
            "android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT",
            1
        )

        // The first widget is created as the top widget
        for (widgetInfo in homeTabWidgetsInfo) {
            // Position 1 is the top widget. Positions 2–6 get a section plus up to 3 items on
            // home. With 8 widgets, the 7th and 8th appear only inside their sections.
            index++
            if (index > 1) {
                // Create entities for the home tab for other widgets(excluding first one).

                // Widgets after the sixth are only shown on their sub-page
                val isSecondPage = index > 6

                //add section within
                val contentType = widgetInfo.entities.firstOrNull()?.contentType
                val defaultSectionIcon = when (contentType) {
                    11 -> defaultUriProvider.podcastEpisodeIconUri
                    12 -> defaultUriProvider.podcastIconUri
                    else -> defaultUriProvider.songIconUri
                }
                val section =
                    createSectionNode(home, widgetInfo.title, extras, defaultSectionIcon, false)
                for (item in widgetInfo.entities) {
                    val limitOfItemsPerSection = 3
                    createWidgetEntities(
                        home, section, item, widgetInfo.title,
                        limitOfItemsPerSection,
                        isSecondPage
                    )
                }
            } else {
                createMESKHomeTopWidget(home, widgetInfo, extras)
            }
        }
        return home
    }

    /**
     * Creates a MESK home tab for AAOS
     *
     * @param tabWidgetsInfo list of [HomeTabWidgetInfo]
     * @param tab Home tab based on [MediaItemNodeManager.FirstLayerDrawerId.HOME.name]
     *
     * @return MediaItemNode object with constructed home nodes and media items
     */
    private fun createGridTabForAAOS(
        tabWidgetsInfo: List<HomeTabWidgetInfo>,
        tab: MediaItemNode,
        createSeeMoreEntities: Boolean = false
    ): MediaItemNode {

        for (widgetInfo in tabWidgetsInfo) {
            val extras = Bundle()
            extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", widgetInfo.title)

            for (item in widgetInfo.entities) {
                // Increment entity count of current widget
                widgetEntitiesCount[widgetInfo.title] = widgetEntitiesCount.getOrPut(widgetInfo.title) { 0 } + 1

                var mediaId = item.title + "@" + widgetInfo.title
                val entities = widgetEntitiesCount[widgetInfo.title]
                // The Nth entity of a widget is not added as an item; a see-more node takes its
                // place. Entities after the Nth are not put on the tab. The count is cumulative
                // across calls and never cleared here, so a second build of the same title starts
                // past N.
                if (entities == AutoBrowserConstants.NUMBER_OF_ENTITIES_PER_WIDGET) {
                    mediaId = context.getString(R.string.dmusic_automotive_see_more) +
                            "@" + widgetInfo.title

                    extras.putInt(
                        "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                        1
                    )

                    // Each widget will have see more node only if the number of entities per widget equals
                    // NUMBER_OF_ENTITIES_PER_WIDGET
                    val seeMoreNode = nodeManager.createSeeMoreNode(
                        tab, mediaId, defaultUriProvider.getSeeMoreIconUri(), extras
                    )
                    // Hold the see more node for future reference through widget title
                    seeMoreNodeMap[widgetInfo.title] = seeMoreNode
                } else if (entities != null && entities < AutoBrowserConstants.NUMBER_OF_ENTITIES_PER_WIDGET) {
                    // Create media items node
                    createEntityNode(tab, item, mediaId, extras)
                }

                // Only the podcast tab passes true. Items seen before the see-more node exists are
                // skipped unless an earlier call already stored a node under the same title. The
                // Nth item and every later one are added under it.
                if (createSeeMoreEntities && seeMoreNodeMap.containsKey(widgetInfo.title)) {
                    seeMoreNodeMap[widgetInfo.title]?.let {
                        createEntityNode(it, item, mediaId, null)
                    }
                }
            }
        }

        return tab
    }

    /**
     * Create a podcast tab
     * We will add a section node for each widget and place items in the section node
     *
     * @param tabItem: A [AutoTabItem] object containing header information in the tab UI and the actual data to
     * populate the same, wrapped in [AutoWidgetItem]
     *
     * @return MediaItemNode object with constructed podcast nodes and media items
     */
    override fun createPodcastTabNode(tabItem: AutoTabItem): MediaItemNode {
        val homeTabWidgetsInfo = tabItem.widgets.map { autoWidgetItem ->
            HomeTabWidgetInfo(
                title = autoWidgetItem.title,
                entities = autoWidgetItem.entities,
                shouldHaveSeeMoreNode = false,
                seeMorePresentationViewType = autoWidgetItem.secondaryPresentationViewType,
                widgetContext = autoWidgetItem.widgetContext
            )
        }.toList()

        val podcastNode = nodeManager.getPodcastNode()

        if (context.packageName == "com.amazon.mp3.automotiveOS") {
            return createGridTabForAAOS(homeTabWidgetsInfo, podcastNode, true)
        } else {
            val extras = Bundle()
            extras.putInt(
                "android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT",
                1
            )

            var index = 0
            for (widgetInfo in homeTabWidgetsInfo) {
                index++

                // Widgets after the fourth are only shown on their sub-page
                val isSecondPage = index > 4

                val defaultSectionIcon = when (widgetInfo.widgetContext) {
                    WidgetContext.SHOVELER_PODCAST_EPISODES -> defaultUriProvider.podcastEpisodeIconUri
                    else -> defaultUriProvider.podcastIconUri
                }

                //add section to podcast node
                val section = createSectionNode(
                    podcastNode, widgetInfo.title, extras,
                    defaultSectionIcon, false
                )

                //add items within to the podcast node
                for (item in widgetInfo.entities) {
                    // Integer division rounds down; a value of 5 would give 2 items per section on
                    // the tab.
                    val limitOfItemsPerSection = AutoBrowserConstants.NUMBER_OF_ENTITIES_PER_WIDGET / 2
                    createWidgetEntities(
                        podcastNode, section, item, widgetInfo.title,
                        limitOfItemsPerSection,
                        isSecondPage
                    )
                }
            }
            return podcastNode
        }
    }

    /**
     * Add more entities to a See-More node as per user request using widgetTitle as the key.
     */
    @Deprecated("Use the new expandMeskSeeMoreNode() method")
    fun expandSeeMoreNode(widgetMap: Map<String, List<AutoMediaItem>>, widgetTitle: String) {
        // Nothing happens if no see-more node was recorded for the title or the map has no
        // entities for it.
        val seeMoreNode = seeMoreNodeMap[widgetTitle] ?: return
        val widgetEntities: List<AutoMediaItem> = widgetMap.get(widgetTitle) ?: return

        for (entity in widgetEntities) {
            createEntityNode(
                seeMoreNode, entity,
                entity.title + "@" + widgetTitle, null
            )
        }
    }

    private fun createMESKHomeTopWidget(
        home: MediaItemNode,
        widgetInfo: HomeTabWidgetInfo,
        extras: Bundle
    ) {
        // Create section node for the top widget
        val section = createSectionNode(
            home, widgetInfo.title, extras,
            defaultUriProvider.songIconUri,
            false
        )
        // All entities go into the top widget's section, whether or not a see-more node follows.
        for (item in widgetInfo.entities) {
            createEntityNode(
                section, item,
                item.title + "@" + widgetInfo.title, null
            )
        }

        if (widgetInfo.shouldHaveSeeMoreNode) {
            // The info object is changed in place and keeps only 5 entities, independent of
            // initialEntityCount. The section above already received the full list. With 8
            // entities, the section holds 8 and home holds 5 plus the see-more node.
            widgetInfo.entities = widgetInfo.entities.take(5)
        }

        // Add the top items directly on the home node
        for (item in widgetInfo.entities) {
            createEntityNode(
                home, item,
                item.title + "@" + widgetInfo.title, null
            )
        }

        if (widgetInfo.shouldHaveSeeMoreNode) {
            addSeeMoreNode(home, widgetInfo.title, widgetInfo.seeMorePresentationViewType, null) // Add See More node if needed
        }
    }

    /** Create widget entities on the passed parent node, limited to a maximum number of items per widget
     * @param parent node of type [MediaItemNode] under which we want to add the media entity
     *
     * @param section node of type [MediaItemNode] under which every item is added, shown as the
     *                sub view for the widget
     *
     * @param widgetTitle the common title for all the items in the current widget
     *
     * @param limitOfItemsPerSection limits item inclusion on the parent only till the threshold specified
     *
     * @param isWidgetSubPageOnly whether the items are only added to the section node
     */
    private fun createWidgetEntities(
        parent: MediaItemNode,
        section: MediaItemNode,
        item: AutoMediaItem,
        widgetTitle: String,
        limitOfItemsPerSection: Int,
        isWidgetSubPageOnly: Boolean
    ) {
        val mediaId = item.title + "@" +
                widgetTitle

        // The counter map is picked by the parent's media id, so the parent must be the HOME,
        // LIBRARY or PODCAST drawer node. Any other parent throws IllegalArgumentException before
        // anything is created.
        val widgetEntitiesCountMap =
            when (parent.mediaItem.mediaId) {
                MediaItemNodeManager.FirstLayerDrawerId.HOME.name -> widgetEntitiesCountHomeTab
                MediaItemNodeManager.FirstLayerDrawerId.LIBRARY.name -> widgetEntitiesCountLibraryTab
                MediaItemNodeManager.FirstLayerDrawerId.PODCAST.name -> widgetEntitiesCountPodcastTab
                else -> throw IllegalArgumentException("Invalid page type ${parent.mediaItem.mediaId}")
            }

        // Check widget entities count
        var widgetEntityCount = widgetEntitiesCountMap.getOrPut(widgetTitle) { 0 }

        // On AAOS and for sub-page-only widgets the item never goes on the parent, only into the
        // section. The counter lives in a per-tab map and is never reset here, so once a title has
        // reached the limit, later rebuilds add no more top-level items for it. With a limit of 3
        // and five items, items 1–3 go on the parent and all five go into the section.
        if (widgetEntityCount < limitOfItemsPerSection &&
            !isWidgetSubPageOnly && context.packageName != "com.amazon.mp3.automotiveOS"
        ) {
            // Items within the limit are also shown on the top level page,
            // so add the item there and increment the item count.

            AutoLog.debug(TAG, "adding top level item $mediaId on ${parent.mediaItem.mediaId} page")

            createEntityNode(parent, item, mediaId, null)
            widgetEntityCount++

            // Update the widget entities count
            widgetEntitiesCountMap[widgetTitle] = widgetEntityCount
        }

        //add the item on the sub-page, all items are added at this step irrespective of whether
        //they are added on the top level page before

        AutoLog.debug(TAG, "adding sub-page item $mediaId on ${parent.mediaItem.mediaId} page")

        createEntityNode(section, item, mediaId, null)
    }

    /**
     * Create a [MediaItemNode] which will have all section items under it
     */
    private fun createSectionNode(
        parent: MediaItemNode, mediaId: String?,
        extras: Bundle, iconUri: Uri, isWidgetSubPageGrid: Boolean
    ): MediaItemNode {
        // The hint is written into the caller's bundle, so it stays set for every later use of
        // that same bundle.
        if (isWidgetSubPageGrid) {
            extras.putInt(
                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                2
            )
        } else {
            extras.putInt(
                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                1
            )
        }


        AutoLog.debug(TAG, "Creating section $mediaId on ${parent.mediaItem.mediaId} page")
        // A section that already exists is reused, and the icon and extras passed here are then
        // ignored.
        return parent.findChild(mediaId) ?: nodeManager.createMediaItemNode(
            parent, mediaId,
            mediaId, null, true, null, iconUri, extras
        )
    }

    /**
     * Create an entity node
     */
    private fun createEntityNode(
        parent: MediaItemNode, item: AutoMediaItem,
        mediaId: String, extras: Bundle?
    ): MediaItemNode {
        AutoLog.debug(TAG, "Creating entity node with mediaId $mediaId")
        val browsable = item.isBrowsable
        val isMediaBrowsable = browsable ?: false
        // On AAOS the node starts with a default icon, and downloadMediaArtwork later swaps in a
        // local copy. On other hosts the remote image URL is used directly.
        var iconUri = if (context.packageName == "com.amazon.mp3.automotiveOS") {//assign default items for AAOS
            defaultUriProvider.getMediaItemIconUri()
        } else {//remote image for AAuto
            item.metadata.getImageUrl()
        }
        // An existing child with the same id is returned as is; its title, icon and extras are not
        // refreshed from item.
        var node = parent.findChild(mediaId)
        if (node == null) {
            node = nodeManager.createMediaItemNode(
                parent, mediaId, item.title,
                item.subTitle, isMediaBrowsable, item, iconUri,
                getEntityExtras(item, extras)
            )
        }

        // This also runs for nodes reused by findChild, so each call re-checks artwork for the
        // node.
        if (context.packageName == "com.amazon.mp3.automotiveOS") {
            downloadMediaArtwork(node)
        }

        return node
    }

    private fun getEntityExtras(item: AutoMediaItem, extras: Bundle?): Bundle? {
        // Items of content type 12 get the list item playable hint,
        // other items keep the passed extras.

        var extraBundle: Bundle? = extras;

        // The fresh bundle is only returned for content type 12. For any other type this returns
        // the original extras, which may be null. For type 12 a caller's bundle is changed in
        // place, so every later node built with that same bundle also carries the hint.
        if (extras == null) {
            extraBundle = Bundle()
        }

        if (item.contentType == 12) {
            extraBundle!!.putInt(
                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                1
            )
            return extraBundle;
        }

        return extras;
    }

    private fun downloadMediaArtwork(node: MediaItemNode) {

        val remoteImageUrl: Uri? = node.autoMediaItem?.metadata?.getImageUrl()
        AutoLog.debug(TAG, "downloadMediaArtwork: node='" + node.getMediaId() + "', remoteImageUrl='" + remoteImageUrl + "'")

        // A cached local copy is applied at once on the calling thread.
        val localUri = imageUriProvider.getLocalImageUri(remoteImageUrl)

        if (localUri != null) {
            nodeManager.updateNodeWithImageUri(node, localUri)
        } else {
            // No local copy is cached yet, so it is created off the calling thread. The parent is
            // then told its children changed so the client reloads the new artwork. If creation
            // returns null, the node keeps its default icon.
            coroutineScope.launch {
                val createdLocalUri = imageUriProvider.createLocalImageUri(remoteImageUrl)
                if (createdLocalUri != null) {
                    nodeManager.updateNodeWithImageUri(node, createdLocalUri)
                    node.parent?.getMediaId()?.let {
                        mediaBrowserService.notifyChildrenChanged(it)
                    }
                }
            }
        }
    }

    private fun getSeeMorePlayableHintValue(seeMorePresentationViewType: PresentationViewType): Int {
        return when (seeMorePresentationViewType) {
            // GRID maps to the grid hint 2; every other view type maps to the list hint 1.
            PresentationViewType.GRID -> 2
            else -> 1
        }
    }

    private fun addSeeMoreNode(
        parent: MediaItemNode,
        widgetTitle: String,
        seeMorePresentationViewType: PresentationViewType,
        extrasBundle: Bundle?
    ) {
        val seeMoreMediaId = context.getString(R.string.dmusic_automotive_see_more) + "@" + widgetTitle

        // A passed bundle is changed in place; otherwise a new one is made.
        val extras = extrasBundle ?: Bundle()
        extras.putInt(
            "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
            getSeeMorePlayableHintValue(seeMorePresentationViewType)
        )

        val seeMoreNode = nodeManager.createSeeMoreNode(
            parent, seeMoreMediaId,
            defaultUriProvider.getSeeMoreIconUri(),
            extras
        )
        // Replaces any node stored earlier under the same title.
        seeMoreNodeMap.put(widgetTitle, seeMoreNode)
    }

    /**
     * Returns the "See More" [MediaItemNode] for the widget with title [widgetTitle]
     */
    @VisibleForTesting
    fun getSeeMoreNode(widgetTitle: String): MediaItemNode? {
        return seeMoreNodeMap.get(widgetTitle)
    }

    /**
     * Add more entities to a See-More node as per user request using widgetTitle as the key.
     * @param widgetInfo [AutoWidgetItem] object containing the entities to add to the see more node
     */
    override fun expandMeskSeeMoreNode(widgetInfo: AutoWidgetItem) {
        // No-op when no see-more node was recorded for this title.
        val seeMoreNode: MediaItemNode = getSeeMoreNode(widgetInfo.title) ?: return
        val widgetEntities = widgetInfo.entities

        for (entity in widgetEntities) {
            createEntityNode(
                seeMoreNode, entity,
                entity.title + "@" + widgetInfo.title, null
            )
        }
    }

    /**
     * Creates the search result nodes
     * @param widgetsMap contains the search results, with key=universe (STATIONS, ALBUMS, etc..)
     * value=list of entities to be displayed under that universe
     * @return the created search result nodes
     */
    fun createSearchResultNodes(widgetsMap: MutableMap<String, List<AutoMediaItem>>): List<MediaItemNode> {
        val list = mutableListOf<MediaItemNode>()
        // Earlier results are removed first so each search shows only its own results.
        nodeManager.getSearchResultParent().removeAllChildren()

        widgetsMap.entries.forEachIndexed { i, resultEntry ->
            val sectionTitle = resultEntry.key
            val extras = Bundle()
            extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", sectionTitle)

            // Universe index i and item index j keep ids unique even when two results share an
            // identifier. For example, the first item of the second universe is
            // "SEARCH_RESULTS-1-0@" followed by its identifier.
            resultEntry.value.forEachIndexed { j, item ->
                val mediaId = "SEARCH_RESULTS-$i-$j@${item.metadata.getIdentifier()}"

                val searchResultNode: MediaItemNode = createEntityNode(nodeManager.getSearchResultParent(), item, mediaId, extras)
                list.add(searchResultNode)

                nodeManager.addSearchResultNodeToIndex(mediaId, searchResultNode)
            }
        }
        return list
    }

    fun expandPodcastShowNode(mediaId: String, episodes: MutableList<AutoMediaItem?>) {
        AutoLog.debug(TAG, "Expanding podcast detail page for $mediaId")
        // An unknown show id is ignored. Null episodes are skipped, and children get
        // "title@showMediaId" ids.
        val node = nodeManager.getNode(mediaId) ?: return

        episodes.forEach { item ->
            item?.let {
                createEntityNode(
                    node, it, it.title + "@" + mediaId, null
                )
            }
        }
    }
}
