package com.amazon.mp3.library.service.sync;

/**
 * The kind of change an incremental sync update carries for a track, named as the service sends
 * it in "updateType".
 */
enum UpdateType {
    ADD, UPDATE, DELETE
}
