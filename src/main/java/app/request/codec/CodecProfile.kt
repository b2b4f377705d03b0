package app.request.codec

import android.media.MediaCodecInfo.CodecProfileLevel

/**
 * Video codec profile of a stream or decoder (AVC and HEVC). The values are the platform's CodecProfileLevel constants,
 * which only mean something within one codec family; 0 is undefined.
 */
enum class CodecProfile(val value: Int) {
    Undefined(0),
    AVCProfileBaseline(CodecProfileLevel.AVCProfileBaseline),
    AVCProfileConstrainedBaseline(CodecProfileLevel.AVCProfileConstrainedBaseline),
    AVCProfileMain(CodecProfileLevel.AVCProfileMain),
    AVCProfileConstrainedHigh(CodecProfileLevel.AVCProfileConstrainedHigh),
    AVCProfileExtended(CodecProfileLevel.AVCProfileExtended),
    AVCProfileHigh(CodecProfileLevel.AVCProfileHigh),
    AVCProfileHigh10(CodecProfileLevel.AVCProfileHigh10),
    AVCProfileHigh422(CodecProfileLevel.AVCProfileHigh422),
    AVCProfileHigh444(CodecProfileLevel.AVCProfileHigh444),
    HEVCProfileMain(CodecProfileLevel.HEVCProfileMain),
    HEVCProfileMain10(CodecProfileLevel.HEVCProfileMain10),
    HEVCProfileMain10HDR10(CodecProfileLevel.HEVCProfileMain10HDR10),
    HEVCProfileMain10HDR10Plus(CodecProfileLevel.HEVCProfileMain10HDR10Plus),
}
