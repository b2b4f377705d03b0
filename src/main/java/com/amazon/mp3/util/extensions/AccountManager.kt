package com.amazon.mp3.util.extensions

import com.amazon.music.account.AccountManager
import com.amazon.music.account.User

/**
 * The current user as a Result: a failure when the account data isn't ready or the music account
 * doesn't exist yet, so callers can fall back with getOrNull().
 */
fun AccountManager.userResult(): Result<User> = runCatching { user }
