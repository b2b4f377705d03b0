/*
 * Turns a rewrite failure into a thrown IOException and never returns a Response.
 */
@file:JvmName("AMResponseRewriterKt")

package com.amazon.music.okhttp3.response

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

fun failureResponse(
    request: Request,
    exception: Exception?
): Response = when(exception) {
    is IOException -> throw exception
    // A null cause still produces an IOException.
    null -> throw IOException("Unknown cause")
    else -> throw IOException(exception)
}
