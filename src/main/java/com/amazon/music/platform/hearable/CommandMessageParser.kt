package com.amazon.music.platform.hearable

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Parser for Command Message
 *
 *  Message format:
 *  - 1 byte: Command
 *  - 2 bytes: Length of JSON string (big-endian)
 *  - N bytes: JSON array whose first element is an object with deviceTypeId field
 */
class CommandMessageParser {
    /**
     * Parse the ByteArray to a CommandMessage object.
     */
    fun parse(byteArray: ByteArray): CommandMessage {
        val message = CommandMessage()

        // Shorter than the 3-byte header, so the result stays UNKNOWN with an empty deviceTypeId.
        if (byteArray.size < 3) {
            return message
        }

        if (byteArray[0] == Command.QUICK_ACCESS.code) {
            message.command = Command.QUICK_ACCESS

            // Parse the length of payload as big-endian
            val length = (((byteArray[1].toInt() and 0xFF) shl 8) or (byteArray[2].toInt() and 0xFF));
            // For example, bytes 0x01 0x02 give length 258. A zero or truncated payload keeps
            // QUICK_ACCESS but leaves deviceTypeId empty. Bytes past 3 + length are ignored.
            if (length == 0 || byteArray.size - 3 < length) {
                return message
            }

            // Parse payload json
            val jsonString = byteArray.decodeToString(3, 3 + length, throwOnInvalidSequence = false)
            // SerializationException extends IllegalArgumentException, so malformed JSON or a
            // non-object first element is caught here.
            try {
                val json = Json.decodeFromString<JsonArray>(jsonString).firstOrNull() ?: return message
                message.deviceTypeId = Json.decodeFromJsonElement<MessagePayload>(json).deviceTypeId
            } catch (error: kotlin.IllegalArgumentException) {
                return message
            }
        }

        return message
    }
}
