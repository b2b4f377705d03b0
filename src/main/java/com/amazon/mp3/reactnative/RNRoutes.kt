/*
 * Reads the routes.json asset into Routes and Route objects with Gson and turns each route path
 * into a regular expression. For each route it registers one React Native deeplink parser with the
 * DeeplinksManager, paired with a new destination handler and the route's presentation style. If
 * the asset can't be opened or read, the IOException is only printed, and no routes are
 * registered.
 */
package com.amazon.mp3.reactnative

import android.content.Context
import com.amazon.mp3.navigation.ReactNativeDestinationHandler
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.destination.ReactNativeDestination
import com.amazon.music.destination.parser.ReactNativeDeeplinkParser
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream

object RNRoutes {

    private val TAG = RNRoutes::class.java.simpleName

    fun parseRNRoutes(context: Context) {
        TraceWrapper.beginSection(TAG, "parseRNRoutes")
        val deeplinksManager = DeeplinksManager.get(context)

        try {
            val inputStream: InputStream = context.assets.open("routes.json")
            val jsonString: String = inputStream.bufferedReader().use { it.readText() }
            val gson = Gson()
            val routes = gson.fromJson(jsonString, Routes::class.java)

            for (route in routes.routes) {
                val regexRoute = createRegexPattern(route.path)
                // The pattern is also stored on the Route, but the parser below is built from the
                // local value.
                route.regexRoute = regexRoute

                deeplinksManager.appendRNParser(ReactNativeDestination::class.java,
                                                ReactNativeDestinationHandler(),
                                                ReactNativeDeeplinkParser(regexRoute, route.presentationStyle))
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        TraceWrapper.endSection(TAG, "parseRNRoutes")
    }

    /**
     * Worked example: the path "tracks/:id" splits into "tracks" and ":id". The parameter becomes
     * "(\w+\-?)+", so the result is "/tracks/(\w+\-?)+" followed by the optional query suffix. An
     * optional parameter such as ":tab?" becomes "((\w+\-?)+)?", while the slash before it stays
     * required.
     */
    private fun createRegexPattern(uriPath: String): String {
        TraceWrapper.beginSection(TAG, "createRegexPattern").also {
            val routePattern = uriPath.split("/")
            // Path parameters (":name", optional when ending in "?") become word-matching groups
            val regexPattern = routePattern.mapIndexed { index, value ->
                if (value.startsWith(":")) {
                    if (value.endsWith("?")) "((\\w+\\-?)+)?" else "(\\w+\\-?)+"
                } else {
                    value
                }
            }

            val regexString = buildString {
                append("/")
                append(regexPattern.joinToString("/"))
                // Accepts no query, a bare "?", or "?" followed by key=value pairs joined by "&".
                // Keys and values may contain word characters only.
                append("(\\?(\\w+=\\w+(&\\w+=\\w+)*)?" + ")?")
            }

            // The section is ended before the return inside the also block, because that return
            // leaves the whole function.
            TraceWrapper.endSection(TAG, "createRegexPattern")
            return regexString
        }
    }
}
