/*
 * Top-level shape Gson reads from routes.json: an object holding a routes array.
 */
package com.amazon.mp3.reactnative

data class Routes (val routes : List<Route>)
