package com.amazon.avod.media.playback.support;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Answers format support for the renderers the controller chooses from. Both renderer schemes
 * decode audio through the device's codecs, so whichever renderer plays, Dolby Digital Plus is
 * supported where the device lists an E-AC-3 decoder; the answer is looked up once.
 */
public class ConfigurablePlaybackSupportEvaluator implements PlaybackSupportEvaluator {
    private final RendererSchemeController mRendererSchemeController;
    private volatile Boolean mHasEac3Decoder;

    public ConfigurablePlaybackSupportEvaluator(@Nonnull final RendererSchemeController rendererSchemeController) {
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
    }

    @Override
    public boolean isDolbyDigitalPlusSupported(@Nullable final RendererSchemeType rendererSchemeType) {
        if (mHasEac3Decoder == null) {
            mHasEac3Decoder = hasDecoder(MediaFormat.MIMETYPE_AUDIO_EAC3);
        }
        return mHasEac3Decoder;
    }

    private static boolean hasDecoder(@Nonnull final String mimeType) {
        for (final MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (final String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
