/*
 * Builds the library landing page as one gallery template, using the library context mappings
 * stored in the local database for the library front page. getLibraryLandingPageWidgets reads
 * those mappings, groups them by widget context, and passes each group to bindWidgetItems. That
 * method sorts every mapping into one of six item lists and clears the isEmptyState flag when it
 * meets playlist, recently played or most made-for-you content. The flag then picks bindWidgets,
 * which turns the filled lists into navigators and shovelers, or bindEmptyState, which shows a
 * message with an explore button. Several feature gates, read through the platform provider
 * locator, decide headers, extra buttons and which widgets appear.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrabeDex.v1_0.ImmutableCreateAndBindManagedContainerMethod;

import Touch.GalleryTemplateInterface.v1_0.ImmutableGalleryTemplate;
import Touch.SyncInterface.v1_0.PageContext;
import Touch.SyncInterface.v1_0.WidgetContext;
import Touch.SyncInterface.v1_0.WidgetItemContext;
import Touch.WidgetsInterface.v1_0.BadgeItemElement;
import Touch.WidgetsInterface.v1_0.ImmutableAllAccessBadgeItemElement;
import Touch.WidgetsInterface.v1_0.ImmutableAudioQualityBadgeItemElement;
import Touch.WidgetsInterface.v1_0.ImmutableCircleVerticalItemElement;
import Touch.WidgetsInterface.v1_0.ImmutableIngressButtonElement;
import Touch.WidgetsInterface.v1_0.ImmutableLinkNavigatorElement;
import Touch.WidgetsInterface.v1_0.ImmutableLinkNavigatorItemElement;
import Touch.WidgetsInterface.v1_0.ImmutableMessageElement;
import Touch.WidgetsInterface.v1_0.ImmutablePillNavigatorWidgetElement;
import Touch.WidgetsInterface.v1_0.ImmutablePillNavigatorWidgetItemElement;
import Touch.WidgetsInterface.v1_0.ImmutableSquareVerticalItemElement;
import Touch.WidgetsInterface.v1_0.ImmutableTextButtonElement;
import Touch.WidgetsInterface.v1_0.ImmutableVisualShovelerElement;
import Touch.WidgetsInterface.v1_0.ImmutableVisualShovelerSeeMoreItemElement;
import Touch.WidgetsInterface.v1_0.LinkNavigatorItemElement;
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement;
import Touch.WidgetsInterface.v1_0.TextButtonElement;
import Touch.WidgetsInterface.v1_0.VerticalItemElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

import android.content.Context;

import com.amazon.music.curate.R;
import com.amazon.music.curate.featuregating.CurateFeatureGating;
import com.amazon.music.curate.model.LibraryContextMapping;
import com.amazon.music.curate.provider.InternalProvider;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShowLibraryHomeSkill {

    private static final String TAG = ShowLibraryHomeSkill.class.getSimpleName();

    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * Used only to resolve the localized string resources for headers, labels, buttons and badges.
     */
    private final Context context;

    /**
     * Starts true and is only ever set to false, by bindWidgetItems. Library pills, recents links
     * and all-access playlists alone never clear it, so a library holding only those still gets
     * the empty-state page.
     */
    private boolean isEmptyState = true;

    /**
     * All six item lists are filled by bindWidgetItems and then read by bindWidgets or
     * bindEmptyState, so they must be complete before either bind method runs. Within a list,
     * items keep the order in which their mappings were processed.
     */
    final List<PillNavigatorWidgetItemElement> libraryPills = new ArrayList<>();

    final List<LinkNavigatorItemElement> recentsLinks = new ArrayList<>();

    /**
     * Any size counts here: at 20 or more items, bindWidgets adds a see-more entry to the
     * playlists shoveler.
     */
    final List<VerticalItemElement> playlistsShovelerItems = new ArrayList<>();

    final List<VerticalItemElement> allAccessPlaylistsShovelerItems = new ArrayList<>();

    final List<VerticalItemElement> madeForYouShovelerItems = new ArrayList<>();

    final List<VerticalItemElement> recentlyPlayedShovelerItems = new ArrayList<>();


    public ShowLibraryHomeSkill(final Context context) {
        this.context = context;
    }

    /**
     * Returns a list holding one create-and-bind-container method on the template queue, or an
     * empty list if anything in building the page throws.
     */
    public List<Method> invoke() {
        try {
            List<Method> methods = new ArrayList<>();
            // Building the widgets reads the database and fills this object's item lists, so it
            // has to run before the container method is assembled.
            ImmutableGalleryTemplate template = ImmutableGalleryTemplate.builder()
                    .widgetElements(getLibraryLandingPageWidgets())
                    .build();

            methods.add(ImmutableCreateAndBindManagedContainerMethod.builder()
                    .queue(Queues.template())
                    .template(template)
                    .build());
            return methods;
        } catch (Exception e) {
            logger.error("failed to invoke local ShowLibraryHomeSkill", e);
        }

        return Collections.emptyList();
    }

    /**
     * Reads, groups and sorts the mappings, then returns either the populated widgets or the
     * empty-state widgets, depending on what the mappings cleared.
     */
    private List<WidgetElement> getLibraryLandingPageWidgets() {
        // The query is keyed by the page context enum's name. If it returns no rows, the map is
        // empty, every list stays empty and the empty-state page is built.
        LinkedHashMap<String, List<LibraryContextMapping>> result = groupByWidgetContext(
                InternalProvider.Singleton.INSTANCE.get().getDatabase()
                .libraryContextMappingDao().getMappingsByPageContext(PageContext.LIBRARY_FRONT_PAGE.name()));

        // Only the grouped values matter here; the keys serve to process mappings one widget
        // context at a time, in first-seen order.
        for (Map.Entry<String, List<LibraryContextMapping>> pair : result.entrySet()) {
            bindWidgetItems(pair.getValue());
        }

        // Made-for-you items are only shown on the populated page. If the single made-for-you item
        // carries the excluded entity id and nothing else clears the flag, the empty state is
        // shown without it.
        if (!isEmptyState) {
            return bindWidgets();
        }

        return bindEmptyState();
    }

    // A LinkedHashMap keeps the widget contexts in the order they were first seen
    private LinkedHashMap<String, List<LibraryContextMapping>> groupByWidgetContext(final List<LibraryContextMapping> libraryContextMappings) {
        // Worked example: mappings with contexts A, B, A in that order give {A: [first, third], B:
        // [second]}. Keys are compared exactly, so contexts differing only in case form separate
        // groups, yet the case-insensitive checks in bindWidgetItems send both groups into the
        // same list.
        LinkedHashMap<String, List<LibraryContextMapping>> result = new LinkedHashMap<>();
        List<LibraryContextMapping> mappings = new ArrayList<>();

        for (LibraryContextMapping mapping : libraryContextMappings) {
            String key = mapping.getWidgetContext();
            // On a new key, a fresh list is stored in the map before the mapping is added, so
            // later mappings with that key are appended to that same stored list through
            // result.get.
            if (!result.containsKey(mapping.getWidgetContext())) {
                mappings = new ArrayList<>();
                result.put(key, mappings);
                mappings.add(mapping);
            } else {
                result.get(key).add(mapping);
            }
        }

        return result;
    }

    /**
     * Builds the page shown when nothing cleared isEmptyState: the library pills if any exist, a
     * message with an explore button, and an optional import-playlists link.
     */
    private List<WidgetElement> bindEmptyState() {
        List<WidgetElement> widgetElements = new ArrayList<>();
        // Pills can exist even in the empty state, because library-content mappings never clear
        // the flag.
        if (!CollectionUtils.isEmpty(libraryPills)) {
            widgetElements.add(ImmutablePillNavigatorWidgetElement.builder()
                    .header(context.getString(R.string.library_label))
                    .items(libraryPills)
                    .build());
        }

        // Selecting the button runs the methods prepared by ShowBrowseHomeSkill.
        TextButtonElement exploreButton = ImmutableTextButtonElement.builder()
                .text(context.getString(R.string.empty_state_explore_button))
                .onItemSelected(ShowBrowseHomeSkill.prepareInvoke())
                .build();

        widgetElements.add(ImmutableMessageElement.builder()
                .message(context.getString(R.string.empty_state_message_primary_text))
                .subMessage(context.getString(R.string.empty_state_message_secondary_text))
                .buttons(Arrays.asList(exploreButton))
                .build());

        // The import link appears only when the feature gate provider exists and the
        // IMPORT_PLAYLIST feature is available.
        if (shouldShowBannerToImportPlaylists()) {
            LinkNavigatorItemElement item = ImmutableLinkNavigatorItemElement.builder()
                    .mainText(context.getString(R.string.empty_state_import_playlists))
                    .onItemSelected(ShowImportPlaylistsSkill.prepareInvoke())
                    .build();

            ImmutableLinkNavigatorElement importPlaylists = ImmutableLinkNavigatorElement.builder()
                    .addItems(item)
                    .build();

            widgetElements.add(importPlaylists);
        }

        return widgetElements;
    }

    /**
     * Adds widgets in a fixed order: pills, playlists, all-access playlists, made for you,
     * recently played, then recents links. Each widget is skipped when its list is empty.
     */
    private List<WidgetElement> bindWidgets() {
        List<WidgetElement> widgetElements = new ArrayList<>();
        if (!CollectionUtils.isEmpty(libraryPills)) {
            ImmutablePillNavigatorWidgetElement.Builder pillNavigatorWidgetBuilder = ImmutablePillNavigatorWidgetElement.builder();
            // When the NATIVE_PROFILE_MY_LIBRARY_PAGE_ANDROID gate is enabled, the pill navigator
            // is built with no header. Otherwise it gets the library label.
            if (!CurateFeatureGating.NATIVE_PROFILE_MY_LIBRARY_PAGE_ANDROID.isEnabled()) {
                pillNavigatorWidgetBuilder.header(context.getString(R.string.library_label));
            }
            pillNavigatorWidgetBuilder.items(libraryPills);
            widgetElements.add(pillNavigatorWidgetBuilder.build());
        }

        if (!CollectionUtils.isEmpty(playlistsShovelerItems)) {
            ImmutableVisualShovelerElement.Builder builder = ImmutableVisualShovelerElement.builder()
                    .primaryHeader(context.getString(R.string.playlists_header))
                    .items(playlistsShovelerItems);
            // The threshold is inclusive: 19 playlists give no see-more item and 20 do. The
            // see-more item opens the prepared playlists methods.
            if (playlistsShovelerItems.size() >= 20) {
                builder.seeMore(ImmutableVisualShovelerSeeMoreItemElement.builder()
                        .text(context.getString(R.string.see_more_button_text))
                        .onItemSelected(ShowPlaylistsSkill.prepareInvoke())
                        .build());
            }
            // The new-playlist ingress button is attached only when the playlists shoveler itself
            // is shown, that is, when at least one playlist item exists.
            if (shouldShowNewPlaylistButtonLibrary()) {
                String buttonText = context.getString(R.string.dmusic_new_playlist_library_landing);
                List<ImmutableIngressButtonElement> buttons = new ArrayList<>();
                buttons.add(ImmutableIngressButtonElement.builder()
                        .text(buttonText)
                        .onItemSelected(CreateNewPlaylistSkill.prepareInvoke())
                        .icon(buttonText)
                        .build());
            builder.additionalActionButtons(buttons);
            }
            widgetElements.add(builder.build());
        }

        // All-access items are always collected, but they are shown only when the
        // ALL_ACCESS_PLAYLISTS_LIBRARY gate is available and the provider exists.
        if (!CollectionUtils.isEmpty(allAccessPlaylistsShovelerItems) && shouldShowAllAccessPlaylistsLibrary()) {
            widgetElements.add(ImmutableVisualShovelerElement.builder()
                    .primaryHeader(context.getString(R.string.aap_library_title))
                    .secondaryHeader(context.getString(R.string.aap_library_subtitle))
                    .items(allAccessPlaylistsShovelerItems)
                    .build());
        }

        // Made-for-you items may be circle (artist) or square elements mixed in one shoveler.
        if (!CollectionUtils.isEmpty(madeForYouShovelerItems)) {
            widgetElements.add(ImmutableVisualShovelerElement.builder()
                    .primaryHeader(context.getString(R.string.made_for_you_header))
                    .items(madeForYouShovelerItems)
                    .build());
        }

        if (!CollectionUtils.isEmpty(recentlyPlayedShovelerItems)) {
            widgetElements.add(ImmutableVisualShovelerElement.builder()
                    .primaryHeader(context.getString(R.string.recently_played_header))
                    .items(recentlyPlayedShovelerItems)
                    .build());
        }

        if (!CollectionUtils.isEmpty(recentsLinks)) {
            // The recents header text switches with the same IMPORT_PLAYLIST gate that controls
            // the import banner in the empty state.
            String recentsHeader = shouldShowBannerToImportPlaylists() ?
                    context.getString(R.string.recents_import_label) : context.getString(R.string.recents_label);
            widgetElements.add(ImmutableLinkNavigatorElement.builder()
                    .header(recentsHeader)
                    .items(recentsLinks)
                    .build());
        }

        return widgetElements;
    }

    /**
     * Sorts each mapping into the list for its widget context; the first matching check wins.
     * Mappings matching none of the six contexts are only logged. Returns the current isEmptyState
     * value.
     */
    private boolean bindWidgetItems(final List<LibraryContextMapping> itemMapping) {

        for (LibraryContextMapping mapping : itemMapping) {
            if (isLibraryContent(mapping)) {
                libraryPills.add(ImmutablePillNavigatorWidgetItemElement.builder()
                        .primaryText(mapping.getPrimaryText())
                        .onItemSelected(getLibraryContentMethods(mapping))
                        .build());
            } else if (isRecents(mapping)) {
                // Recents links other than song history are always added. The song-history link is
                // added only when shouldShowSongHistoryLink holds.
                if ((!isSongHistoryWidget(mapping)) || shouldShowSongHistoryLink()) {
                    recentsLinks.add(ImmutableLinkNavigatorItemElement.builder()
                        .mainText(mapping.getPrimaryText())
                        .onItemSelected(getRecentsMethods(mapping))
                        .build());
                }
            } else if (isPlaylists(mapping)) {
                // Any playlist mapping makes the library non-empty, even if its item context later
                // yields no selection methods.
                isEmptyState = false;
                logger.debug("Playlists data exist");
                playlistsShovelerItems.add(ImmutableSquareVerticalItemElement.builder()
                        .primaryText(mapping.getPrimaryText())
                        .secondaryText(mapping.getSecondaryText())
                        .bottomBadges(convertToBadges(mapping.getContentEncoding()))
                        .onItemSelected(getPlaylistsMethods(mapping))
                        .image(mapping.getImage())
                        .build());
            } else if (isAllAccessPlaylists(mapping)) {
                // All-access playlists reuse the playlists selection methods but never clear
                // isEmptyState.
                allAccessPlaylistsShovelerItems.add(ImmutableSquareVerticalItemElement.builder()
                        .primaryText(mapping.getPrimaryText())
                        .secondaryText(mapping.getSecondaryText())
                        .bottomBadges(convertToBadges(mapping.getContentEncoding()))
                        .onItemSelected(getPlaylistsMethods(mapping))
                        .image(mapping.getImage())
                        .build());
            } else if (isMadeForYou(mapping)) {
                // Mappings with this one fixed entity id are still added to the shoveler but do
                // not count as library content for the empty-state decision.
                if (!"A1ESXGJW9GSMCX".equalsIgnoreCase(mapping.getEntityId())) {
                    isEmptyState = false;
                    logger.debug("Made For You data exist");
                }
                // Artist items become circle elements without bottom badges. Every other item
                // context becomes a square element with badges parsed from the content encoding.
                if (WidgetItemContext.ENTITY_ARTIST.name().equalsIgnoreCase(mapping.getWidgetItemContext())) {
                    madeForYouShovelerItems.add(ImmutableCircleVerticalItemElement.builder()
                            .label(getItemLabel(mapping.getWidgetItemContext()))
                            .primaryText(mapping.getPrimaryText())
                            .secondaryText(mapping.getSecondaryText())
                            .onItemSelected(getMadeForYouMethods(mapping))
                            .image(mapping.getImage())
                            .build());
                } else {
                madeForYouShovelerItems.add(ImmutableSquareVerticalItemElement.builder()
                        .label(getItemLabel(mapping.getWidgetItemContext()))
                        .primaryText(mapping.getPrimaryText())
                        .secondaryText(mapping.getSecondaryText())
                        .bottomBadges(convertToBadges(mapping.getContentEncoding()))
                        .onItemSelected(getMadeForYouMethods(mapping))
                        .image(mapping.getImage())
                        .build());
                }
            } else if (isRecentlyPlayed(mapping)) {
                // Every recently played mapping clears the empty state, whatever its item context.
                isEmptyState = false;
                logger.debug("Recently Played data exist");
                // Unlike made for you, recently played artist circles also carry bottom badges.
                if (WidgetItemContext.ENTITY_ARTIST.name().equalsIgnoreCase(mapping.getWidgetItemContext())) {
                    recentlyPlayedShovelerItems.add(ImmutableCircleVerticalItemElement.builder()
                            .label(getItemLabel(mapping.getWidgetItemContext()))
                            .primaryText(mapping.getPrimaryText())
                            .secondaryText(mapping.getSecondaryText())
                            .bottomBadges(convertToBadges(mapping.getContentEncoding()))
                            .onItemSelected(getRecentlyPlayedMethods(mapping))
                            .image(mapping.getImage())
                            .build());
                } else {
                recentlyPlayedShovelerItems.add(ImmutableSquareVerticalItemElement.builder()
                        .label(getItemLabel(mapping.getWidgetItemContext()))
                        .primaryText(mapping.getPrimaryText())
                        .secondaryText(mapping.getSecondaryText())
                        .bottomBadges(convertToBadges(mapping.getContentEncoding()))
                        .onItemSelected(getRecentlyPlayedMethods(mapping))
                        .image(mapping.getImage())
                        .build());
                }
            }

            logger.debug("mapping {}", mapping.toString());
        }

        return isEmptyState;
    }

    /**
     * Splits a comma-separated encoding string into badges, one per entry. Blank or null input
     * gives no badges. Worked example: "allAccessBadge,foo" gives an all-access badge with the
     * localized description, then an audio-quality badge described as "foo".
     */
    private List<BadgeItemElement> convertToBadges(final String contentEncoding) {
        if (StringUtils.isBlank(contentEncoding)) {
            return Collections.emptyList();
        }
        // Entries are not trimmed, so " foo" keeps its leading space in the badge description. An
        // empty entry between two commas becomes an audio-quality badge with an empty description;
        // trailing empty entries are dropped by split.
        String[] encodings = contentEncoding.split(",");
        List<BadgeItemElement> badges = new ArrayList<>();

        for (String encoding: encodings) {
            logger.debug("content encoding {}", encoding);
            // Matching is a substring test, so any entry containing allAccessBadge, with
            // surrounding spaces or other text, becomes an all-access badge.
            if (StringUtils.contains(encoding, "allAccessBadge")) {
                badges.add(ImmutableAllAccessBadgeItemElement.builder()
                        .description(context.getString(R.string.all_access_badge))
                        .build());
            } else {
                badges.add(ImmutableAudioQualityBadgeItemElement.builder()
                        .description(encoding)
                        .build());
            }
        }

        return badges;
    }

    /**
     * Maps an entity item context to an upper-cased localized type label. valueOf needs the exact
     * constant name, so a mismatch throws and ends in the catch in invoke.
     */
    private String getItemLabel(final String widgetItemContext) {
        switch (WidgetItemContext.valueOf(widgetItemContext)) {
            case ENTITY_CATALOG_PLAYLIST:
            case ENTITY_LIBRARY_PLAYLIST:
                return context.getString(R.string.playlist_label).toUpperCase();
            case ENTITY_STATION: return context.getString(R.string.station_label).toUpperCase();
            case ENTITY_ALBUM: return context.getString(R.string.album_label).toUpperCase();
            case ENTITY_ARTIST: return context.getString(R.string.artist_label).toUpperCase();
        }

        // Reached for valid constants not listed above, for example the action navigation
        // contexts, which get an empty label.
        return "";
    }

    /**
     * The widget-context checks below all compare enum names case-insensitively against the stored
     * string, and a null stored value simply fails the test.
     */
    private boolean isLibraryContent(final LibraryContextMapping mapping) {
        return WidgetContext.NAVIGATION_LIBRARY_CONTENT.name().equalsIgnoreCase(mapping.getWidgetContext());
    }

    private boolean isRecents(final LibraryContextMapping mapping) {
        return WidgetContext.NAVIGATION_RECENTS.name().equalsIgnoreCase(mapping.getWidgetContext());
    }

    private boolean isPlaylists(final LibraryContextMapping mapping) {
        return WidgetContext.SHOVELER_PLAYLISTS.name().equalsIgnoreCase(mapping.getWidgetContext());
    }

    private boolean isAllAccessPlaylists(final LibraryContextMapping mapping) {
        return WidgetContext.SHOVELER_ALL_ACCESS_PLAYLISTS.name().equalsIgnoreCase(mapping.getWidgetContext());
    }

    private boolean isMadeForYou(final LibraryContextMapping mapping) {
        return WidgetContext.SHOVELER_MADE_FOR_YOU.name().equalsIgnoreCase(mapping.getWidgetContext());
    }

    private boolean isRecentlyPlayed(final LibraryContextMapping mapping) {
        return WidgetContext.SHOVELER_RECENTLY_PLAYED.name().equalsIgnoreCase(mapping.getWidgetContext());
    }

    private boolean isSongHistoryWidget(final LibraryContextMapping mapping) {
        return WidgetItemContext.ACTION_NAVIGATION_RECENTS_SONGS_HISTORY.name().
                equalsIgnoreCase(mapping.getWidgetItemContext());
    }

    /**
     * Chooses the navigation methods for a library pill from its item context. Unlisted constants
     * give an empty method list, so the pill is still shown.
     */
    private List<Method> getLibraryContentMethods(final LibraryContextMapping mapping) {
        switch (WidgetItemContext.valueOf(mapping.getWidgetItemContext())) {
            case ACTION_NAVIGATION_PLAYLISTS: return ShowPlaylistsSkill.prepareInvoke();
            case ACTION_NAVIGATION_SONGS: return ShowSongsSkill.prepareInvoke();
            case ACTION_NAVIGATION_ARTISTS: return ShowArtistsSkill.prepareInvoke();
            case ACTION_NAVIGATION_ALBUMS: return ShowAlbumsSkill.prepareInvoke();
            case ACTION_NAVIGATION_PODCASTS: return ShowPodcastsSkill.prepareInvoke();
            case ACTION_NAVIGATION_PURCHASED: return ShowPurchaseTabSkill.prepareInvoke();
            case ACTION_NAVIGATION_DOWNLOADED: return ShowDownloadsTabSkill.prepareInvoke();
        }

        return Collections.emptyList();
    }

    /**
     * Chooses the methods for a recents link. The song-history context opens
     * ShowRecentlyPlayedSkill, and unlisted constants give an empty list.
     */
    private List<Method> getRecentsMethods(final LibraryContextMapping mapping) {
        switch (WidgetItemContext.valueOf(mapping.getWidgetItemContext())) {
            case ACTION_NAVIGATION_RECENTS_SONGS_HISTORY: return ShowRecentlyPlayedSkill.prepareInvoke();
            case ACTION_NAVIGATION_RECENTS_ADDED_SONGS: return ShowRecentlyAddedSkill.prepareInvoke();
            case ACTION_NAVIGATION_RECENTS_DOWNLOADED_SONGS: return ShowRecentlyDownloadedSkill.prepareInvoke();
            case ACTION_NAVIGATION_IMPORT_PLAYLISTS: return ShowImportPlaylistsSkill.prepareInvoke();
        }

        return Collections.emptyList();
    }

    /**
     * Chooses a play action for a recently played item. Stations are started without a play mode,
     * while playlists, albums and artists pass the mapping's play mode.
     */
    private List<Method> getRecentlyPlayedMethods(final LibraryContextMapping mapping) {
        Map<String, String> contentInfo = getContentInfo(mapping);
        switch (WidgetItemContext.valueOf(mapping.getWidgetItemContext())) {
            case ENTITY_CATALOG_PLAYLIST: return PlayCatalogPlaylistSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    mapping.getPlayMode(),
                    contentInfo);
            case ENTITY_LIBRARY_PLAYLIST: return PlayLibraryPlaylistSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    mapping.getPlayMode(),
                    contentInfo);
            case ENTITY_STATION: return PlayStationSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    contentInfo);
            case ENTITY_ALBUM: return PlayAlbumSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    mapping.getPlayMode(),
                    contentInfo);
            case ENTITY_ARTIST: return PlayArtistSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    mapping.getPlayMode(),
                    contentInfo);
        }

        return Collections.emptyList();
    }

    /**
     * Returns the methods run when a playlist tile is selected; catalog and library playlists are
     * supported, and other contexts give an empty list. With the one-click gate on, it combines
     * the first show method and the first play method into one two-element list.
     */
    private List<Method> getPlaylistsMethods(final LibraryContextMapping mapping) {
        Map<String, String> contentInfo = getContentInfo(mapping);

        if (shouldShowOneClickButtonPlaylistWidget()) {
            List<Method> methods = new ArrayList<>();

            switch (WidgetItemContext.valueOf(mapping.getWidgetItemContext())) {
                case ENTITY_CATALOG_PLAYLIST:
                    // Each get(0) takes only the first prepared method of each skill. An empty
                    // result from either skill throws, and that is caught by invoke.
                    methods.add(ShowCatalogPlaylistSkill.prepareInvoke(
                                    mapping.getEntityIdType(),
                                    mapping.getEntityId(),
                                    contentInfo)
                                    .get(0));
                            methods.add(PlayCatalogPlaylistSkill.prepareInvoke(
                                    mapping.getEntityIdType(),
                                    mapping.getEntityId(),
                                    mapping.getPlayMode(),
                                    contentInfo)
                                    .get(0));

                            return methods;
                case ENTITY_LIBRARY_PLAYLIST:
                            methods.add(ShowLibraryPlaylistSkill.prepareInvoke(
                                    mapping.getEntityIdType(),
                                    mapping.getEntityId(),
                                    contentInfo)
                                    .get(0));
                            methods.add(PlayLibraryPlaylistSkill.prepareInvoke(
                                    mapping.getEntityIdType(),
                                    mapping.getEntityId(),
                                    mapping.getPlayMode(),
                                    contentInfo)
                                    .get(0));

                            return methods;
                default:
                    return Collections.emptyList();
            }
        } else {
            // Without the one-click gate, selecting a tile only opens the playlist, returning the
            // show skill's full method list unchanged.
            switch (WidgetItemContext.valueOf(mapping.getWidgetItemContext())) {
                case ENTITY_CATALOG_PLAYLIST: return ShowCatalogPlaylistSkill.prepareInvoke(
                        mapping.getEntityIdType(),
                        mapping.getEntityId(),
                        contentInfo);
                case ENTITY_LIBRARY_PLAYLIST: return ShowLibraryPlaylistSkill.prepareInvoke(
                        mapping.getEntityIdType(),
                        mapping.getEntityId(),
                        contentInfo);
                default:
                    return Collections.emptyList();
            }
        }
    }

    /**
     * Made-for-you selection opens catalog or library playlists or plays stations. Any other item
     * context, including album and artist, yields an empty method list.
     */
    private List<Method> getMadeForYouMethods(final LibraryContextMapping mapping) {
        Map<String, String> contentInfo = getContentInfo(mapping);
        switch (WidgetItemContext.valueOf(mapping.getWidgetItemContext())) {
            case ENTITY_CATALOG_PLAYLIST: return ShowCatalogPlaylistSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    contentInfo);
            case ENTITY_LIBRARY_PLAYLIST: return ShowLibraryPlaylistSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    contentInfo);
            case ENTITY_STATION: return PlayStationSkill.prepareInvoke(
                    mapping.getEntityIdType(),
                    mapping.getEntityId(),
                    contentInfo);
        }

        return Collections.emptyList();
    }

    /**
     * Builds the content-info map passed to the skills. Both keys are added only when source and
     * instance id are both non-blank; otherwise the map is empty, never partly filled.
     */
    private Map<String, String> getContentInfo(final LibraryContextMapping mapping) {
        Map<String, String> contentInfo = new HashMap<>();
        if (StringUtils.isNotBlank(mapping.getContentSrc()) && StringUtils.isNotBlank(mapping.getContentInfoInstId())) {
            contentInfo.put("contentSrc", mapping.getContentSrc());
            contentInfo.put("contentInfoInstId", mapping.getContentInfoInstId());
        }
        return contentInfo;
    }

    /**
     * Each gate helper looks up the provider on every call and returns false when no
     * FeatureGateProvider is registered.
     */
    private boolean shouldShowBannerToImportPlaylists() {
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        return featureGateProvider != null &&
                featureGateProvider.isFeatureAvailable(CurateFeatureGating.IMPORT_PLAYLIST);
    }

    private boolean shouldShowOneClickButtonPlaylistWidget() {
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        return featureGateProvider != null &&
                featureGateProvider.isFeatureAvailable(CurateFeatureGating.SHOW_ONE_CLICK_BUTTON_PLAYLIST);
    }

    /**
     * This gate is inverted: the link shows when DISABLE_SONG_HISTORY_LINK is unavailable. With no
     * provider, it still returns false, so the song-history link is hidden.
     */
    private boolean shouldShowSongHistoryLink() {
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        return featureGateProvider != null &&
                !featureGateProvider.isFeatureAvailable(CurateFeatureGating.DISABLE_SONG_HISTORY_LINK);
    }

    /**
     * Read only when the playlists shoveler is being built, once per call to bindWidgets.
     */
    private boolean shouldShowNewPlaylistButtonLibrary() {
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        return featureGateProvider != null &&
                featureGateProvider.isFeatureAvailable(CurateFeatureGating.SHOW_NEW_PLAYLIST_BUTTON_LIBRARY);
    }

  /**
   * Consulted only when all-access items exist, because the empty-list check comes first in the
   * condition.
   */
  private boolean shouldShowAllAccessPlaylistsLibrary() {
    FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
    return featureGateProvider != null &&
        featureGateProvider.isFeatureAvailable(CurateFeatureGating.ALL_ACCESS_PLAYLISTS_LIBRARY);
  }
}
