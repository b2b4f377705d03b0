/*
 * Exception that carries only a message, declared by EntityDownloadInteractor.getDownloadStatus.
 */
package com.amazon.mp3.platform.providers.downloads

class DownloadActionFailed(message: String) : Exception(message)
