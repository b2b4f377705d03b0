package com.amazon.music.platform.providers

import com.amazon.music.platform.lyricReport.data.LyricsReportResponse

/**
 * Interface to define lyrics report function to enable platform-specific
 * implementation of the lyrics reporting feature.
 */
public interface LyricsReportProvider : InterfaceProvider {
    /**
     * Submits a customer report about lyrics
     */
    public suspend fun submitCustomerReport(
        id: String?,
        title: String?,
        durationInAsset: Double,
        reportedType: String,
        addedDetails: String?,
        creatorId: String?
    ): LyricsReportResponse
}
