/*
 * Reports whether the RECORD_AUDIO permission is granted by passing it as a one-element array to
 * GrantPermissionActivity.areAllGranted.
 */
package com.amazon.mp3.voice.onboarding.provider

import android.Manifest
import android.content.Context
import com.amazon.mp3.activity.GrantPermissionActivity
import com.amazon.music.platform.aom.onboarding.provider.MicPermissionProvider

class AlexaMicPermissionProvider(private val context: Context) : MicPermissionProvider {

    override fun isMicPermissionGranted(): Boolean {
        return GrantPermissionActivity.areAllGranted(context, arrayOf(Manifest.permission.RECORD_AUDIO))
    }
}
