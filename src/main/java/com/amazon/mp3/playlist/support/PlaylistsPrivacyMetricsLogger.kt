/*
 * Turns a user's button choice in the playlist share and make-private warning dialogs into a tap
 * metric. Each dialog method maps the positive or negative button to one of two action types and
 * fixes the dialog's page type. It then hands the playlist id, as text, to sendUiClickMetric. That
 * method builds a UiClickEvent tagged as a playlist-id tap, stamps it with the current wall-clock
 * time and passes it to the manager from MetricsHolder.
 */
package com.amazon.mp3.playlist.support

import com.amazon.mp3.playlist.operation.PlaylistPrivacyMetadata
import com.amazon.mp3.playlist.operation.UserPlaylistShareMetadata
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

object PlaylistsPrivacyMetricsLogger {
    fun sendShareDialogMetricEvent(isPositiveButton: Boolean,
                                   userPlaylistMetadata: UserPlaylistShareMetadata) {
        // The positive button means the user chose to make the playlist public; any other press
        // means keep it private.
        val actionType =
            if (isPositiveButton) ActionType.SELECT_MAKE_PLAYLIST_PUBLIC else ActionType.SELECT_KEEP_PLAYLIST_PRIVATE
        val pageType = PageType.PLAYLIST_SHARE_WARNING_DIALOG
        // A null playlist id reaches the builder as a null entity id rather than stopping the
        // event.
        sendUiClickMetric(actionType, pageType, userPlaylistMetadata.id?.toString())
    }

    fun sendMakePrivateDialogMetric(isPositiveButton: Boolean,
                                    playlistPrivacyMetadata: PlaylistPrivacyMetadata) {
        // Mirrors the share dialog: here the positive button means make the playlist private.
        val actionType =
            if (isPositiveButton) ActionType.SELECT_MAKE_PLAYLIST_PRIVATE else ActionType.SELECT_KEEP_PLAYLIST_PUBLIC
        val pageType = PageType.PLAYLIST_MAKE_PRIVATE_WARNING_DIALOG
        sendUiClickMetric(actionType, pageType, playlistPrivacyMetadata.id?.toString())
    }

    /**
     * JvmStatic lets Java callers invoke this as a static method on the object.
     */
    @JvmStatic
    fun sendUiClickMetric(actionType: ActionType, pageType: PageType?, entityId: String?) {
        val event = UiClickEvent
            .builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withPageType(pageType)
            .withEntityId(entityId)
            .withEntityIdType(EntityIdType.PLAYLIST_ID)
            .withEventTime(System.currentTimeMillis())
            .build()
        // Only a non-null result of build is handed to the metrics manager.
        if (event != null) {
            MetricsHolder.getManager().handleEvent(event)
        }
    }
}
