package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum

/**
 * Provides information related to Device Current Playback State.
 * @property referenceId uniquely identifies the Entity being Streamed.
 * @property type helps identify which sub-api capabilities can be used for this Entity.
 * @property progressInMs current Playback position to identify the bookmark state on the device.
 * @property progressTimestamp bookmark timestamp on the device.
 * @property title default title (and subtitle) to be shown on the User interface.
 * @property subTitle default title (and subtitle) to be shown on the User interface.
 * @property imageMetadata entity imageMetadata that provides the graphical representation to be shown on the User Interface.
 */
data class DeviceCurrentPlaybackState(
    val referenceId: String,
    val type: QueueEntityIdTypeEnum,
    val progressInMs: Float,
    val progressTimestamp: Long,
    val title: String?,
    val subTitle: String?,
    val imageMetadata: ImageMetadata?,
)
