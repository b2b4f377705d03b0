/*
 * Builds image-service URLs by making a fixed sequence of transform calls on the receiver inside
 * apply and then rendering it with toUrl. toLiveEventUrl squares, borders and crops the image,
 * overlays the two text strings in the same font at different vertical positions, then rescales;
 * toMerchUrl squares and borders the image and adds a sticker only when asked.
 */
package com.amazon.music.alps.liveevent.ktx

import com.amazon.music.msautils.MsaUrl

fun MsaUrl.toLiveEventUrl(
    primaryText: String,
    secondaryText: String
): String {
    return apply {
        scaleToSquare(450)
        border(350, 8, 8, 8)
        crop(350, 350, 800, 450)
        centeredText(
            primaryText,
            450,
            135,
            100,
            350,
            "AmazonEmberBold",
            70,
            244,
            62,
            33,
            5
        )
        centeredText(
            secondaryText,
            450,
            245,
            100,
            350,
            "AmazonEmberBold",
            38,
            255,
            255,
            255,
            5
        )
        scaleToHeight(500)
        qualityPercent(100)
        forceMediaExtension("jpg")
    }.toUrl()
}

fun MsaUrl.toMerchUrl(
    showBadge: Boolean?,
): String {
    return apply {
        upscaleToSquare(450)
        border(25,255,255,255)
        // A null showBadge counts as false, so no sticker is added.
        if (showBadge == true) {
            stickerBottom(
                "MerchBadge"
            )
        }
        qualityPercent(100)
        forceMediaExtension("jpg")
    }.toUrl()
}
