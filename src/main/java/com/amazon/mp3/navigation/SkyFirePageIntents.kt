/*
 * Holds the launch path shared by the merch detail, live event lineup and live streams handlers.
 * It packs a server-driven gallery screen into a home-activity intent and starts it.
 */
package com.amazon.mp3.navigation

import CoreInterface.v1_0.Method
import Touch.LiveStreamPlayerTemplateInterface.v1_0.ImmutableDisplayGenericErrorMethod
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.music.destination.core.Destination
import com.amazon.music.explore.skyfire.SkyFireUtils
import com.amazon.music.skyfire.ui.fragment.GalleryFragment

/**
 * Starts the home activity on a Skyfire gallery page whose content comes from the skill at
 * [skillPath], asked with [params] and the destination's ref marker and associate tag. A failed
 * request shows the generic error.
 */
internal fun startSkyFirePage(
    context: Context,
    destination: Destination,
    screenId: String,
    skillPath: String,
    params: Map<String, String?>
) {
    // A single error method, queued on SkyFireUtils' HTTP queue and passed below as the skill
    // call's error methods.
    val errorMethods = listOf<Method>(
        ImmutableDisplayGenericErrorMethod.builder().queue(SkyFireUtils.stHttpQueue()).build()
    )
    val skillParams = HashMap<String, String>()
    // Null values are dropped. For example, params id=m1 and entityType=null with ref r give
    // skillParams id=m1, refMarker=r.
    params.forEach { (key, value) -> if (value != null) skillParams[key] = value }
    // These are added after the params, so a param named refMarker or associateTag is overwritten
    // by the destination's value.
    destination.ref?.let { skillParams["refMarker"] = it }
    destination.tag?.let { skillParams["associateTag"] = it }

    val extras = Bundle()
    extras.putString("com.amazon.music.skyfire.ui.ScreenId", screenId)
    // The initial methods are serialized into one string so they can be stored in the bundle.
    extras.putString(
        "com.amazon.music.skyfire.ui.InitialMethods",
        SkyFireUtils.getSerializedMethods(
            listOf(SkyFireUtils.getInvokeHttpSkillMethod(skillPath, skillParams, errorMethods))
        )
    )

    val startIntent = MusicHomeActivity.getStartIntent(context)
    startIntent.putExtra("com.amazon.music.skyfire.ui.Fragment", GalleryFragment::class.java.name)
    // The screen id doubles as the fragment tag, for example liveEventLineups/42.
    startIntent.putExtra("com.amazon.music.skyfire.ui.Tag", screenId)
    startIntent.putExtra("com.amazon.music.skyfire.ui.Extras", extras)
    startIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
    startIntent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(startIntent)
}
