/*
 * Holds only a user's id and name, both nullable.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class UserEmbedded (
    val id: String?, 
    val name: String?
)
