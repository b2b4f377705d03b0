/*
 * Gson matches these constant names exactly against recSource strings in responses.
 */
package com.amazon.mp3.ondemandplaylists.api.model

enum class RecSource {
    ONLINE_ARTISTFOLLOWS_GENRE_AFFINITY,
    KATO_GENRE_AFFINITY,
    POLARIS,
    MANUAL,
    DEFAULT,
    CUSTOMER_SWAPPED_USER_PLAYLIST
}
