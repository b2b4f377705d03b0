package com.amazon.music.voice.launcher

/**
 * Why a launch target could not be opened; null stands for a launched target.
 */
sealed class LaunchTargetError(open val message: String?) {
    override fun toString(): String = "${javaClass.simpleName}(message=$message)"
}

/**
 * No screen could take the target in the app's present state.
 */
class UnknownContext(override val message: String?) : LaunchTargetError(message)

/**
 * The screen that got the target could not handle it.
 */
class CannotHandle(override val message: String?) : LaunchTargetError(message)

/**
 * The target itself was not known to the app.
 */
class UnknownTargetError(override val message: String?) : LaunchTargetError(message)
