package com.amazon.music.platform.profile.error

/**
 * A profile operation that failed, with the [ProfileError] saying why and the detail in the message.
 */
public class ProfileException(public val error: ProfileError, message: String) : Exception(message)
