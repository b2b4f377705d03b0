package com.amazon.music.platform.aom.pca

import com.amazon.music.platform.aom.CapabilityConfiguration

/**
 * Configuration for the capability to recognize a user and communicate the recognized user information.
 *
 * @property is1pDevice whether the device is a first-party device
 */
data class IdentityRecognitionConfiguration(val is1pDevice: Boolean = false) : CapabilityConfiguration()
