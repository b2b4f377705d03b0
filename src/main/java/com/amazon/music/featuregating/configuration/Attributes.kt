package com.amazon.music.featuregating.configuration

/**
 * object representing the expected arcus attributes to match in arcus config objects
 */
data class Attributes(
    val carrier: String?,
    val deviceId: String?,
    val deviceModel: String?,
    val deviceManufacturer: String?,
    val marketplace: String?,
    val territory: String?,
    val appVersion : Int?,
    val osVersion: Int?
)
