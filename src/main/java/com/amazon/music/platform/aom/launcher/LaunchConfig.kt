package com.amazon.music.platform.aom.launcher

/**
 * Options of a launch target: whether the target must be launched (no fallback allowed).
 */
data class LaunchConfig(val isMandatoryToLaunchTarget: Boolean)
