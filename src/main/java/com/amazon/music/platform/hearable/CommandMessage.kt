package com.amazon.music.platform.hearable

/**
 * Parsed message for command from a hearable device.
 * @param command Command enum
 * @param deviceTypeId Device Type Id of the device which sent the command.
 */
class CommandMessage (
    var command: Command,
    var deviceTypeId: String
) {
    /**
     * Starting state for parsing. Rejected input is returned with these values.
     */
    constructor(): this(
        command = Command.UNKNOWN,
        deviceTypeId = ""
    )
}
