/*
 * Receives the video stream now playing whenever it changes.
 */
package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo

interface IVideoTrackListener {
    fun onVideoStreamChange(info: ISyeVideoStreamInfo)
}
