package com.amazon.digitalmusicxp.callbacks

/**
 * Told when a watched state (such as the access token) changes, or when reading it failed.
 */
interface ChangeStateResult<T> {
    fun onChangedSuccess(newState: T)

    fun onChangeFailed(e: Exception)
}
