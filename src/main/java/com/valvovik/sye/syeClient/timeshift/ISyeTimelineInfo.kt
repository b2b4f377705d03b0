package com.valvovik.sye.syeClient.timeshift

/** Where the player is on the stream's timeline. */
interface ISyeTimelineInfo
