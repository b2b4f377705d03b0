package com.amazon.music.media.auto.provider

/**
 * Receives the Brush home page (and its see-more pages) once [MuseBrushPageProvider] has loaded
 * and converted them: widget title to its items.
 */
interface OnMusicLoadedListener {
    fun onBrushHomePageFetched(widgetsMap: Map<String, List<AutoMediaItem>>)

    fun onBrushHomeSeeMorePageFetched(widgetMap: Map<String, List<AutoMediaItem>>, widgetTitle: String)
}
