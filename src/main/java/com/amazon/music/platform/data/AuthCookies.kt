/*
 * Wraps a list of java.net.HttpCookie values in a single data class.
 */
package com.amazon.music.platform.data

import java.net.HttpCookie

data class AuthCookies(
    val cookies: List<HttpCookie>
)
