/*
 * Pairs each album like state with the string value it carries.
 */
package com.amazon.mp3.library.mylibrary.likesandfollows

enum class AlbumLikeState(val likeState: String) {
    Liked("POSITIVE"),
    Neutral("NEUTRAL"),
}
