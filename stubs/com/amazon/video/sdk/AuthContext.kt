// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk

/** Gives the headers that sign the SDK's service calls. */
interface AuthContext {
    fun getHeaders(sessionContext: MutableMap<String, String>): MutableMap<String, String>
}
