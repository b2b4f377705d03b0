/*
 * Holds the state of a code-based sign-in: the link code, its time to live and polling interval,
 * and a QR code image of the code entry URL built from the login domain. setLinkCodeResponse
 * stores a new response and then regenerates the QR bitmap with ZXing. Until a response arrives,
 * qrCode is a blank 256 by 256 bitmap. resetTTLAndPolling zeroes both timing values but keeps the
 * code and the image.
 */
package com.amazon.mp3.auto.signin

import android.graphics.Bitmap
import com.amazon.mp3.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

class LinkCodeWrapper(val loginDomain: String) {
    var linkCode: String = ""
        private set

    var timeToLive: Long = 0
        private set

    var pollingInterval: Long = 0
        private set

    var qrCode: Bitmap = Bitmap.createBitmap(
        QR_CODE_WIDTH,
        QR_CODE_HEIGHT,
        Bitmap.Config.RGB_565
    )
        private set

    private val codeEntryURL = "$loginDomain/code"

    fun resetTTLAndPolling() {
        timeToLive = 0
        pollingInterval = 0
    }

    fun setLinkCodeResponse(linkCode: String, timeToLive: Long, pollingInterval: Long) {
        this.linkCode = linkCode
        this.timeToLive = timeToLive
        this.pollingInterval = pollingInterval
        this.generateQRCode()
    }

    /**
     * Builds the code entry url that contains the link code as a query parameter in the url.
     */
    fun buildCodeEntryURL(): String{
        // An empty code yields the bare entry URL; otherwise the code is appended as the cbl-code
        // query parameter without URL encoding.
        return if (linkCode == "") {
            codeEntryURL
        } else {
           "$codeEntryURL?cbl-code=${linkCode}"
        }
    }

    /**
     * Generates a QRBitmap from a QRMatrix.
     */
    private fun generateQRCode() {
        val url = buildCodeEntryURL()
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
        // Asks for a two-module quiet zone around the symbol, inside the requested 256 by 256
        // size.
        hints.put(EncodeHintType.MARGIN, 2)

        // A WriterException from encode is not caught here, so it reaches the caller of
        // setLinkCodeResponse after the code and timings are already stored.
        val bitMatrix: BitMatrix  = MultiFormatWriter()
            .encode(url, BarcodeFormat.QR_CODE, QR_CODE_WIDTH, QR_CODE_HEIGHT, hints)
        val bitMatrixWidth: Int = bitMatrix.width
        val bitMatrixHeight: Int = bitMatrix.height
        // With an empty matrix the previous qrCode is kept, so the image may not match the new
        // link code.
        if (bitMatrixWidth == 0 || bitMatrixHeight == 0) {
            Log.error(TAG, "Resulting QR code has invalid dimensions!");
        } else {
            // Pixels are packed row by row: (x, y) lands at y * width + x, for example (3, 2) in a
            // 256-wide matrix lands at 515.
            val bitMatrixPixels = IntArray(bitMatrixWidth * bitMatrixHeight)
            for (y in 0 until bitMatrixHeight) {
                val offset = y * bitMatrixWidth
                for (x in 0 until bitMatrixWidth) {
                    bitMatrixPixels[offset + x] = if (bitMatrix.get(x, y)) BLACK else WHITE
                }
            }
            val qrCode = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888)
            // Offset 0 and a stride equal to the width match that row-by-row layout.
            qrCode.setPixels(
                bitMatrixPixels,
                0,
                bitMatrixWidth,
                0,
                0,
                bitMatrixWidth,
                bitMatrixHeight
            )
            this.qrCode = qrCode
        }
    }

    companion object {
        /**
         * Opaque ARGB colors, written as Long literals and narrowed because they exceed Int's
         * positive range.
         */
        private const val WHITE = 0xFFFFFFFF.toInt()
        private const val BLACK = 0xFF000000.toInt()

        private const val QR_CODE_WIDTH = 256
        private const val QR_CODE_HEIGHT = 256
        private val TAG = LinkCodeWrapper::class.java.simpleName
    }
}
