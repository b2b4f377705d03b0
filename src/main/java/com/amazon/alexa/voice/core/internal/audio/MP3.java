package com.amazon.alexa.voice.core.internal.audio;

import com.amazon.alexa.voice.core.Logger;

/**
 * Defines helper utilities for MP3 interaction.
 */
public final class MP3 {
    private static final int[] SAMPLE_RATE_MPEG_1 = new int[]{44100, 48000, 32000, -1};

    private static final int[] SAMPLE_RATE_MPEG_2 = new int[]{22050, 24000, 16000, -1};
    private static final int[] SAMPLE_RATE_MPEG_25 = new int[]{11025, 12000, 8000, -1};

    private static final int[] BITRATE_MPEG_1_LAYER_1 = new int[]{0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448, -1};

    private static final int[] BITRATE_MPEG_1_LAYER_2 = new int[]{0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, -1};

    private static final int[] BITRATE_MPEG_1_LAYER_3 = new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, -1};

    private static final int[] BITRATE_MPEG_2_LAYER_1 = new int[]{0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256, -1};

    private static final int[] BITRATE_MPEG_2_LAYER_2_3 = new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, -1};

    private MP3() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Calculates MP3 duration of a given MP3 data source. Method iterates all available frames
     * of the data and calculates total duration as sum of all frame durations.
     *
     * @param data   A source of MP3 data.
     * @param offset Start offset of {@code data}.
     * @param count  Total number of bytes inside {@code data}.
     *
     * @return Total duration of MP3 or {@code -1} in case of errors.
     */
    public static long getDurationMillis(final byte[] data,
            final int offset,
            final int count) {
        // If count is less than 10, then data is not sufficient for frame header retrieving.
        if (count < 10) {
            return -1;
        }

        if (data == null || offset < 0 || count > data.length - offset) {
            return -1;
        }

        int position = offset;

        // Check ID3 tag
        if (
                (data[position++] != 'I') ||
                        (data[position++] != 'D') ||
                        (data[position++] != '3')) {
            return -1;
        }

        // At that place, marker "ID3" is correct
        // Parse the version number
        int version = data[position++] & 0xFF;
        int revision = data[position++] & 0xFF;

        // Parse flags
        int flags = data[position++] & 0xFF;

        // We support ID3 version >= 3 only and none of the lower four flag bits set
        if (version < 3 || (flags & 0xF) != 0) {
            Logger.debug("ID3 v2.%d.%d is not supported",
                    version, revision);

            return -1;
        }

        Logger.debug("ID3 v2.%d.%d %d bytes",
                version, revision, count);

        // Check for unsynchronisation flag
        boolean unsynchronized = (flags & 0x80) != 0;

        // Check for footer presence flag
        boolean hasFooter = false;

        if (version >= 4 && (flags & 0x10) != 0) {
            hasFooter = true;
        }

        if (unsynchronized) {
            // Unsynchronized tags are not supported
            return -1;
        }

        // Calculate the tag size without header
        int tagSize = getSyncsafeInt(data, position);
        position += 4;

        if (hasFooter) {
            tagSize += 10;
        }

        long timeMillis = 0;

        // Now get available data
        position += tagSize;
        int available = count - (position - offset);
        if (available <= 0) {
            return -1;
        }

        while (available > 0) {
            // A frame header takes 4 bytes.
            if (available < 4) {
                return -1;
            }

            int a = data[position] & 0xFF;
            int b = data[position + 1] & 0xFF;
            int c = data[position + 2] & 0xFF;
            int d = data[position + 3] & 0xFF;

            int versionIdx = (b & 0x18) >> 3;
            int layerIdx = (b & 0x06) >> 1;
            int bitRateIdx = (c & 0xF0) >> 4;
            int sampleRateIdx = (c & 0x0C) >> 2;
            int paddingIdx = (c & 0x02) >> 1;

            if (a != 0xFF || (b & 0xE0) != 0xE0) {
                return -1;
            }

            int size = 0;

            int padding = getPadding(layerIdx, paddingIdx);
            int bitRate = getBitrate(versionIdx, layerIdx, bitRateIdx);
            if (bitRate == -1 || bitRate == 0) {
                return -1;
            }
            bitRate *= 1000;

            int sample_rate = getSampleRate(versionIdx, sampleRateIdx);
            if (sample_rate == -1) {
                return -1;
            }
            int samplePerFrames = getSamplesPerFrame(versionIdx, layerIdx);

            timeMillis += samplePerFrames * 1000L / sample_rate;

            // Calculate frame size
            if (layerIdx == 3) {
                size = 4 * ((samplePerFrames / 32) * bitRate / sample_rate) + padding;
            } else if (layerIdx == 2 || layerIdx == 1) {
                size = ((samplePerFrames / 8) * bitRate / sample_rate) + padding;
            } else {
                return -1;
            }

            available -= size;
            position += size;
        }
        return timeMillis;
    }

    private static int getSampleRate(final int versionIdx, final int sampleRateIdx) {
        if (versionIdx == 3) {
            return SAMPLE_RATE_MPEG_1[sampleRateIdx];
        } else if (versionIdx == 2) {
            return SAMPLE_RATE_MPEG_2[sampleRateIdx];
        } else if (versionIdx == 0) {
            return SAMPLE_RATE_MPEG_25[sampleRateIdx];
        } else {
            return -1;
        }
    }

    private static int getBitrate(final int versionIdx, final int layerIdx, final int bitRateIdx) {
        if (versionIdx == 3) {
            if (layerIdx == 3) {
                return BITRATE_MPEG_1_LAYER_1[bitRateIdx];
            } else if (layerIdx == 2) {
                return BITRATE_MPEG_1_LAYER_2[bitRateIdx];
            } else if (layerIdx == 1) {
                return BITRATE_MPEG_1_LAYER_3[bitRateIdx];
            }
        }

        if (versionIdx == 2 || versionIdx == 0) {
            if (layerIdx == 3) {
                return BITRATE_MPEG_2_LAYER_1[bitRateIdx];
            } else if (layerIdx == 2 || layerIdx == 1) {
                return BITRATE_MPEG_2_LAYER_2_3[bitRateIdx];
            }
        }

        return -1;
    }

    private static int getSyncsafeInt(final byte[] b,
            final int index) {
        return ((b[index] & 0x7F) << 21)
                | ((b[index + 1] & 0x7F) << 14)
                | ((b[index + 2] & 0x7F) << 7)
                | (b[index + 3] & 0x7F);
    }

    private static int getPadding(final int layerIdx,
            final int paddingIdx) {
        if (paddingIdx == 0) {
            return 0;
        } else if (layerIdx == 3) {
            return 4;
        } else if (layerIdx == 2 || layerIdx == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    private static int getSamplesPerFrame(final int versionIdx, final int layerIdx) {
        if (layerIdx == 3) {
            return 384;
        } else if (layerIdx == 2) {
            return 1152;
        } else if (layerIdx == 1) {
            if (versionIdx == 2 || versionIdx == 0) {
                return 576;
            } else if (versionIdx == 3) {
                return 1152;
            }
        }
        return -1;
    }
}
