/*
 * Unchecked exception whose message names the failed profile change code.
 */
package com.amazon.music.identity.profiles.exception

class ProfileStateChangeException(private val code: ProfileChangeError):
    RuntimeException("Failed to update profile state: ${code.name}")
