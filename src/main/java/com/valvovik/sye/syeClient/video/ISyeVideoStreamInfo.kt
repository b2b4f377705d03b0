package com.valvovik.sye.syeClient.video

/** The video stream the player plays now. */
interface ISyeVideoStreamInfo
