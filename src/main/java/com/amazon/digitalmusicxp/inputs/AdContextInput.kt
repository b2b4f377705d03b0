/*
 * Carries a device's ad context; of its fields, only advertiserId may be null.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.DeviceFamilyEnum

data class AdContextInput(val userAgent: String, val deviceFamily: DeviceFamilyEnum, val advertiserId: String?)
