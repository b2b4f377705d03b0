/*
 * Central table of playback exception codes that links each numeric code to a feature-gate check,
 * a metrics event and a message string resource. Callers read the gated event mapping through
 * getExceptionList and resolve display text separately through getMessageResourceId. Both are
 * keyed on the same Exceptions values.
 */
package com.amazon.mp3.playback

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.featuregate.Feature

object PlaybackExceptions {
    /**
     * Codes 243 to 245 share one gate, while 180 has its own. isEnabled is stored as a function
     * reference, so the gate is evaluated each time a caller invokes it, not when the list is
     * built.
     */
    private val exceptionList = listOf<ExceptionData>(
        ExceptionData(
            Exceptions.PLAYBACK_EXCEPTION.value,
            Feature.error_180_flex_event_enabled::isEnabled,
            CloudQueueFlexMetricsManager.Event.PLAYBACK_EXCEPTION
        ),
        ExceptionData(
            Exceptions.CQ_INTERACTION_PATTERN.value,
            Feature.error_cloud_queue_flex_event_enabled::isEnabled,
            CloudQueueFlexMetricsManager.Event.CQ_INTERACTION_PATTERN
        ),
        ExceptionData(
            Exceptions.NULL_TRACK_LIST.value,
            Feature.error_cloud_queue_flex_event_enabled::isEnabled,
            CloudQueueFlexMetricsManager.Event.NULL_TRACK_LIST
        ),
        ExceptionData(
            Exceptions.NO_MPQS_LEGACY_SUPPORT.value,
            Feature.error_cloud_queue_flex_event_enabled::isEnabled,
            CloudQueueFlexMetricsManager.Event.NO_MPQS_LEGACY_SUPPORT
        )
    )

    enum class Exceptions(val value: Int) {
        PLAYBACK_EXCEPTION(180),
        CQ_INTERACTION_PATTERN(243),
        NULL_TRACK_LIST(244),
        NO_MPQS_LEGACY_SUPPORT(245);
    }

    fun getExceptionList(): List<ExceptionData> = exceptionList

    fun getMessageResourceId(exception: Int): Int {
            // Any code not in Exceptions, for example 999, falls through to the generic dialog
            // header string instead of failing.
            return when(exception) {
                Exceptions.PLAYBACK_EXCEPTION.value -> {
                    R.string.dmusic_playback_generic_error_buydrm_player_dialog_detail
                }
                Exceptions.CQ_INTERACTION_PATTERN.value -> {
                    R.string.dmusic_playback_cq_interaction_pattern_error_buydrm_player_dialog_detail
                }
                Exceptions.NULL_TRACK_LIST.value -> {
                    R.string.dmusic_playback_track_list_error_buydrm_player_dialog_detail
                }
                Exceptions.NO_MPQS_LEGACY_SUPPORT.value -> {
                    R.string.dmusic_playback_legacy_mpqs_station_support_error_buydrm_player_dialog_detail
                }
                else -> R.string.dmusic_playback_error_media_player_dialog_header
            }
        }

}
