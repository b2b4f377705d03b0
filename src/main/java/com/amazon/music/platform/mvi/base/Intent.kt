package com.amazon.music.platform.mvi.base

/**
 * Base type of the events (user intents) an MVI view sends to its view model.
 */
interface Intent
