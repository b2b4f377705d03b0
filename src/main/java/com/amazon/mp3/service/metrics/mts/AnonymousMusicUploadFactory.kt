package com.amazon.mp3.service.metrics.mts

import android.content.Context

import com.amazon.music.metrics.mts.MTSEventUploader
import com.amazon.music.metrics.mts.android.MTSReportClientActionsV3Uploader

/**
 * It is for the anonymous metrics.
 * It will upload events with doesCustomerHaveCloudPlayerAccount set to true.
 */
class AnonymousMusicUploadFactory(private val context: Context) : MusicUploadFactory(
        context
) {
    override fun createUploader(): MTSEventUploader {
        return MTSReportClientActionsV3Uploader(AnonymousMusicUploadConfig(context))
    }

    class AnonymousMusicUploadConfig(private val context: Context) : MusicUploadFactory.MusicUploadConfig(context) {
        /**
         * Always true, so every event uploaded through this factory reports a cloud player
         * account, whatever the customer's real state.
         */
        override fun doesCustomerHaveCloudPlayerAccount(): Boolean {
            return true
        }
    }

}
