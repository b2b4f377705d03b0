/*
 * Wraps an exception from in-app URL handling and keeps it as the cause.
 */
package com.amazon.mp3.inapplandingpage

class InAppLandingPageDeeplinkHandlerException(ex: Exception) : Exception(ex) {
}
