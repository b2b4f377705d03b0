package com.amazon.music.platform.playback.capabilities.error

/**
 * An error that makes a capability unavailable for lack of eligibility (see [EligibilityThrowable]).
 */
interface EligibilityError
