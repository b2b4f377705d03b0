/*
 * Builds the offered audio formats once, at class load, and converts the library's sample formats
 * to Android encoding and channel-mask values. The static block adds four rates in each of 16-bit
 * and float stereo PCM, then five 6-channel 48 kHz compressed formats, with the basic EAC3 format
 * held in its own field. It then puts the device's native 16-bit stereo rate at the front when
 * that rate is not already listed. The helpers classify formats, map encodings and format short
 * log strings.
 */
package com.amazon.digitalmusicplayback.internal;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.AudioSampleFormat;

import java.util.ArrayList;

final class AudioFormats {

  // Lists of supported formats.
  public static final ArrayList<AudioFormat> kAllFormats = new ArrayList<>();

  // A format supporting basic DDP (48K EAC3).
  public static final AudioFormat kBasicDDP;

  // Native format (16-bit stereo PCM at the device's native output sample rate).
  public static final AudioFormat kNativeFormat;

  // Android AudioFormat encoding defines
  public static final int ENCODING_IEC61937 = 13;
  /**
   * Returned by toAndroidEncoding for the JOC and MPEG-H sample formats.
   */
  public static final int ENCODING_E_AC3_JOC = 18;
  public static final int ENCODING_MPEGH_BL_L3 = 23;
  public static final int ENCODING_MPEGH_BL_L4 = 24;
  public static final int ENCODING_MPEGH_LC_L3 = 25;
  public static final int ENCODING_MPEGH_LC_L4 = 26;

  static {
    kAllFormats.add(new AudioFormat(44100, 3, AudioSampleFormat.SAMPLEFORMATS16, 2));
    kAllFormats.add(new AudioFormat(48000, 3, AudioSampleFormat.SAMPLEFORMATS16, 2));
    kAllFormats.add(new AudioFormat(96000, 3, AudioSampleFormat.SAMPLEFORMATS16, 2));
    kAllFormats.add(new AudioFormat(192000, 3, AudioSampleFormat.SAMPLEFORMATS16, 2));

    kAllFormats.add(new AudioFormat(44100, 3, AudioSampleFormat.SAMPLEFORMATFLOAT, 2));
    kAllFormats.add(new AudioFormat(48000, 3, AudioSampleFormat.SAMPLEFORMATFLOAT, 2));
    kAllFormats.add(new AudioFormat(96000, 3, AudioSampleFormat.SAMPLEFORMATFLOAT, 2));
    kAllFormats.add(new AudioFormat(192000, 3, AudioSampleFormat.SAMPLEFORMATFLOAT, 2));

    // kBasicDDP is kept out of kAllFormats.
    kBasicDDP = new AudioFormat(48000, 63, AudioSampleFormat.COMPRESSED_EAC3, 6);
    kAllFormats.add(new AudioFormat(48000, 63, AudioSampleFormat.COMPRESSED_EAC3_JOC, 6));
    kAllFormats.add(new AudioFormat(48000, 63, AudioSampleFormat.COMPRESSED_MPEGH_BL3, 6));
    kAllFormats.add(new AudioFormat(48000, 63, AudioSampleFormat.COMPRESSED_MPEGH_BL4, 6));
    kAllFormats.add(new AudioFormat(48000, 63, AudioSampleFormat.COMPRESSED_MPEGH_LC3, 6));
    kAllFormats.add(new AudioFormat(48000, 63, AudioSampleFormat.COMPRESSED_MPEGH_LC4, 6));

    // Read once, when the class loads; a later change to the native rate is not reflected.
    var nativeRate =
        AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
    kNativeFormat = new AudioFormat(nativeRate, 3,
                                    AudioSampleFormat.SAMPLEFORMATS16, 2);

    boolean foundNative = false;

    // Compares with the field-wise equals below. For example, a native rate of 48000 matches the
    // second entry, so nothing is added; a rate of 32000 matches no entry and is inserted first.
    for (AudioFormat af : kAllFormats) {
      if (equals(af, kNativeFormat)) {
        foundNative = true;
        break;
      }
    }

    if (!foundNative) {
      kAllFormats.add(0, kNativeFormat);
    }

    for (AudioFormat f : kAllFormats) {
    }
  }

  /**
   * Equal when the rate, channel layout, sample format and channel count all match; a null
   * argument throws NullPointerException.
   */
  public static boolean equals(AudioFormat left, AudioFormat right) {
    return left.getSampleRate() == right.getSampleRate() &&
           left.getChannelLayout() == right.getChannelLayout() &&
           left.getSampleFormat() == right.getSampleFormat() &&
           left.getChannelCount() == right.getChannelCount();
  }

  /**
   * Any sample format not listed here as compressed counts as PCM, including enum constants added
   * later.
   */
  public static boolean isPCM(AudioSampleFormat format) {
    switch (format) {
    case COMPRESSED_MPEGH_BL3:
    case COMPRESSED_MPEGH_BL4:
    case COMPRESSED_MPEGH_LC3:
    case COMPRESSED_MPEGH_LC4:
    case COMPRESSED_EAC3:
    case COMPRESSED_EAC3_JOC:
      return false;
    default:
      return true;
    }
  }

  /**
   * Only the four MPEG-H variants return true; both EAC3 formats return false.
   */
  public static boolean isMPEGH(AudioSampleFormat format) {
    switch (format) {
    case COMPRESSED_MPEGH_BL3:
    case COMPRESSED_MPEGH_BL4:
    case COMPRESSED_MPEGH_LC3:
    case COMPRESSED_MPEGH_LC4:
      return true;
    default:
      return false;
    }
  }

  /**
   * Unmapped formats yield ENCODING_INVALID instead of throwing.
   */
  public static int toAndroidEncoding(AudioSampleFormat format) {
    switch (format) {
    case SAMPLEFORMATS16:
      return android.media.AudioFormat.ENCODING_PCM_16BIT;
    case SAMPLEFORMATFLOAT:
      return android.media.AudioFormat.ENCODING_PCM_FLOAT;
    case COMPRESSED_EAC3:
      return android.media.AudioFormat.ENCODING_E_AC3;
    case COMPRESSED_EAC3_JOC:
      return ENCODING_E_AC3_JOC;
    case COMPRESSED_MPEGH_BL3:
      return ENCODING_MPEGH_BL_L3;
    case COMPRESSED_MPEGH_BL4:
      return ENCODING_MPEGH_BL_L4;
    case COMPRESSED_MPEGH_LC3:
      return ENCODING_MPEGH_LC_L3;
    case COMPRESSED_MPEGH_LC4:
      return ENCODING_MPEGH_LC_L4;
    default:
      return android.media.AudioFormat.ENCODING_INVALID;
    }
  }

  /**
   * The cast to int comes before the shift, so layout 3 becomes 12 and layout 63 becomes 252; bits
   * above the low 32 are lost in the cast.
   */
  public static int toAndroidChannelMask(long channelLayout) { return (int)channelLayout << 2; }

  /**
   * The rate is shown in whole kHz by integer division, so 44100 prints as 44.
   */
  public static String toShortString(int sampleRate, int encoding, int channels) {
    return String.format("AndroidFormat{%skHz,enc=%s,%sch}", sampleRate / 1000, encoding, channels);
  }

  public static String toShortString(AudioTrack track) {
    return AudioFormats.toShortString(track.getSampleRate(), track.getAudioFormat(), track.getChannelCount());
  }

  public static String toShortString(android.media.AudioFormat format) {
    return AudioFormats.toShortString(format.getSampleRate(), format.getEncoding(), format.getChannelCount());
  }
}
