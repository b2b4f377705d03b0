/*
 * Wraps a user playlist identifier as a serializable EntityId whose equality, hash and string form
 * depend only on the identifier.
 */
package com.amazon.music.platform.data.identifiers

import com.amazon.music.platform.data.entity.EntityId
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@Serializable
public class UserPlaylistId(override val identifier: String) : EntityId {
    /**
     * EncodeDefault writes this constant type tag into serialized output even though it always
     * equals its default.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    override val identifierType: String = "USER_PLAYLIST_ID"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPlaylistId) return false
        if (identifier != other.identifier) return false

        return true
    }

    /**
     * Hashes the same single field that equals compares, so equal ids share a hash.
     */
    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    override fun toString(): String {
        return "UserPlaylistId(identifier=$identifier)"
    }
}
