package com.amazon.mp3.util.extensions

import com.amazon.mp3.download.MusicDownloader
import com.amazon.music.downloads.DownloadState

/**
 * The app's integer download state for a download coordinator state (see
 * MusicDownloader.toAppDownloadState).
 */
fun DownloadState.toAppDownloadState(): Int = MusicDownloader.toAppDownloadState(this)

/**
 * Same mapping, for callers that pass the state as an argument.
 */
@JvmName("toAppDownloadStateOf")
fun toAppDownloadState(state: DownloadState): Int = state.toAppDownloadState()
