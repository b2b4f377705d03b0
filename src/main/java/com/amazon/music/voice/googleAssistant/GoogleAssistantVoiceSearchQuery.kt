/*
 * Holds the parts of a voice media search (a free-text query plus optional album, artist, genre,
 * playlist, title and focus strings) and turns them into a GoogleNLUInput for the media gateway.
 * The secondary constructor fills the fields from a Bundle's MediaStore extras and the search
 * string, then logs the result. convertToGoogleNLUInput reads those fields. equals and hashCode
 * compare the same seven fields, so two queries with identical parts count as equal.
 */
package com.amazon.music.voice.googleAssistant

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.MediaStore
import com.amazon.music.platform.graphql.mediagateway.generated.type.GoogleNLUInput
import com.apollographql.apollo3.api.Optional
import org.slf4j.LoggerFactory

@SuppressLint("BanJavaLogger")
class GoogleAssistantVoiceSearchQuery (
    query:String? = null,
    var album: String? = null,
    var artist: String? = null,
    var genre: String? = null,
    var playlist: String? = null,
    var title: String? = null,
    var focus: String? = null) {

    /**
     * The private setter means that, after construction, only code inside this class (the
     * secondary constructor) can replace query, while the six other fields stay publicly writable.
     */
    var query: String? = query
        private set

    override fun toString(): String {
        return "VoiceSearchQuery is \n query=$query" +
        " \n album=$album" +
        " \n artist=$artist" +
        " \n genre=$genre" +
        " \n playlist=$playlist" +
        " \n title=$title" +
        " \n focus=$focus" +
        " \n"
    }

    /**
     * A null query is sent as an empty string because that argument is not wrapped in Optional.
     * Each null field becomes Optional.Absent and each set field becomes Present. The last
     * argument is always Absent.
     */
    fun convertToGoogleNLUInput () : GoogleNLUInput{
        return GoogleNLUInput(
            query?:"",
            Optional.presentIfNotNull(focus),
            Optional.presentIfNotNull(title),
            Optional.presentIfNotNull(album),
            Optional.presentIfNotNull(artist),
            Optional.presentIfNotNull(genre),
            Optional.presentIfNotNull(playlist),
            Optional.Absent
        )
    }

    /**
     * Delegates to the primary constructor with every field null, then overwrites them. With a
     * null bundle, only query is set and the six other fields stay null. A key missing from the
     * bundle also leaves its field null, since getString returns null for it.
     */
    constructor(bundle: Bundle?, searchQuery: String?) : this() {
        if (bundle != null) {
            album = bundle.getString(MediaStore.EXTRA_MEDIA_ALBUM)
            artist = bundle.getString(MediaStore.EXTRA_MEDIA_ARTIST)
            genre = bundle.getString(MediaStore.EXTRA_MEDIA_GENRE)
            playlist = bundle.getString(MediaStore.EXTRA_MEDIA_PLAYLIST)
            title = bundle.getString(MediaStore.EXTRA_MEDIA_TITLE)
            focus = bundle.getString(MediaStore.EXTRA_MEDIA_FOCUS)
        }
        query = searchQuery
        LOG.debug("{} {}", TAG, toString())
    }

    companion object {
        private val TAG: String = GoogleAssistantVoiceSearchQuery::class.java.simpleName
        private val LOG = LoggerFactory.getLogger(GoogleAssistantVoiceSearchQuery::class.simpleName)
    }



    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GoogleAssistantVoiceSearchQuery) {
            return false
        }
        if (query != other.query) {
            return false
        }
        if (album != other.album) {
            return false
        }
        if (artist != other.artist) {
            return false
        }
        if (genre != other.genre) {
            return false
        }
        if (playlist != other.playlist) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (focus != other.focus) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, and folding with 31 over the same seven fields that equals checks
        // keeps equal queries at equal hash codes.
        var result = query?.hashCode() ?: 0
        result = 31 * result + (album?.hashCode() ?: 0)
        result = 31 * result + (artist?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (playlist?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?:0)
        result = 31 * result + (focus?.hashCode() ?: 0)
        return result
    }
}
