/*
 * Holds a lyrics report result: nullable status and private details.
 */
package com.amazon.music.platform.lyricReport.data

data class LyricsReportResponse(val reportStatus: Boolean?, private val details: String?)
