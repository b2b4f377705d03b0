/*
 * Immutable value grouping the client identifier with app and OS version strings.
 */
package com.amazon.music.featuregating.weblabs

data class WeblabClientInfo(
    val clientIdentifier: String,
    val appName: String,
    val appVersion: String,
    val osVersion: String
)
