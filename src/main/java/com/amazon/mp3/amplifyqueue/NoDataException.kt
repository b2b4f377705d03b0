/*
 * Exception for a missing result. Each constructor's message begins with "No data return".
 */
package com.amazon.mp3.amplifyqueue

class NoDataException: RuntimeException {
    companion object {
    }

    constructor(): super("No data return")
    constructor(msg: String): super("No data return:" + msg)
    constructor(ex: Exception): super("No data return", ex)
}
