/*
 * Exception for authentication failures, built from a message, a cause, both or neither.
 */
package com.amazon.music.authentication

class AuthenticationException @JvmOverloads constructor(message: String? = null,
                                                        cause: Throwable? = null) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause = cause, message = null)
}
