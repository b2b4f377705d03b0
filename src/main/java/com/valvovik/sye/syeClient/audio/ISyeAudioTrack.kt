package com.valvovik.sye.syeClient.audio

/** One audio track the stream offers. */
interface ISyeAudioTrack
