/*
 * Exception that carries only a message, thrown by DownloadInteractorFactory for unhandled entity
 * types.
 */
package com.amazon.mp3.platform.providers.downloads

class DownloadEntityNotSupported(message: String) : Exception(message)
