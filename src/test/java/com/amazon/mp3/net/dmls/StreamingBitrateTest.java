/*
 * Checks the conversions of StreamingBitrate. It reads a value from the stored preference string,
 * reads that string for DMLS requests, and converts to and from the playback library's
 * BitRateSelection.
 */
package com.amazon.mp3.net.dmls;

import static org.junit.Assert.assertEquals;

import com.amazon.music.media.playback.config.BitRateSelection;
import org.junit.Test;

/** Settings, streaming audio quality: the stored preference value, what is sent to DMLS, and back. */
public class StreamingBitrateTest {

    @Test
    public void theStoredPreferenceIsReadBackAndUnknownValuesMeanAuto() {
        // A known name reads back as its value. ALL, ULTRA and null all fall back to AUTO.
        assertEquals(StreamingBitrate.KATANA, StreamingBitrate.fromEntryValue("KATANA"));
        assertEquals(StreamingBitrate.AUTO, StreamingBitrate.fromEntryValue("ALL"));
        assertEquals(StreamingBitrate.AUTO, StreamingBitrate.fromEntryValue("ULTRA"));
        assertEquals(StreamingBitrate.AUTO, StreamingBitrate.fromEntryValue(null));
    }

    @Test
    public void hdIsAskedOfDmlsAsHigh() {
        // For DMLS, the stored KATANA is sent as HIGH, while LOW and null read as they do for
        // storage.
        assertEquals(StreamingBitrate.HIGH, StreamingBitrate.fromEntryValueForDMLS("KATANA"));
        assertEquals(StreamingBitrate.LOW, StreamingBitrate.fromEntryValueForDMLS("LOW"));
        assertEquals(StreamingBitrate.AUTO, StreamingBitrate.fromEntryValueForDMLS(null));
    }

    @Test
    public void everyQualityRoundTripsThroughTheBitRateSelection() {
        for (StreamingBitrate quality : StreamingBitrate.values()) {
            // Every value must survive conversion to a BitRateSelection and back.
            assertEquals(quality, StreamingBitrate.fromBitRateSelection(quality.convertToBitRateSelection()));
        }
        // MEDIUM maps to HIGH.
        assertEquals(StreamingBitrate.HIGH, StreamingBitrate.fromBitRateSelection(BitRateSelection.MEDIUM));
    }
}
