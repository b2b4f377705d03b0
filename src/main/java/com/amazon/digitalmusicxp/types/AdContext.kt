package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.DeviceFamilyEnum

/**
 * Contains properties related to ad targeting context
 * @property userAgent ad userAgent of the device or application
 * @property deviceFamily deviceFamily is the device classification or category
 * @property advertiserId advertiserId is used to identify the device for ad tracking
 */
data class AdContext(
    val userAgent: String,
    val deviceFamily: DeviceFamilyEnum,
    val advertiserId: String? = null
)
