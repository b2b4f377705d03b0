/*
 * Builds raw command messages byte by byte and checks what CommandMessageParser makes of them. It
 * checks the command for byte 0 or an unknown byte, and the device type of the first payload
 * object, which is empty when the payload can't be read.
 */
package com.amazon.music.platform.hearable;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Hearables, job: a command message (1 command byte, 2 length bytes big-endian, a JSON array) gives the command and the sender's device type. */
public class CommandMessageParserTest {

    private final CommandMessageParser parser = new CommandMessageParser();

    /**
     * The length goes in as two bytes, high then low, and ByteArrayOutputStream.write keeps only
     * the low eight bits of each int; declaredLength may differ from the real payload, and
     * trailing bytes follow the JSON.
     */
    private static byte[] message(int command, int declaredLength, String json, String trailing) {
        byte[] payload = (json + trailing).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(command);
        out.write(declaredLength >> 8);
        out.write(declaredLength & 0xFF);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static byte[] message(int command, String json) {
        return message(command, json.getBytes(StandardCharsets.UTF_8).length, json, "");
    }

    @Test
    public void aQuickAccessCommandCarriesTheDeviceTypeOfTheFirstPayloadObject() {
        // The JSON is 25 bytes, so the declared length of 25 ends before "garbage", which the
        // parser must not read.
        CommandMessage shortOne = parser.parse(message(0, 25, "[{\"deviceTypeId\":\"A1B2\"}]", "garbage"));
        assertEquals(Command.QUICK_ACCESS, shortOne.getCommand());
        assertEquals("A1B2", shortOne.getDeviceTypeId());

        String longId = "D".repeat(300);
        // This JSON is 347 bytes, so both length bytes are needed: 1 in the high byte and 91 in
        // the low one, since 256 + 91 = 347.
        CommandMessage longOne = parser.parse(message(0,
                "[{\"deviceTypeId\":\"" + longId + "\"},{\"deviceTypeId\":\"second\"}]"));
        assertEquals(longId, longOne.getDeviceTypeId());
    }

    @Test
    public void aBrokenPayloadKeepsTheCommandButNamesNoDevice() {
        // Declaring 40 bytes for a 25-byte payload leaves the message shorter than its stated
        // length.
        CommandMessage truncated = parser.parse(message(0, 40, "[{\"deviceTypeId\":\"A1B2\"}]", ""));
        CommandMessage notJson = parser.parse(message(0, "{deviceTypeId"));
        CommandMessage emptyArray = parser.parse(message(0, "[]"));
        for (CommandMessage parsed : new CommandMessage[] {truncated, notJson, emptyArray}) {
            assertEquals(Command.QUICK_ACCESS, parsed.getCommand());
            assertEquals("", parsed.getDeviceTypeId());
        }
    }

    @Test
    public void anUnknownCommandOrAMessageShorterThanItsHeaderIsUnknown() {
        CommandMessage other = parser.parse(message(7, "[{\"deviceTypeId\":\"A1B2\"}]"));
        assertEquals(Command.UNKNOWN, other.getCommand());
        assertEquals("", other.getDeviceTypeId());
        // Two bytes are fewer than the three-byte header.
        assertEquals(Command.UNKNOWN, parser.parse(new byte[] {0, 0}).getCommand());
    }
}
