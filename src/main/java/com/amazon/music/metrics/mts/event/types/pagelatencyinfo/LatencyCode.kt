/*
 * Maps a page type and a play action to a page-load latency code. Each table keyed by action type
 * belongs to one kind of page, and those tables are grouped under page types in a single index.
 * Lookup goes by page first, then by action, and yields null when either key is absent. Several
 * page types point at the same table, so they report identical codes.
 */
package com.amazon.music.metrics.mts.event.types.pagelatencyinfo

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

object LatencyCode {
    /**
     * PLAY_PLAYLIST and PLAY_CURATED_PLAYLIST resolve to the same playlist code, so the reported
     * code does not tell the two actions apart; BROWSE_RECOMMENDED also reads this table.
     */
    private var browseHomeIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_ALBUM to PageLoadLatencyCode.IPD_BROWSE_HOME_ALBUM,
            ActionType.PLAY_PLAYLIST to PageLoadLatencyCode.IPD_BROWSE_HOME_PLAYLIST,
            ActionType.PLAY_CURATED_PLAYLIST to PageLoadLatencyCode.IPD_BROWSE_HOME_PLAYLIST,
            ActionType.PLAY_ARTIST to PageLoadLatencyCode.IPD_BROWSE_HOME_ARTIST,
            ActionType.PLAY_STATION to PageLoadLatencyCode.IPD_BROWSE_HOME_STATION,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_BROWSE_HOME_SONG
    )

    /**
     * Has the same action keys as the browse-home table, but yields library codes, so the page
     * type alone decides which family of codes an action gets.
     */
    private var libraryIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_ALBUM to PageLoadLatencyCode.IPD_LIBRARY_ALBUM,
            ActionType.PLAY_PLAYLIST to PageLoadLatencyCode.IPD_LIBRARY_PLAYLIST,
            ActionType.PLAY_CURATED_PLAYLIST to PageLoadLatencyCode.IPD_LIBRARY_PLAYLIST,
            ActionType.PLAY_ARTIST to PageLoadLatencyCode.IPD_LIBRARY_ARTIST,
            ActionType.PLAY_STATION to PageLoadLatencyCode.IPD_LIBRARY_STATION,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_LIBRARY_SONG
    )

    /**
     * All three actions collapse to one song-history code, and any other action, such as
     * PLAY_ALBUM, yields null on this page.
     */
    private var librarySongHistoryIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_PLAYLIST to PageLoadLatencyCode.IPD_LIBRARY_SONG_HISTORY,
            ActionType.PLAY_SHUFFLE_ALL to PageLoadLatencyCode.IPD_LIBRARY_SONG_HISTORY,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_LIBRARY_SONG_HISTORY
    )

    /**
     * PLAY_SONG is not a key here, so playing a single song from this page yields no code.
     */
    private var libraryCloudSongsIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_ALL to PageLoadLatencyCode.IPD_LIBRARY_CLOUD_SONGS,
            ActionType.PLAY_SHUFFLE_ALL to PageLoadLatencyCode.IPD_LIBRARY_CLOUD_SONGS
    )

    /**
     * Shared by the plain, personalized and user playlist detail page types through the index
     * below.
     */
    private var playlistIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_SHUFFLE_ALL to PageLoadLatencyCode.IPD_PLAYLIST_DETAIL,
            ActionType.PLAY_PLAYLIST to PageLoadLatencyCode.IPD_PLAYLIST_DETAIL,
            ActionType.PLAY_CURATED_PLAYLIST to PageLoadLatencyCode.IPD_PLAYLIST_DETAIL,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_PLAYLIST_DETAIL
    )

    /**
     * PLAY_STATION is the only action on artist pages that gets a code of its own; shuffle, artist
     * and song plays all share the detail code.
     */
    private var artistIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_SHUFFLE_ALL to PageLoadLatencyCode.IPD_ARTIST_DETAIL,
            ActionType.PLAY_ARTIST to PageLoadLatencyCode.IPD_ARTIST_DETAIL,
            ActionType.PLAY_STATION to PageLoadLatencyCode.IPD_ARTIST_DETAIL_STATION,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_ARTIST_DETAIL
    )

    private var albumIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_SHUFFLE_ALL to PageLoadLatencyCode.IPD_ALBUM_DETAIL,
            ActionType.PLAY_ALBUM to PageLoadLatencyCode.IPD_ALBUM_DETAIL,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_ALBUM_DETAIL
    )

    /**
     * Only station and song plays are keyed, and the same table serves search, search-history and
     * search-suggestion pages.
     */
    private var searchIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_STATION to PageLoadLatencyCode.IPD_SEARCH_STATION,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_SEARCH_SONG
    )

    private var gemaIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_STATION to PageLoadLatencyCode.IPD_GEMA_STATION,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_GEMA_SONG
    )

    /**
     * Serves all four car-mode page types; PLAY_SHUFFLE_ALL is absent, so it yields null there.
     */
    private var carModeIPDLatencyCodes: HashMap<ActionType, PageLoadLatencyCode> = hashMapOf(
            ActionType.PLAY_STATION to PageLoadLatencyCode.IPD_CAR_MODE_STATION,
            ActionType.PLAY_SONG to PageLoadLatencyCode.IPD_CAR_MODE_SONG,
            ActionType.PLAY_ARTIST to PageLoadLatencyCode.IPD_CAR_MODE_ARTIST,
            ActionType.PLAY_ALBUM to PageLoadLatencyCode.IPD_CAR_MODE_ALBUM,
            ActionType.PLAY_PLAYLIST to PageLoadLatencyCode.IPD_CAR_MODE_PLAYLIST
    )

    /**
     * Object properties initialize in declaration order, so this index must stay below the tables
     * it references; declared above them, those references would be read before they are set.
     */
    private var ipdLatencyCodes: HashMap<PageType, Map<ActionType, PageLoadLatencyCode>> = hashMapOf(
            PageType.BROWSE_HOME to browseHomeIPDLatencyCodes,
            PageType.BROWSE_RECOMMENDED to browseHomeIPDLatencyCodes,
            PageType.LIBRARY_LANDING_PAGE to libraryIPDLatencyCodes,
            PageType.DETAIL_AUTO_PLAYLIST to librarySongHistoryIPDLatencyCodes,
            PageType.CLOUD_LIBRARY_SONGS to libraryCloudSongsIPDLatencyCodes,
            PageType.DETAIL_PLAYLIST to playlistIPDLatencyCodes,
            PageType.DETAIL_PERSONALIZED_PLAYLIST to playlistIPDLatencyCodes,
            PageType.DETAIL_USER_PLAYLIST to playlistIPDLatencyCodes,
            PageType.DETAIL_ARTIST to artistIPDLatencyCodes,
            PageType.BROWSE_ARTIST_DETAIL to artistIPDLatencyCodes,
            PageType.DETAIL_ALBUM to albumIPDLatencyCodes,
            PageType.BROWSE_SEARCH to searchIPDLatencyCodes,
            PageType.BROWSE_SEARCH_HISTORY to searchIPDLatencyCodes,
            PageType.BROWSE_SEARCH_SUGGESTIONS to searchIPDLatencyCodes,
            PageType.BROWSE_GEMA to gemaIPDLatencyCodes,
            PageType.CAR_MODE_PRESET_LIST to carModeIPDLatencyCodes,
            PageType.CAR_MODE_HOME to carModeIPDLatencyCodes,
            PageType.CAR_MODE_DETAIL to carModeIPDLatencyCodes,
            PageType.CAR_MODE_PLAY_QUEUE to carModeIPDLatencyCodes
    )

    /**
     * Example: (PLAY_STATION, DETAIL_ARTIST) goes through the artist table and gives
     * IPD_ARTIST_DETAIL_STATION. (PLAY_ALBUM, BROWSE_SEARCH) finds the search table, which has no
     * album key, and returns null.
     */
    fun getIpdLatencyCode(actionType: ActionType, pageType: PageType): PageLoadLatencyCode? {
        // A page type missing from the index makes the safe call stop at null before the action
        // lookup.
        return ipdLatencyCodes[pageType]?.get(actionType)
    }
}
