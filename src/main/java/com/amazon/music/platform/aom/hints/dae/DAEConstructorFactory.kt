package com.amazon.music.platform.aom.hints.dae

import com.amazon.music.platform.aom.hints.guiContext.GUIContext
import com.amazon.music.platform.aom.hints.guiContext.GUIContextPageType

/**
 * Factory to create a DAE using GUIContext
 *
 * Includes mapping methods to convert from GUIContext for every possible GUIContext and fall back
 */
class DAEConstructorFactory {
    /**
     * Lives in the companion object so callers use DAEConstructorFactory.getDAE without creating
     * an instance.
     */
    companion object {

        /**
         * Builds a DAE using a packed GUIContext object
         * @param guiContext can be null
         * @return valid DAE containing Music domain and A-M app, using the eventType found via the GUIContext object
         */
        fun getDAE(guiContext: GUIContext?): DAE {
            // A null guiContext gives a null pageType. That matches no branch and falls back to
            // IN_FOCUS, as does any page type not listed.
            val eventType : String = when (guiContext?.pageType) {
                // Each page type maps to the EventType constant of the same name, and the DAE
                // stores its name string. For example, ARTIST_DETAIL gives eventType
                // "ARTIST_DETAIL".
                GUIContextPageType.BROWSE_HOME -> EventType.BROWSE_HOME.name
                GUIContextPageType.ARTIST_DETAIL -> EventType.ARTIST_DETAIL.name
                GUIContextPageType.PLAYLIST_DETAIL -> EventType.PLAYLIST_DETAIL.name
                GUIContextPageType.LIBRARY -> EventType.LIBRARY.name
                GUIContextPageType.NOW_PLAYING -> EventType.NOW_PLAYING.name
                GUIContextPageType.GENRE_LANDING -> EventType.GENRE_LANDING.name
                GUIContextPageType.SEARCH -> EventType.SEARCH.name
                GUIContextPageType.PLAYLIST_LANDING -> EventType.PLAYLIST_LANDING.name
                GUIContextPageType.STATION_LANDING -> EventType.STATION_LANDING.name
                GUIContextPageType.PODCAST_LANDING -> EventType.PODCAST_LANDING.name
                GUIContextPageType.NEW_RELEASE_LANDING -> EventType.NEW_RELEASE_LANDING.name
                GUIContextPageType.MOST_POPULAR_LANDING -> EventType.MOST_POPULAR_LANDING.name
                GUIContextPageType.ALBUM_DETAIL -> EventType.ALBUM_DETAIL.name
                GUIContextPageType.USER_PLAYLIST_DETAIL -> EventType.USER_PLAYLIST_DETAIL.name
                GUIContextPageType.CLOUD_LIBRARY_PLAYLIST_LANDING -> EventType.CLOUD_LIBRARY_PLAYLIST_LANDING.name
                GUIContextPageType.CAR_MODE -> EventType.CAR_MODE.name
                else -> EventType.IN_FOCUS.name
            }

            // Domain and application are always fixed here, so only eventType distinguishes the
            // DAEs this factory returns.
            return DAE(Domain.MUSIC.name, Application.AMAZON_MUSIC.name, eventType)

        }

    }
}
