/*
 * Merges a newer Amplify model into an older one of the same type. Each function starts from a
 * builder copy of the old object and overwrites a fixed list of fields with the new object's
 * values, so fields not listed keep the old values. No field is checked for null: whatever the new
 * object holds replaces the old value, even when it is empty.
 */
package com.amazon.mp3.amplifyqueue.utils

import com.amazon.mp3.amplifyqueue.model.CustomerDeviceSettings
import com.amazon.mp3.amplifyqueue.model.DevicePlaybackState
import com.amazon.mp3.amplifyqueue.model.QueueSequenceSlice

class AmplifyModelUtil {

    companion object {
        /**
         * Replaces the entity references, sequence version, slice ordinal, last-slice flag and
         * update time. Every other field of the result comes from the old slice.
         */
        fun overrideQueueSequenceSlice(
            oldQueueSequenceSlice: QueueSequenceSlice,
            newSequenceSlice: QueueSequenceSlice
        ): QueueSequenceSlice {
            return oldQueueSequenceSlice.copyOfBuilder()
                .entityReferences(newSequenceSlice.entityReferences)
                .sequenceVersion(newSequenceSlice.sequenceVersion)
                .sliceOrdinal(newSequenceSlice.sliceOrdinal)
                .isLastSlice(newSequenceSlice.isLastSlice)
                .updatedAt(newSequenceSlice.updatedAt)
                .build()
        }

        /**
         * Every listed field comes from the new state, including createdAt. The result therefore
         * carries the new object's creation time, not the old one's.
         */
        fun overrideDevicePlaybackState(
            oldDevicePlaybackState: DevicePlaybackState,
            newDevicePlaybackState: DevicePlaybackState
        ): DevicePlaybackState {
            return oldDevicePlaybackState.copyOfBuilder()
                .deviceCurrentPlaybackState(newDevicePlaybackState.deviceCurrentPlaybackState)
                .queueId(newDevicePlaybackState.queueId)
                .deviceType(newDevicePlaybackState.deviceType)
                .loopMode(newDevicePlaybackState.loopMode)
                .shuffleMode(newDevicePlaybackState.shuffleMode)
                .sequenceName(newDevicePlaybackState.sequenceName)
                .sequenceVersion(newDevicePlaybackState.sequenceVersion)
                .updatedAt(newDevicePlaybackState.updatedAt)
                .createdAt(newDevicePlaybackState.createdAt)
                .playbackState(newDevicePlaybackState.playbackState)
                .djMode(newDevicePlaybackState.djMode)
                .playbackContinuationMode(newDevicePlaybackState.playbackContinuationMode)
                .build()
        }

        /**
         * Every field set here comes from the new settings, including customerId and deviceId. The
         * old object supplies only the fields not listed.
         */
        fun overrideCustomerDeviceSettings(
            oldCustomerDeviceSettings: CustomerDeviceSettings,
            newCustomerDeviceSettings: CustomerDeviceSettings
        ): CustomerDeviceSettings {
            return oldCustomerDeviceSettings.copyOfBuilder()
                .adContext(newCustomerDeviceSettings.adContext)
                .customerId(newCustomerDeviceSettings.customerId)
                .deviceId(newCustomerDeviceSettings.deviceId)
                .deviceType(newCustomerDeviceSettings.deviceType)
                .languageOfPreference(newCustomerDeviceSettings.languageOfPreference)
                .locale(newCustomerDeviceSettings.locale)
                .parentalControls(newCustomerDeviceSettings.parentalControls)
                .sessionId(newCustomerDeviceSettings.sessionId)
                .supportedFeatures(newCustomerDeviceSettings.supportedFeatures)
                .timezone(newCustomerDeviceSettings.timezone)
                .updatedAt(newCustomerDeviceSettings.updatedAt)
                .build()
        }
    }
}
