package com.valvovik.sye.syeClient.view

/** Display settings of one view; the whole picture fits the view unless set otherwise. */
class SyeDisplaySettings(
    override var gravity: ISyeDisplaySettings.VideoGravity = ISyeDisplaySettings.VideoGravity.ASPECT_FIT,
) : ISyeDisplaySettings
