/*
 * One routes.json entry: a path pattern and presentation style, with regexRoute filled in later by
 * RNRoutes.
 */
package com.amazon.mp3.reactnative

data class Route (val path : String, val presentationStyle : String, var regexRoute : String? = null)
