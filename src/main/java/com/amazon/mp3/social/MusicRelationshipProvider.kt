/*
 * Declares Rx operations for following and unfollowing an artist by ASIN.
 */
package com.amazon.mp3.social

import rx.Observable

interface MusicRelationshipProvider {
    fun followArtist(artistAsin: String, isChildRequest: Boolean): Observable<Void?>

    fun unFollowArtist(artistAstin: String): Observable<Void?>
}
