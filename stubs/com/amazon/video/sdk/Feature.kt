// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk

/** A feature a player offers (streams, playlist, ...). */
interface Feature

/** A feature the SDK itself offers. */
interface PlayerSdkFeature
