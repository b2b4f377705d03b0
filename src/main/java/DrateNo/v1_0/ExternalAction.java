package DrateNo.v1_0;

/**
 * The constants have no explicit codes. Renaming one changes its name(), and reordering changes
 * ordinal(). Anything that stores or sends actions by either depends on them staying fixed.
 */
public enum ExternalAction {
    
    /**
     * Home tab
     */
    GO_BROWSE_HOME,
            
    /**
     * Library Playlists tab
     */
    GO_LIBRARY_PLAYLISTS,
            
    /**
     * Library Songs tab
     */
    GO_LIBRARY_SONGS,
            
    /**
     * Library Artists tab
     */
    GO_LIBRARY_ARTISTS,
        
    /**
     * Library Albums tab
     */
    GO_LIBRARY_ALBUMS,
    
    /**
     * Library Downloaded tab
     */
    GO_LIBRARY_DOWNLOADED,
    
    /**
     * Library Purchased tab
     */ 
    GO_LIBRARY_PURCHASED,
    
    /**
     * Library podcasts tab
     */ 
    GO_LIBRARY_PODCASTS,
    
    /**
     * Library Playlists See More
     */ 
    GO_LIBRARY_PLAYLISTS_SEE_MORE,
    
    /**
     * Create New Playlist
     */ 
    CREATE_NEW_PLAYLIST,
    
    /**
     * Profile tab
     */
    GO_PROFILE,
            
    /**
     * Show the "Recently Played" feed overlay
     */
    SHOW_RECENTLY_PLAYED,
    
    /**
     * Show the "Recently Added" feed overlay
     */
    SHOW_RECENTLY_ADDED,
    
    /**
     * Show the "Recently Downloaded" feed overlay
     */
    SHOW_RECENTLY_DOWNLOADED,
    
    /**
     * Show the "Import Playlists" overlay 
     */
    SHOW_IMPORT_PLAYLISTS,
    
    /**
     * Show all activity feeds
     */
    SHOW_ACTIVITY_FEEDS,
    
    /**
     * Show the Settings "page"
     */
    SHOW_SETTINGS,
            
    // Playback actions
    PLAY_PLAYLIST,
    PLAY_STATION,
    PLAY_ARTIST,
    PLAY_ALBUM,
    PLAY_SONG,
    
    /**
     * Show a catalog playlist
     */
    SHOW_CATALOG_PLAYLIST,
    
    /**
     * Show a library playlist
     */
    SHOW_LIBRARY_PLAYLIST,
    
    /**
     * Shuffle a playlist
     */ 
    SHUFFLE_PLAYLIST
}
