/*
 * Exception that carries only a message string, with no cause or extra fields.
 */
package com.amazon.mp3.platform.providers.downloads

class DownloadImportFailed(message: String) : Exception(message)
