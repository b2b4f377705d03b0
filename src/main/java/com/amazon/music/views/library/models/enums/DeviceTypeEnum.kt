package com.amazon.music.views.library.models.enums

/**
 * Kind of casting device in the device list; the troubleshoot entry opens help.
 */
enum class DeviceTypeEnum {
    COMPUTER,
    TV,
    TROUBLESHOOT
}
