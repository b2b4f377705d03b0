/*
 * React Native screen target. Unlike the other destinations here, its ref and tag are non-null.
 */
package com.amazon.music.destination

import com.amazon.music.destination.core.Destination

class ReactNativeDestination(
    val path: String,
    val presentationStyle: String,
    ref: String,
    tag: String,
) : Destination(ref, tag)
