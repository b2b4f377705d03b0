package com.valvovik.sye.syeClient.audio

/** The audio stream the player plays now. */
interface ISyeAudioStreamInfo
