package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

/**
 * Outcome of removing the offline content of Katana (HD) quality.
 */
enum class RemoveKatanaContentOperationResult {
    SUCCESS,
    FAILED
}
