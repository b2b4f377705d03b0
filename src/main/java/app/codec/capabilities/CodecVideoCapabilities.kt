/*
 * Wraps a nullable MediaCodecInfo.VideoCapabilities so that frame-rate and size queries return
 * defaults until capabilities is set.
 */
package app.codec.capabilities

import android.media.MediaCodecInfo
import android.os.Build
import android.util.Range
import androidx.annotation.RequiresApi

class CodecVideoCapabilities {
    var capabilities: MediaCodecInfo.VideoCapabilities? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun frameRateRange(width: Int, height: Int): Range<Double> {
        // An unset capabilities and a null result from getSupportedFrameRatesFor both give the
        // empty 0.0..0.0 range.
        return if (capabilities == null)
            Range.create(0.0, 0.0)
        else
            capabilities!!.getSupportedFrameRatesFor(width, height) ?: Range.create(0.0, 0.0)
    }

    fun supportsSize(width: Int, height: Int): Boolean {
        return capabilities != null && capabilities!!.isSizeSupported(width, height)
    }

}
